/*
 * Stand-in for the device-information library, which no registry reachable here serves: it asks
 * adb, idevice_id and ideviceinfo for the attached devices.
 */
package com.testinium.deviceinformation;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

import java.io.IOException;

public interface DeviceInfo {
    Device getFirstDevice() throws IOException, DeviceNotFoundException;
}
