/*
 * Turns a Locator's prefixed string into a Selenium or Appium By, testing prefixes in a fixed
 * order where the first match wins.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import io.appium.java_client.MobileBy;

import org.apache.commons.lang3.StringUtils;
import org.junit.Assert;
import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

public class LocatorConverter {
    public static By toBy(Locator locator) {
        // Values starting with / match the xpath check first, so the classChain branch is reached
        // only through the classChain= prefix.
        String locatorStr = locator.By;
        // A null or empty string fails the test; a string without = is treated as an id, so
        // loginButton gives By.id("loginButton").
        if (StringUtils.isEmpty(locator.By))
            Assert.fail("Locator boş ya da null olamaz.");
        else if (locatorStr.matches("^(xpath=|/)(.*)"))
            return By.xpath(locatorStr.replaceAll("^xpath=", ""));
        else if (locatorStr.matches("^(classChain=|/)(.*)"))
            return MobileBy.iOSClassChain(locatorStr.replaceAll("^classChain=", ""));
        else if (locatorStr.matches("^id=(.*)"))
            return By.id(locatorStr.replaceAll("^id=", ""));
        else if (locatorStr.matches("^name=(.*)"))
            return By.name(locatorStr.replaceAll("^name=", ""));
        else if (locatorStr.matches("^css=(.*)"))
            return By.cssSelector(locatorStr.replaceAll("^css=", ""));
        else if (locatorStr.matches("^class=(.*)"))
            return By.className(locatorStr.replaceAll("^class=", ""));
        else if (locatorStr.matches("^tagName=(.*)"))
            return By.tagName(locatorStr.replaceAll("^tagName=", ""));
        else if (!locator.By.contains("="))
            return By.id(locator.By);
        // Reached for any other prefix with =, such as text=Login.
        Assert.fail("Element bulunamadı. Locator isimlendirmesi kontrol edilmeli. Mevcut locator tanımı : " + locator.By);
        return null;
    }
}
