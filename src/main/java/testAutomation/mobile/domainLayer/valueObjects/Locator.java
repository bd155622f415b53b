package testAutomation.mobile.domainLayer.valueObjects;

/**
 * A locator string such as "id=login" or "xpath=//a", read by LocatorConverter.
 */
public class Locator {
    public String By;

    public Locator(String by) {
        this.By = by;
    }
}
