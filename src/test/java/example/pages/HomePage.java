/*
 * Defines the page object for the home screen. Each field is an ElementService proxy that finds
 * its element again on every call, so the fields can be built when GlobalHooks creates the page
 * and still follow the session. Most locators carry a kind prefix, but product and productByName
 * carry none.
 */
package example.pages;

import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.services.ElementService;

/**
 * The home screen of the example app (stubs/screen.xml on the Appium stand-in).
 */
public class HomePage {
    public IMobileElement userName = ElementService.getProxyElement(new Locator("id=username"));
    public IMobileElement rememberMe = ElementService.getProxyElement(new Locator("classChain=**/CheckBox[`name == \"remember\"`]"));
    public IMobileElement loginButton = ElementService.getProxyElement(new Locator("name=login"));
    public IMobileElement welcomeText = ElementService.getProxyElement(new Locator("xpath=//TextView[@id='welcome']"));
    public IMobileElement productList = ElementService.getProxyElement(new Locator("class=ListView"));
    /**
     * Used as a child locator under productList; the tests show it matches three TextViews, Apple,
     * Pear and Cherry, in that order.
     */
    public IMobileElement product = ElementService.getProxyElement(new Locator("product"));
    /**
     * The %s is filled by setXPathParameters; for example, "Pear" makes it match the TextView
     * whose name is Pear.
     */
    public IMobileElement productByName = ElementService.getProxyElement(new Locator("//TextView[@name='%s']"));
    /**
     * Present on the screen but not displayed, which the tests use to tell existence from
     * visibility apart.
     */
    public IMobileElement hint = ElementService.getProxyElement(new Locator("css=#hint"));
    public IMobileElement footer = ElementService.getProxyElement(new Locator("id=footer"));
}
