/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.apn;

/** An access point's settings, filled in field by field by the app. */
public class ApnSettings {

    public String apn;
    public int authType;
    public String mcc;
    public String mmsPort;
    public String mmsProxy;
    public String mmsc;
    public String mnc;
    public String name;
    public String password;
    public int port;
    public String proxy;
    public String server;
    public String type;
    public String user;
}
