/*
 * Keeps one shared Appium driver in a static field, created by DriverFactory on the first
 * getDriver call and reused afterwards. After each Gauge scenario the driver is quit and cleared,
 * so the next scenario gets a new session.
 */
package testAutomation.mobile.infrastructureLayer.managers;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.thoughtworks.gauge.AfterScenario;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.IOException;

import testAutomation.mobile.infrastructureLayer.factories.DriverFactory;

public class DriverManager {
    private static AppiumDriver<MobileElement> driver;

    public static AppiumDriver<MobileElement> getDriver() throws IOException, DeviceNotFoundException {
        if (driver == null){
            driver = DriverFactory.getDriver();
        }
        return driver;
    }

    @AfterScenario
    public static void DestroyDriver(){
        if(driver != null){
            driver.quit();
            driver = null;
        }
    }
}
