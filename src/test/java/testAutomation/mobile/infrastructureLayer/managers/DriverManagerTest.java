/*
 * Tests DriverManager's session handling against the AppiumServer that StandIn.server() returns,
 * fetched once for the whole class. Each test sets the "platform" system property before its first
 * DriverManager.getDriver() call, because that property selects Android or iOS. endSession then
 * destroys the driver and clears the property after every test, so no session or platform carries
 * into the next one. The quit test reads the server's commands log to see which sessions were
 * ended.
 */
package testAutomation.mobile.infrastructureLayer.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.ios.IOSDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.Capabilities;

import standin.AppiumServer;
import testAutomation.mobile.StandIn;
import testAutomation.mobile.domainLayer.adapters.MobileDriver;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;

public class DriverManagerTest {
    /**
     * Kept so destroyDriverQuitsAndNextSessionIsNew can read the lines the server recorded.
     */
    private static AppiumServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @After
    public void endSession() {
        // getDriver hands back the same driver until it is destroyed (see the assertSame below),
        // so without this the next test could receive this test's session and platform.
        DriverManager.DestroyDriver();
        System.clearProperty("platform");
    }

    @Test
    public void opensLocalAndroidSession() throws Exception {
        System.setProperty("platform", "android");
        AppiumDriver<MobileElement> driver = DriverManager.getDriver();
        Capabilities capabilities = driver.getCapabilities();
        // Lower-casing lets "Android", "android" or "ANDROID" all pass.
        assertEquals("android", capabilities.getCapability("platformName").toString().toLowerCase());
        assertEquals("11", capabilities.getCapability("platformVersion"));
        assertEquals("emulator-5554", capabilities.getCapability("udid"));
        assertEquals("com.example.app", capabilities.getCapability("appPackage"));
        assertEquals("com.example.app.MainActivity", capabilities.getCapability("appActivity"));
        assertEquals("UiAutomator2", capabilities.getCapability("automationName"));
        // A second call without DestroyDriver must return the very same driver object, not open a
        // new session.
        assertSame(driver, DriverManager.getDriver());
    }

    @Test
    public void opensLocalIosSession() throws Exception {
        // The value "iphone", not "ios", is expected to select iOS.
        System.setProperty("platform", "iphone");
        AppiumDriver<MobileElement> driver = DriverManager.getDriver();
        Capabilities capabilities = driver.getCapabilities();
        assertTrue(driver instanceof IOSDriver);
        assertEquals("ios", capabilities.getCapability("platformName").toString().toLowerCase());
        assertEquals("XCUITest", capabilities.getCapability("automationName"));
        assertEquals("com.example.app", capabilities.getCapability("bundleId"));
        // The udid is expected to be the one DeviceManager reports for the attached device, not a
        // fixed value.
        assertEquals(DeviceManager.getDeviceInfo().getUniqueDeviceID(), capabilities.getCapability("udid"));
    }

    @Test
    public void destroyDriverQuitsAndNextSessionIsNew() throws Exception {
        System.setProperty("platform", "android");
        String first = DriverManager.getDriver().getSessionId().toString();
        DriverManager.DestroyDriver();
        // The server logs "quit session <id>" when it gets a DELETE on that session, so this
        // proves DestroyDriver sent the quit.
        assertTrue(server.commands.contains("quit session " + first));
        // The server gives each new session a random UUID, so a different id shows that getDriver
        // opened a fresh session instead of reusing the one that was quit.
        assertNotEquals(first, DriverManager.getDriver().getSessionId().toString());
    }

    @Test
    public void deviceFactsOfLocalRun() throws Exception {
        System.setProperty("platform", "android");
        MobileDriver driver = new MobileDriver(DriverManager.getDriver());
        assertEquals("11", driver.getDeviceVersion());
        // For a local run the name is expected to be "Android Emulator", whereas
        // TestiniumSessionTest expects "Android" for the remote run.
        assertEquals("Android Emulator", driver.getDeviceName());
        assertEquals("Chrome", driver.getBrowserName());
    }
}
