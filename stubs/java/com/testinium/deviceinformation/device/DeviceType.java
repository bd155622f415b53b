/*
 * Stand-in for the device-information library: which devices to look for.
 */
package com.testinium.deviceinformation.device;

public enum DeviceType {
    ALL
}
