/*
 * Stand-in for the device-information library: no device is attached.
 */
package com.testinium.deviceinformation.exception;

public class DeviceNotFoundException extends Exception {
    public DeviceNotFoundException(String message) {
        super(message);
    }
}
