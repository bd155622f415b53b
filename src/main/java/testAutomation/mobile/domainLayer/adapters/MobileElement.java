/*
 * Wraps one Appium element behind the framework's element contract, holding a driver, a bound
 * native element, a locator and a timeout. Most interaction methods log the call with the
 * configured project name and the element's By, wait through WaitService for the element to be
 * present, and then act on the bound element. Failures are logged and then handled in one of three
 * ways: actions such as click, clear and sendKeys swallow them, boolean checks return false, and
 * value getters rethrow. An XPath template set with setXPathFormatterLocator becomes the active
 * locator once setXPathParameters fills its placeholders. The driver, locator and bound element
 * must all be set before any interaction method is called.
 */
package testAutomation.mobile.domainLayer.adapters;

import io.appium.java_client.AppiumDriver;

import java.util.List;

import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.Point;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.services.ElementService;
import testAutomation.mobile.infrastructureLayer.services.LogService;
import testAutomation.mobile.infrastructureLayer.services.WaitService;
import testAutomation.mobile.infrastructureLayer.settings.Config;
import testAutomation.mobile.infrastructureLayer.utils.LocatorConverter;

/**
 * Implements the internal contract, so callers holding an IMobileElement can cast to
 * IInternalMobileElement to reach the driver, the locator and the native element.
 */
public class MobileElement implements IInternalMobileElement {

    /**
     * Used for presence waits, navigation and alert handling; this class never creates it.
     */
    private AppiumDriver driver;
    /**
     * The native element that every interaction delegates to; it is set only through
     * setBindedElement, and nothing in this class looks it up.
     */
    private io.appium.java_client.MobileElement bindedElement;
    /**
     * The active locator that by() converts; setXPathParameters replaces it.
     */
    private Locator locator;
    /**
     * Template locator whose By string holds String.format placeholders such as %s.
     */
    private Locator xPathFormatterLocator;
    /**
     * Seconds passed to WaitService by the one-argument methods; the overloads taking timeSeconds
     * use their own value for their first wait.
     */
    private int defaultTimeout = 20;
    /**
     * Milliseconds slept between polls in waitUntilElementDisappear.
     */
    private final int DEFAULTDURATIONTIME = 1000;
    /**
     * Taken from the LogService singleton once per instance, when the field is initialised.
     */
    ILogger logger = LogService.GetInstance().GetDefaultLogger();

    @Override
    public By by() {
        // Converted on every call, so logs and waits always reflect the latest setLocator or
        // setXPathParameters.
        return LocatorConverter.toBy(getLocator());
    }

    @Override
    public Locator getXPathFormatterLocator() {
        return xPathFormatterLocator;
    }

    @Override
    public void setXPathFormatterLocator(Locator locator) {
        this.xPathFormatterLocator = locator;
    }

    @Override
    public IInternalMobileElement getNonProxiedElement() {
        // Returns the object itself, so getChild and getChildList can hand ElementService the
        // underlying element of an argument that may be a proxy.
        return this;
    }

    @Override
    public Locator getLocator() {
        return locator;
    }

    @Override
    public void setLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public int getTimeout() {
        return defaultTimeout;
    }

    @Override
    public void setTimeout(int timeOut) {
        // Changes only the waits that use defaultTimeout; isDisplayed, getHeight, getWidth,
        // getCenter and setValue never wait.
        this.defaultTimeout = timeOut;
    }

    @Override
    public void setDriver(AppiumDriver appiumDriver) {
        this.driver = appiumDriver;
    }

    @Override
    public AppiumDriver getDriver() {
        return driver;
    }

    @Override
    public void setBindedElement(io.appium.java_client.MobileElement mobileElement) {
        this.bindedElement = mobileElement;
    }

    @Override
    public io.appium.java_client.MobileElement getBindedElement() {
        return bindedElement;
    }

