/*
 * Checks MobileDriver against the AppiumServer that StandIn starts on port 4723, which records the
 * commands it receives in server.commands. Before each test, the platform is set to android and a
 * new HomeSteps is built, so GlobalHooks supplies the driver and the page; anything recorded
 * during that setup is then cleared. assertCommands compares the recorded list in order and clears
 * it, so each check sees only the calls made since the last one. After each test,
 * DriverManager.DestroyDriver ends the session so the next test starts a new one.
 */
package testAutomation.mobile.domainLayer.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import example.pages.HomePage;
import example.steps.HomeSteps;

import io.appium.java_client.android.nativekey.AndroidKey;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.ScreenOrientation;

import standin.AppiumServer;
import testAutomation.mobile.StandIn;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;
import testAutomation.mobile.infrastructureLayer.services.ElementService;

public class MobileDriverTest {
    private AppiumServer server;
    private IMobileDriver driver;
    private HomePage page;
    /**
     * JUnit makes a new test object for each method, so this proxy is built again per test; its
     * locator matches nothing on the screen.
     */
    private final IMobileElement missing = ElementService.getProxyElement(new Locator("id=missing"));

    @Before
    public void createSteps() throws Exception {
        // The server is shared by all tests in the JVM, so the clear below and in assertCommands
        // keeps their command logs apart.
        server = StandIn.server();
        // Must come before HomeSteps, whose construction asks DriverManager for the session;
        // pressKeyCodeFailsOnIos sets ios, so each test sets it again.
        System.setProperty("platform", "android");
        HomeSteps steps = new HomeSteps();
        driver = steps.driver;
        page = steps.homePage;
        server.commands.clear();
    }

    @After
    public void endScenario() {
        DriverManager.DestroyDriver();
    }

    private void assertCommands(String... expected) {
        // The whole list must match in order, so one extra recorded command fails the test.
        assertEquals(List.of(expected), server.commands);
        server.commands.clear();
    }

    @Test
    public void contextsAndPages() {
        // Only "close window" is expected in the log, so the context and navigation calls are
        // checked by their results instead.
        assertTrue(driver.getContextHandles().contains("WEBVIEW_1"));
        driver.changeContext("WEBVIEW_1");
        assertEquals("WEBVIEW_1", driver.getContext());
        driver.getURL("https://shop.example/");
        driver.getURL("https://shop.example/cart");
        driver.navigateToBack();
        assertEquals("https://shop.example/", driver.getCurrentUrl());
        assertTrue(driver.getPageSource().contains("id=\"welcome\""));
        driver.close();
        assertCommands("close window");
    }

    @Test
    public void tapsAndPresses() {
        // The point (100,300) lies on CheckBox#remember, so the tap selects it.
        driver.tapWithCoordinates(100, 300);
        assertTrue(page.rememberMe.isSelected());
        driver.tapOnElement(page.loginButton);
        driver.longPressOnElement(page.loginButton);
        driver.longPressWithDuration(page.loginButton, 1500);
        driver.longPressWithCoordinates(10, 20);
        driver.actionElement(page.loginButton);
        // (540,470) is the login button's center, from location (40,400) and size 1000x140:
        // 40+1000/2 and 400+140/2.
        assertCommands("touch: tap (100,300) CheckBox#remember release",
                "touch: tap (540,470) Button#login release",
                "touch: longPress (540,470) Button#login release",
                "touch: longPress (540,470) Button#login 1500ms release",
                "touch: longPress (10,20) (no element) release",
                "actions: pointerMove Button#login pointerDown pointerUp pointerDown pointerUp keyDown U+E007 keyUp U+E007");
    }

