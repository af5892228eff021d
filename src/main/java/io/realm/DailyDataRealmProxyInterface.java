/*
 * Declares the accessor pairs through which Realm reads and writes a daily record's user id,
 * device id, list of DeviceData readings and upload flag.
 */
package io.realm;

import com.sybevik.r0.main.model.DeviceData;

public interface DailyDataRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$devid();
    public void realmSet$devid(String value);
    public RealmList<DeviceData> realmGet$data();
    public void realmSet$data(RealmList<DeviceData> value);
    public boolean realmGet$isUploaded();
    public void realmSet$isUploaded(boolean value);
}
