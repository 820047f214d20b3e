/*
 * Holds four public strings identifying the device and client (device id, OS name, OS version,
 * client version), all set by the one constructor and left mutable afterwards.
 */
package com.quataro.langya.http.socket;

public class HandShakeBean {


    /**
     * deviceId : AndroidL19
     * osName : Android
     * osVersion : 5.1.1
     * clientVersion : 352f04e99d9f3e3cb7a63c12ed2d10f69a94a61e
     */

    public String deviceId;
    public String osName;
    public String osVersion;
    public String clientVersion;

    public HandShakeBean(String deviceId, String osName, String osVersion, String clientVersion) {
        this.deviceId = deviceId;
        this.osName = osName;
        this.osVersion = osVersion;
        this.clientVersion = clientVersion;
    }
}
