/*
 * Builds the Appium desired capabilities for an Android session. Both public methods first apply
 * the shared defaults (device name, app package and activity, keyboard flags and the optional
 * automation name), then add their own keys. Remote runs add reset flags, the timeout, and the
 * version and key from environment variables. Local runs take the version and udid from the first
 * attached device through DeviceManager. All values come from Config statics read once at class
 * load, and DriverFactory makes a fresh instance for each session.
 */
package testAutomation.mobile.infrastructureLayer.drivers.settings;

import com.testinium.deviceinformation.model.Device;

import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriverSettings;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class AndroidDriverSettings implements IDriverSettings {
    /**
     * These statics are read once, when the class loads. A key missing from the properties file
     * leaves its field null.
     */
    private static Config config = Config.getInstance();

    private static String ANDROID_APP_PACKAGE = config.getAndroidAppPackageName();
    private static String ANDROID_APP_ACTIVITY = config.getAndroidActivityName();
    private static String ANDROID_AUTOMATION_NAME = config.getAndroidAutomationName();
    private static String ANDROID_AUTOMATION_DO_YOU_USE = config.getAndroidAutomationDoYouUse();
    private static String ANDROID_UNICODE_KEYBOARD = config.getAndroidUnicodeKeyboard();
    private static String ANDROID_RESET_KEYBOARD = config.getAndroidResetKeyboard();

    /**
     * The reset flags go only into the remote capabilities, while NEW_COMMAND_TIMEOUT goes into
     * both.
     */
    private static String NO_RESET = config.getDeviceNoReset();
    private static String FULL_RESET = config.getDeviceFullReset();
    private static String NEW_COMMAND_TIMEOUT = config.getNewCommandTimeout();

    /**
     * One map per instance that both public methods write into, so calling both on one object
     * leaves the keys of both in it.
     */
    DesiredCapabilities capabilities = new DesiredCapabilities();

    @Override
    public DesiredCapabilities getTestiniumCapabilities() {
        setDefaultCapabilities();
        // The flags are sent as the strings the settings hold, for example "true"; only the
        // automation-name switch is parsed.
        capabilities.setCapability("noReset", NO_RESET);
        capabilities.setCapability("fullReset", FULL_RESET);
        // Taken from the environment variable version, so a local run would not get it here but
        // from the device.
        capabilities.setCapability("platformVersion", System.getenv("version"));
        capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
        // The same variable DriverFactory tests to choose this method, so it is non-blank whenever
        // DriverFactory calls it.
        capabilities.setCapability("key", System.getenv("key"));
        return capabilities;
    }

    @Override
    public DesiredCapabilities getLocalCapabilities() {
        // Local runs take the version and udid from the attached device.
        Device device = DeviceManager.getDeviceInfo();

        setDefaultCapabilities();
        // Unlike the remote map, this one has no noReset or fullReset key, and the udid pins the
        // session to that one device.
        capabilities.setCapability("platformVersion", device.getProductVersion());
        capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
        capabilities.setCapability("udid", device.getUniqueDeviceID());
        return capabilities;
    }

    private void setDefaultCapabilities() {
        // Fixed to "Android" for both kinds of run; a local run tells devices apart by the udid
        // instead.
        capabilities.setCapability("deviceName", "Android");
        capabilities.setCapability("appPackage", ANDROID_APP_PACKAGE);
        capabilities.setCapability("appActivity", ANDROID_APP_ACTIVITY);
        // The automation name is sent only when androidAutomationDoYouUse is true.
        if (Boolean.parseBoolean(ANDROID_AUTOMATION_DO_YOU_USE))
            capabilities.setCapability("automationName", ANDROID_AUTOMATION_NAME);
        capabilities.setCapability("unicodeKeyboard", ANDROID_UNICODE_KEYBOARD);
        capabilities.setCapability("resetKeyboard", ANDROID_RESET_KEYBOARD);
    }
}
