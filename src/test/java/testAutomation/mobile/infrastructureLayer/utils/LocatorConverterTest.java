/*
 * Checks how LocatorConverter.toBy turns a prefixed locator string such as "id=login" into a
 * Selenium or Appium By, and that empty, null and unknown prefixes fail.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.appium.java_client.MobileBy;

import org.junit.Test;
import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

public class LocatorConverterTest {
    /**
     * Wraps the raw text in a Locator so each assertion can be written as a plain string.
     */
    private static By toBy(String locator) {
        return LocatorConverter.toBy(new Locator(locator));
    }

    @Test
    public void eachPrefixGivesItsBy() {
        assertEquals(By.id("login"), toBy("id=login"));
        // The '=' inside the XPath predicate must stay in the value, so only the first '=' may
        // separate prefix from value.
        assertEquals(By.xpath("//Button[@id='a=b']"), toBy("xpath=//Button[@id='a=b']"));
        // Text starting with // is taken as XPath even without a prefix.
        assertEquals(By.xpath("//Button"), toBy("//Button"));
        assertEquals(MobileBy.iOSClassChain("**/Button"), toBy("classChain=**/Button"));
        assertEquals(By.name("login"), toBy("name=login"));
        assertEquals(By.cssSelector("#login"), toBy("css=#login"));
        assertEquals(By.className("Button"), toBy("class=Button"));
        assertEquals(By.tagName("Button"), toBy("tagName=Button"));
        // With no prefix and no leading //, the whole string is expected to be an id.
        assertEquals(By.id("login"), toBy("login"));
    }

    @Test
    public void emptyOrUnknownLocatorFails() {
        assertThrows(AssertionError.class, () -> toBy(""));
        assertThrows(AssertionError.class, () -> toBy(null));
        // "label" is no known prefix, so this must fail rather than fall back to an id the way
        // plain "login" does above.
        assertThrows(AssertionError.class, () -> toBy("label=login"));
    }
}