    @Test
    public void swipes() {
        // The percentages are of the 1080x1920 window: 50% of 1080 is 540, 80% and 70% of 1920 are
        // 1536 and 1344, and the scroll of -192 is 1344-1536.
        driver.swipeWithRatio(50, 80, 50, 70, 500);
        driver.fingerDraw(10, 20, 30, 20, 100);
        // 864 and 216 are 80% and 20% of the 1080 width, and the log names the element under each
        // point.
        driver.swipeLeft(page.productList);
        driver.swipeRight(page.productList);
        assertCommands("touch: press (540,1536) (no element) wait 500ms moveTo (540,1344) (no element) release", "scroll -192",
                "touch: press (10,20) (no element) wait 100ms moveTo (30,20) (no element) release",
                "touch: press (864,753) TextView#product wait 1000ms moveTo (10,753) TextView#product release",
                "touch: press (216,753) TextView#product wait 1000ms moveTo (864,753) TextView#product release");
        // Each scroll equals the end Y minus the start Y, for example 1892-208 = 1684 and 20-1962
        // = -1942.
        driver.swipeDown(page.loginButton);
        driver.swipeUp(page.loginButton);
        assertCommands("touch: press (40,208) Button#login wait 1000ms moveTo (40,1892) (no element) release", "scroll 1684",
                "touch: press (540,1962) Button#login wait 1000ms moveTo (540,20) (no element) release", "scroll -1942");
        // The footer appears within one swipe and within five, while missing never appears, so the
        // single try gives false.
        assertTrue(driver.swipeUpUntilElementAppears(page.footer, 1));
        assertTrue(driver.swipeUpUntilElementAppears(page.footer, 5));
        assertFalse(driver.swipeUpUntilElementAppears(missing, 1));
    }

    @Test
    public void screenFacts() {
        // These window sizes are the base of the ratio and edge coordinates in swipes.
        assertEquals(1080, driver.getWindowWidth());
        assertEquals(1920, driver.getWindowHeight());
        assertEquals(ScreenOrientation.PORTRAIT, driver.getOrientation());
    }

    @Test
    public void elementChecksWithWaits() {
        assertTrue(driver.isElementClickable(page.loginButton));
        assertTrue(driver.isElementClickable(page.loginButton, 1));
        assertTrue(driver.isElementVisible(page.welcomeText));
        assertTrue(driver.isElementVisible(page.welcomeText, 1));
        // hint is present but hidden, so the visibility check fails while doesElementExist below
        // succeeds.
        assertFalse(driver.isElementVisible(page.hint, 1));
        assertTrue(driver.doesElementExist(page.footer));
        assertTrue(driver.doesElementExist(page.hint, 1));
        driver.waitUntilElementIsVisible(page.welcomeText, 5);
    }

    @Test
    public void elementNeverPresentGivesFalse() {
        // With a locator that never matches, each check returns false after its 1-second wait
        // instead of throwing.
        assertFalse(driver.isElementClickable(missing, 1));
        assertFalse(driver.isElementVisible(missing, 1));
        assertFalse(driver.doesElementExist(missing, 1));
    }

    @Test
    public void appAndDeviceControl() {
        page.userName.sendKeys("demo");
        driver.hideKeyboard();
        // Two calls but one "hide keyboard" in the expected log, so the second call must send
        // nothing.
        driver.hideKeyboard();
        driver.openNotifications();
        driver.runAppInBackground(Duration.ofSeconds(2));
        // Recorded as "press keycode 66".
        driver.pressKeyCode(AndroidKey.ENTER);
        driver.resetApp();
        assertCommands("hide keyboard", "open notifications", "background app 2", "press keycode 66", "reset app");
        // The reset clears the "demo" typed at the start of the test.
        assertEquals("", page.userName.getText());
        assertNotNull(driver.getKeyboard());
        driver.forceWait(0);
    }

    @Test
    public void pressKeyCodeFailsOnIos() throws Exception {
        // Ends the android session from @Before first, so DriverManager opens a new one for ios;
        // @After then ends that one.
        DriverManager.DestroyDriver();
        System.setProperty("platform", "ios");
        IMobileDriver iosDriver = new MobileDriver(DriverManager.getDriver());
        // On an iOS session, pressKeyCode is expected to throw ClassCastException.
        assertThrows(ClassCastException.class, () -> iosDriver.pressKeyCode(AndroidKey.ENTER));
    }
}
