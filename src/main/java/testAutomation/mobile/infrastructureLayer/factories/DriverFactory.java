/*
 * Opens an Appium session for the configured platform. The choice between a remote run and a local
 * one rests only on whether the environment variable key is non-blank. That choice picks both the
 * capability set, from the platform's settings class, and the server address from Config. The same
 * platform check then picks the driver class, so settings and driver always agree.
 */
package testAutomation.mobile.infrastructureLayer.factories;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.domainLayer.enums.Platform;
import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriverSettings;
import testAutomation.mobile.infrastructureLayer.drivers.settings.AndroidDriverSettings;
import testAutomation.mobile.infrastructureLayer.drivers.settings.IOSDriverSettings;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class DriverFactory {
    /**
     * Opens a session for the platform of the run: on Testinium when the environment variable key
     * is set, else on the local Appium server.
     */
    public static AppiumDriver<MobileElement> getDriver() throws IOException, DeviceNotFoundException {
        Config config = Config.getInstance();
        Platform platform = config.getPlatform();
        // isNotBlank treats an unset variable, "" or "   " as a local run.
        boolean testinium = StringUtils.isNotBlank(System.getenv("key"));
        // Any value other than ANDROID, null included, takes the iOS settings here and the
        // IOSDriver below.
        IDriverSettings settings = platform == Platform.ANDROID ? new AndroidDriverSettings() : new IOSDriverSettings();
        DesiredCapabilities capabilities = testinium ? settings.getTestiniumCapabilities() : settings.getLocalCapabilities();
        // A malformed address makes URL throw MalformedURLException, an IOException that this
        // method declares.
        URL address = new URL(testinium ? config.getTestiniumRemoteAddress() : config.getLocalAppiumRemoteAddress());
        if (platform == Platform.ANDROID)
            return new AndroidDriver<>(address, capabilities);
        return new IOSDriver<>(address, capabilities);
    }
}
