package testAutomation.mobile.infrastructureLayer.services;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;

/**
 * Waits on the element's bound Appium element when there is one, else on its locator, and binds
 * what it found. A timeout throws Selenium's TimeoutException.
 */
public class WaitService {

    /**
     * Waits until the element is on the page.
     */
    public static void waitUntilElementPresent(AppiumDriver driver, IMobileElement element, int seconds) {
        IInternalMobileElement internal = ((IInternalMobileElement) element).getNonProxiedElement();
        // A bound element is already present.
        if (internal.getBindedElement() == null)
            waitAndBind(driver, internal, ExpectedConditions.presenceOfElementLocated(internal.by()), seconds);
    }

    /**
     * Waits until the element is displayed.
     */
    public static void waitUntilElementVisible(AppiumDriver driver, IMobileElement element, int seconds) {
        IInternalMobileElement internal = ((IInternalMobileElement) element).getNonProxiedElement();
        waitAndBind(driver, internal, internal.getBindedElement() == null
                ? ExpectedConditions.visibilityOfElementLocated(internal.by())
                : ExpectedConditions.visibilityOf(internal.getBindedElement()), seconds);
    }

    /**
     * Waits until the element is displayed and enabled.
     */
    public static void waitUntilElementClickable(AppiumDriver driver, IMobileElement element, int seconds) {
        IInternalMobileElement internal = ((IInternalMobileElement) element).getNonProxiedElement();
        waitAndBind(driver, internal, internal.getBindedElement() == null
                ? ExpectedConditions.elementToBeClickable(internal.by())
                : ExpectedConditions.elementToBeClickable(internal.getBindedElement()), seconds);
    }

    private static void waitAndBind(AppiumDriver driver, IInternalMobileElement element,
                                    ExpectedCondition<WebElement> condition, int seconds) {
        element.setBindedElement((MobileElement) new WebDriverWait(driver, seconds).until(condition));
    }
}