    @Override
    public void click() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", click method called:  Clicking element " + this.by().toString());
            // A timeout here throws into the catch below, so click is skipped and the test carries
            // on.
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            bindedElement.click();

        } catch (Exception ex) {
            // Any failure, including one raised by the click itself, is logged with the same
            // "Element Not Present" wording and is not rethrown.
            logger.logError("Framework Error in :" + ex.getMessage() + "---> Click Method Fail " + this.by().toString() + "Element Not Present");
        }
    }

    @Override
    public String getText() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getText method called:  Getting text from element " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            return bindedElement.getText();
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            // Rethrown after logging, so a missing element fails the caller instead of yielding an
            // empty string.
            throw ex;
        }
    }

    @Override
    public void clear() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", clear method called:  Clearing text from element " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            bindedElement.clear();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
        }
    }

    @Override
    public String getAttribute(String AttributeType) {
        try {
            // A null attribute name makes trim() throw before the wait, and that exception is
            // logged and rethrown.
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getAttribute method called:  Attribute Type: " + AttributeType.trim() + "from element " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            return bindedElement.getAttribute(AttributeType);
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public boolean isSelected() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", isSelected method called:  Checking element is selected " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            return bindedElement.isSelected();
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            // Returning false on any failure means a false result cannot tell "not selected" apart
            // from "not found".
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", isEnabled method called:  Checking element is enable " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            return bindedElement.isEnabled();
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean isDisplayed() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", isDisplayed method called:  Checking element is visible " + this.by().toString());
            // Reads the current state without waiting, so an element that has not appeared yet
            // gives false through the catch.
            return bindedElement.isDisplayed();
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean doesElementContainText(String text) {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", doesElementContainText method called: Element: " + this.by().toString() + " Text: " + text);
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            // Case-sensitive substring test; an empty text argument matches any element text.
            if (!bindedElement.getText().contains(text))
                return false;

            return true;
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean doesElementEqualsText(String text) {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", doesElementEqualsText method called: Element: " + this.by().toString() + " Text: " + text);
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            // Exact, case-sensitive comparison; for example, "OK " with a trailing space does not
            // equal "OK".
            if (!bindedElement.getText().equals(text))
                return false;

            return true;
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean doesElementContainText(String text, int timeSeconds) {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", doesElementContainText method called: Element: " + this.by().toString() + " Text: " + text + " Timeout(Secs):  " + timeSeconds);
            // Waits up to timeSeconds first; a timeout lands in the catch and returns false.
            WaitService.waitUntilElementPresent(driver, this, timeSeconds);
            // The one-argument version waits again, this time with defaultTimeout, before it reads
            // the text.
            return doesElementContainText(text);
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            return false;
        }
    }

    @Override
    public void sendKeys(String text) {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", sendKeys method called: Element: " + this.by().toString() + " Text: " + text);
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            bindedElement.sendKeys(text);

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
        }
    }

    @Override
    public void sendKeys(String text, int timeSeconds) {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", sendKeys method called: Element: " + this.by().toString() + " Text: " + text + " Timeout(Secs):  " + timeSeconds);
            // Waits with timeSeconds and then calls the one-argument sendKeys, which repeats the
            // wait with defaultTimeout before typing.
            WaitService.waitUntilElementPresent(driver, this, timeSeconds);
            sendKeys(text);
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
        }

    }

    @Override
    public int getLocationX() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getLocationX method called:  Getting the location of element on the X axis " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            // Coordinates come from getLocation, which gives the element's top-left corner.
            return bindedElement.getLocation().getX();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public int getLocationY() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getLocationY method called:  Getting the location of element on the Y axis " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            return bindedElement.getLocation().getY();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public String getContentDescription() {
        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getContentDescription method called:  Getting the getContentDescription of element " + this.by().toString());
            WaitService.waitUntilElementPresent(driver, this, defaultTimeout);
            // The content description is read from the "name" attribute rather than from a
            // dedicated call.
            return bindedElement.getAttribute("name");

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public void waitUntilElementDisappear(int seconds) throws InterruptedException {
        try {

            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", waitUntilElementDisappear method called:  Waiting the disappear of element " + this.by().toString());
            // Polls once per second; fails the test once the given number of seconds has passed
            int count =0;
            while (bindedElement.isDisplayed()) {

                Thread.sleep(DEFAULTDURATIONTIME);
                // With seconds = 3, the loop sleeps and checks count at 0, 1, 2 and then 3, so the
                // failure comes after four sleeps, about four seconds, if the element is still
                // shown.
                if(count==seconds)
                {
                    // Assert.fail throws an AssertionError, which is an Error rather than an
                    // Exception, so it passes the catch below and fails the test. An
                    // InterruptedException from the sleep is logged and rethrown.
                    Assert.fail(bindedElement.toString() + " not disappear in " + seconds + " seconds");
                    break;
                }
                count++;
            }

        } catch (InterruptedException ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
        }
    }

    @Override
    public IMobileElement getChild(IMobileElement childElement) {

        try {
            logger.logInfo("Project Name:" + Config.getInstance().getProjectName() + ", getChild method called:  Element: " + this.by().toString());
            // The child is looked up under this element's bound native element using the child's
            // own locator; an argument that does not implement IInternalMobileElement causes a
            // ClassCastException, which is logged and rethrown.
            return ElementService.getProxyChildElement(this.getBindedElement(), ((IInternalMobileElement) childElement).getNonProxiedElement());
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public List<IMobileElement> getChildList(IMobileElement childListElement) {
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", getChildList method called:  Element: " + this.by().toString());
            // Passes this class's class loader to ElementService together with the parent's native
            // element and the unwrapped child template.
            return ElementService.getProxyChildListElement(this.getBindedElement(), ((IInternalMobileElement) childListElement).getNonProxiedElement(), this.getClass().getClassLoader());
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public void setXPathParameters(String... parameterValue) {
        this.locator = new Locator(String.format(xPathFormatterLocator.By, (Object[]) parameterValue));
    }

    /**
     * Not part of the interface; it acts on the driver, and the element's By appears only in the
     * log line. Failures are logged and swallowed.
     */
    public void navigate(String url) {
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", navigate method called: " + this.by().toString());
            driver.navigate().to(url);
        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
        }
    }

    public void dismissAlert() {
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", dismissAlert method called: " + this.by().toString());

                // Acts on whatever alert the driver currently has, and any failure is rethrown
                // after logging.
                driver.switchTo().alert().dismiss();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }
    public boolean isAlertPresent() {
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", isAlertPresent method called: " + this.by().toString());
            // Switching to an alert throws when none is open; any exception here is treated as "no
            // alert" and logged at info level, not as an error.
            driver.switchTo().alert();
            logger.logInfo("Alert present!");
            return true;

        } catch (Exception e) {
            logger.logInfo("Alert not present!");
            return false;
        }
    }

    @Override
    public  int getHeight(){
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", getElementHeight method called: " + this.by().toString());
            // Reads the size immediately, with no presence wait, and rethrows any failure.
            return bindedElement.getSize().getHeight();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public  int getWidth(){
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", getElementWidth method called: " + this.by().toString());
            // Like getHeight, this does not wait, so it fails at once if the element has not been
            // found yet.
            return bindedElement.getSize().getWidth();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public Point getCenter(){
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", getCenter method called: " + this.by().toString());
            // Uses Appium's center calculation on the bound element and does not wait first.
            return bindedElement.getCenter();

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }

    @Override
    public void setValue(String text) {
        try {
            logger.logInfo("ProjectName:" + Config.getInstance().getProjectName() + ", setValue method called: " + this.by().toString());
            // Appium's setValue replaces the value directly; unlike sendKeys there is no wait, and
            // failures are rethrown rather than swallowed.
            bindedElement.setValue(text);

        } catch (Exception ex) {
            logger.logError("Framework Error in :" + ex.getMessage());
            throw ex;
        }
    }
}
