/*
 * Declares Realm accessors for a tool error record: user and device ids, error code, a time held
 * as String, and an upload flag.
 */
package io.realm;

public interface ToolExceptionDataRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$devid();
    public void realmSet$devid(String value);
    public String realmGet$errcode();
    public void realmSet$errcode(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    public boolean realmGet$isUploaded();
    public void realmSet$isUploaded(boolean value);
}
