/*
 * Builds Appium DesiredCapabilities for an iOS session, either for the Testinium remote service
 * from environment variables or for a local device found through DeviceManager. Values from the
 * properties file are read once, when the class loads, through the Config singleton. Both getters
 * write into one capabilities object per instance, so calling both on the same instance merges
 * their entries.
 */
package testAutomation.mobile.infrastructureLayer.drivers.settings;

import com.testinium.deviceinformation.model.Device;

import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriverSettings;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class IOSDriverSettings implements IDriverSettings {
    /**
     * Declared first because static fields initialize in text order; the constants below read from
     * config and would see null if it came later.
     */
    private static Config config = Config.getInstance();

    private static String IOS_BUNDLE_ID = config.getIosAppBundleId();
    private static String IOS_XCODE_ORG_ID = config.getIosXcodeOrgId();
    private static String IOS_XCODE_SIGNING_ID = config.getIosXcodeSigningId();
    private static String IOS_AUTOMATION_NAME = config.getIosAutomationName();

    private static String NO_RESET = config.getDeviceNoReset();
    private static String FULL_RESET = config.getDeviceFullReset();
    private static String NEW_COMMAND_TIMEOUT = config.getNewCommandTimeout();

    DesiredCapabilities capabilities = new DesiredCapabilities();


    @Override
    public DesiredCapabilities getTestiniumCapabilities() {
        // Defaults go in first; platformVersion and key then come from the version and key
        // environment variables, the same key variable Config uses to detect the Testinium
        // environment.
        setDefaultCapabilities();
        System.out.println("version: " + System.getenv("version"));
        capabilities.setCapability("platformVersion", System.getenv("version"));
        capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
        capabilities.setCapability("key", System.getenv("key"));
        return capabilities;
    }

    @Override
    public DesiredCapabilities getLocalCapabilities() {
        // The local path sets no noReset or fullReset, unlike the remote one; the connected device
        // supplies platformVersion and udid.
        Device device = DeviceManager.getDeviceInfo();

        System.out.println(device.getProductVersion());

        capabilities.setCapability("platformVersion", device.getProductVersion());
        capabilities.setCapability("deviceName", "iOS");
        capabilities.setCapability("automationName", IOS_AUTOMATION_NAME);
        capabilities.setCapability("xcodeOrgId", IOS_XCODE_ORG_ID);
        capabilities.setCapability("xcodeSigningId", IOS_XCODE_SIGNING_ID);
        capabilities.setCapability("bundleId", IOS_BUNDLE_ID);
        capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
        capabilities.setCapability("udid", device.getUniqueDeviceID());
        return capabilities;
    }

    private void setDefaultCapabilities(){
        capabilities.setCapability("bundleId", IOS_BUNDLE_ID);
        capabilities.setCapability("deviceName", "iOS");
        capabilities.setCapability("automationName", IOS_AUTOMATION_NAME);
        capabilities.setCapability("noReset", NO_RESET);
        capabilities.setCapability("fullReset", FULL_RESET);
    }
}
