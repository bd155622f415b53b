package testAutomation.mobile.infrastructureLayer.factories;

import com.testinium.deviceinformation.DeviceInfoImpl;
import com.testinium.deviceinformation.device.DeviceType;
import com.testinium.deviceinformation.model.Device;

import org.junit.Assert;

public class DeviceManager {
    /**
     * The first attached device. No device, or a failure to ask for one, fails the run.
     */
    public static Device getDeviceInfo() {
        try {
            return new DeviceInfoImpl(DeviceType.ALL).getFirstDevice();
        } catch (Exception ex) {
            Assert.fail("Bağlı cihaz bulunamadı. " + ex.getMessage());
            return null;
        }
    }
}
