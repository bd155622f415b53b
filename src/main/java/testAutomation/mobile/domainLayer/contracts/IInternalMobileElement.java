package testAutomation.mobile.domainLayer.contracts;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

/**
 * The framework's side of an element: its locator, timeout, driver and the Appium element it is
 * bound to.
 */
public interface IInternalMobileElement extends IMobileElement {
    By by();

    Locator getLocator();

    void setLocator(Locator locator);

    Locator getXPathFormatterLocator();

    void setXPathFormatterLocator(Locator locator);

    IInternalMobileElement getNonProxiedElement();

    int getTimeout();

    void setTimeout(int timeOut);

    AppiumDriver getDriver();

    void setDriver(AppiumDriver appiumDriver);

    MobileElement getBindedElement();

    void setBindedElement(MobileElement mobileElement);
}
