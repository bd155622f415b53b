/*
 * Defines Gauge steps that drive HomePage through its element proxies and the IMobileDriver. The
 * fields must be filled before any step runs, which happens when the class is constructed, as
 * Scenario and the tests rely on.
 */
package example.steps;

import com.thoughtworks.gauge.Step;

import example.pages.HomePage;

import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.pomBase.Test;

/**
 * The example's steps: GlobalHooks fills the page and the driver when the class is created.
 */
public class HomeSteps extends Test {
    /**
     * Filled only when HomePage's package equals the pageModelPackageName setting; otherwise it
     * stays null and each step fails.
     */
    public HomePage homePage;
    /**
     * GlobalHooks matches this type exactly, so a field declared as MobileDriver would be left
     * null.
     */
    public IMobileDriver driver;

    @Step("Type <text> into the user name field")
    public void typeUserName(String text) {
        homePage.userName.sendKeys(text);
        // getText finds the field again, so it shows the text after typing, for example "demo".
        System.out.println("User name field: " + homePage.userName.getText());
    }

    @Step("Tap the remember me box")
    public void tapRememberMe() {
        driver.tapOnElement(homePage.rememberMe);
        System.out.println("Remember me selected: " + homePage.rememberMe.isSelected());
    }

    @Step("Read the welcome text")
    public void readWelcomeText() {
        System.out.println("Welcome text: " + homePage.welcomeText.getText());
    }

    @Step("Swipe up until the footer appears")
    public void swipeUpToFooter() {
        // The swipes run before getLocationY, because the operands are evaluated left to right, so
        // Y is read once the footer is on screen.
        System.out.println("Footer appeared: " + driver.swipeUpUntilElementAppears(homePage.footer, 5)
                + " at Y " + homePage.footer.getLocationY());
    }

    @Step("Read the products")
    public void readProducts() {
        // getChildList counts the matches once; each returned element is bound to the n-th product
        // match at every call.
        for (IMobileElement product : homePage.productList.getChildList(homePage.product))
            System.out.println("Product: " + product.getText());
    }
}
