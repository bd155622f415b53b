/*
 * Checks that DriverManager.getDriver() opens a session from the key, platform and version
 * environment variables alone, with no "platform" system property set, and that MobileDriver
 * reports that remote device's version and name.
 */
package testAutomation.mobile.infrastructureLayer.managers;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.openqa.selenium.Capabilities;

import testAutomation.mobile.StandIn;
import testAutomation.mobile.domainLayer.adapters.MobileDriver;

/**
 * Runs in its own surefire execution, with the environment variables key, platform and version
 * set as on Testinium.
 */
public class TestiniumSessionTest {
    @After
    public void endSession() {
        // Each test ends its session so that a later test opens a new one.
        DriverManager.DestroyDriver();
    }

    @Test
    public void opensTestiniumSession() throws Exception {
        // The server is started only so a session can be opened; no command log is read, so its
        // return value is dropped.
        StandIn.server();
        Capabilities capabilities = DriverManager.getDriver().getCapabilities();
        assertEquals("android", capabilities.getCapability("platformName").toString().toLowerCase());
        assertEquals("testinium-key", capabilities.getCapability("key"));
        assertEquals("12", capabilities.getCapability("platformVersion"));
        // noReset is expected as the string "true", not a Boolean, because assertEquals would fail
        // on Boolean.TRUE.
        assertEquals("true", capabilities.getCapability("noReset"));
        assertEquals("com.example.app", capabilities.getCapability("appPackage"));
        MobileDriver driver = new MobileDriver(DriverManager.getDriver());
        // These follow the environment's version 12 rather than the 11 of the local run in
        // DriverManagerTest.
        assertEquals("12", driver.getDeviceVersion());
        assertEquals("Android", driver.getDeviceName());
    }
}
