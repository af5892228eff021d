/*
 * Callback that receives the setting whose state changed or was announced again.
 */
package com.sybevik.r0.settings.model;

public interface ISettingListener {
    void onSettingConfiged(BaseSetting setting);
}
