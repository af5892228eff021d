/*
 * Declares the get and set pairs through which Realm reads and writes one device reading: codes,
 * serial number, date, counters, temperature, stroke and force extremes, and raw text.
 */
package io.realm;

public interface DeviceDataRealmProxyInterface {
    public String realmGet$dmsdCode();
    public void realmSet$dmsdCode(String value);
    public String realmGet$toolType();
    public void realmSet$toolType(String value);
    public String realmGet$softwareSN();
    public void realmSet$softwareSN(String value);
    public String realmGet$adminCode();
    public void realmSet$adminCode(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    /**
     * Every accessor here takes and returns String, counters and measurements included, so no
     * numeric type or range is enforced at this layer.
     */
    public String realmGet$todaynum();
    public void realmSet$todaynum(String value);
    public String realmGet$totalJobCounter();
    public void realmSet$totalJobCounter(String value);
    public String realmGet$numberOfTotalCounter();
    public void realmSet$numberOfTotalCounter(String value);
    public String realmGet$temp();
    public void realmSet$temp(String value);
    public String realmGet$noknum();
    public void realmSet$noknum(String value);
    /**
     * Stroke and force each come as a max and min pair, and nothing here ties the four together or
     * checks their order.
     */
    public String realmGet$strokeMax();
    public void realmSet$strokeMax(String value);
    public String realmGet$forceMax();
    public void realmSet$forceMax(String value);
    public String realmGet$strokeMin();
    public void realmSet$strokeMin(String value);
    public String realmGet$forceMin();
    public void realmSet$forceMin(String value);
    public String realmGet$rawData();
    public void realmSet$rawData(String value);
}
