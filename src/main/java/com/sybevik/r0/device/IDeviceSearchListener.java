/*
 * Callback that receives the list of devices found by a search.
 */
package com.sybevik.r0.device;

import java.util.List;

public interface IDeviceSearchListener {

    void onSearchFound(List<IDevice> deviceList);

}
