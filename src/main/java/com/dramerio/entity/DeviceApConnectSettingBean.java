/*
 * Carries network name, password, static address fields and two DNS servers as strings, plus a
 * success flag.
 */
package com.dramerio.entity;

/**
 * Wi-Fi settings pushed to a camera in AP mode, and the result.
 */
public class DeviceApConnectSettingBean {
    public String ssid;
    public String password;
    public String ip;
    public String mask;
    public String gateway;
    public String dns1;
    public String dns2;
    public boolean isSuccess;
}
