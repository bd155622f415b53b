/*
 * Stand-in for the device-information library: one attached device.
 */
package com.testinium.deviceinformation.model;

/**
 * Holds one device's unique ID, product version and product name, each fixed at construction.
 */
public class Device {
    private final String uniqueDeviceID;
    private final String productVersion;
    private final String deviceProductName;

    public Device(String uniqueDeviceID, String productVersion, String deviceProductName) {
        this.uniqueDeviceID = uniqueDeviceID;
        this.productVersion = productVersion;
        this.deviceProductName = deviceProductName;
    }

    public String getUniqueDeviceID() {
        return uniqueDeviceID;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getDeviceProductName() {
        return deviceProductName;
    }
}
