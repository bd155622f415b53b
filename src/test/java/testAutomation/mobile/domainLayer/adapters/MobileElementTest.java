/*
 * Checks the MobileElement proxies of HomePage against the shared AppiumServer's screen. Before
 * each test, the platform is set to android and HomeSteps is built, which opens the session and
 * fills the page; after each test the session is ended. Every field call finds its element again,
 * so each result reflects the screen as the earlier steps left it.
 */
package testAutomation.mobile.domainLayer.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import example.pages.HomePage;
import example.steps.HomeSteps;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.Point;

import testAutomation.mobile.StandIn;
import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;

public class MobileElementTest {
    private HomeSteps steps;
    private HomePage page;

    @Before
    public void createSteps() throws Exception {
        // Only makes sure the server is running; these tests check results, not the command log.
        StandIn.server();
        System.setProperty("platform", "android");
        steps = new HomeSteps();
        page = steps.homePage;
    }

    @After
    public void endScenario() {
        DriverManager.DestroyDriver();
    }

    @Test
    public void stepClassGetsPageAndDriver() {
        assertTrue(steps.driver instanceof MobileDriver);
        assertEquals("Welcome to the shop", page.welcomeText.getText());
    }

    @Test
    public void xpathParametersAreFilled() {
        // The second call matches Cherry, so parameters can be filled again on the same element.
        page.productByName.setXPathParameters("Pear");
        assertEquals("Pear", page.productByName.getText());
        page.productByName.setXPathParameters("Cherry");
        assertEquals("Cherry", page.productByName.getText());
    }

    @Test
    public void childAndChildList() {
        // getChild gives the first match inside the list, and getChildList gives every match in
        // screen order.
        assertEquals("Apple", page.productList.getChild(page.product).getText());
        List<IMobileElement> products = page.productList.getChildList(page.product);
        assertEquals(List.of("Apple", "Pear", "Cherry"), products.stream().map(IMobileElement::getText).collect(Collectors.toList()));
    }

    @Test
    public void actsOnElement() {
        page.rememberMe.click();
        assertTrue(page.rememberMe.isSelected());
        page.userName.sendKeys("ab");
        // Keys are appended, "ab" then "cd" giving "abcd", while setValue below replaces the text.
        page.userName.sendKeys("cd", 1);
        assertEquals("abcd", page.userName.getText());
        page.userName.clear();
        assertEquals("", page.userName.getText());
        page.userName.setValue("xyz");
        assertEquals("xyz", page.userName.getText());
    }

    @Test
    public void readsElement() {
        assertEquals("Log in", page.loginButton.getAttribute("text"));
        assertEquals("login", page.loginButton.getContentDescription());
        assertFalse(page.loginButton.isSelected());
        assertTrue(page.loginButton.isEnabled());
        assertTrue(page.loginButton.isDisplayed());
        assertFalse(page.hint.isDisplayed());
        assertEquals(40, page.loginButton.getLocationX());
        assertEquals(400, page.loginButton.getLocationY());
        assertEquals(1000, page.loginButton.getWidth());
        assertEquals(140, page.loginButton.getHeight());
        // The center is location plus half the size: 40+1000/2 = 540 and 400+140/2 = 470.
        assertEquals(new Point(540, 470), page.loginButton.getCenter());
    }

    @Test
    public void checksText() {
        assertTrue(page.welcomeText.doesElementContainText("Welcome"));
        assertFalse(page.welcomeText.doesElementContainText("Goodbye"));
        assertTrue(page.welcomeText.doesElementContainText("shop", 1));
        assertTrue(page.welcomeText.doesElementEqualsText("Welcome to the shop"));
        // Equality needs the whole text, so "Welcome" alone fails where the contains check passed.
        assertFalse(page.welcomeText.doesElementEqualsText("Welcome"));
    }

    @Test
    public void waitsUntilElementDisappears() throws Exception {
        // hint is not displayed, so this wait returns; welcomeText stays visible, so a 0-second
        // wait is expected to end in AssertionError.
        page.hint.waitUntilElementDisappear(1);
        assertThrows(AssertionError.class, () -> page.welcomeText.waitUntilElementDisappear(0));
    }

    @Test
    public void navigatesAndDismissesAlert() {
        // Reaches the adapter object behind the proxy, since navigate and the alert methods are
        // not on IMobileElement.
        MobileElement element = (MobileElement) ((IInternalMobileElement) page.welcomeText).getNonProxiedElement();
        element.navigate("https://shop.example/cart");
        assertEquals("https://shop.example/cart", steps.driver.getCurrentUrl());
        // After navigating to the cart page an alert is present, and dismissing it leaves none.
        assertTrue(element.isAlertPresent());
        element.dismissAlert();
        assertFalse(element.isAlertPresent());
    }
}
