package testAutomation.mobile.domainLayer.contracts;

import java.util.List;

import org.openqa.selenium.Point;

/**
 * Element actions and checks that page code and MobileDriver call.
 */
public interface IMobileElement {
    void click();

    String getText();

    void clear();

    String getAttribute(String attributeType);

    boolean isSelected();

    boolean isEnabled();

    boolean isDisplayed();

    boolean doesElementContainText(String text);

    boolean doesElementEqualsText(String text);

    boolean doesElementContainText(String text, int timeSeconds);

    void sendKeys(String text);

    void sendKeys(String text, int timeSeconds);

    int getLocationX();

    int getLocationY();

    String getContentDescription();

    void waitUntilElementDisappear(int seconds) throws InterruptedException;

    IMobileElement getChild(IMobileElement childElement);

    List<IMobileElement> getChildList(IMobileElement childListElement);

    /**
     * Fills the %s of the xpath formatter locator with the given values.
     */
    void setXPathParameters(String... parameterValue);

    int getHeight();

    int getWidth();

    Point getCenter();

    void setValue(String text);
}
