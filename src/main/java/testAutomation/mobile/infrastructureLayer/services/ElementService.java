package testAutomation.mobile.infrastructureLayer.services;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;

/**
 * Makes the elements of pages. Each is a proxy over a framework MobileElement: on every call it
 * hands the element the current driver and binds it to what its locator finds now, then calls it.
 */
public class ElementService {

    /**
     * A page's element, found by its locator on the whole screen.
     */
    public static IMobileElement getProxyElement(Locator locator) {
        testAutomation.mobile.domainLayer.adapters.MobileElement element = new testAutomation.mobile.domainLayer.adapters.MobileElement();
        element.setLocator(locator);
        element.setXPathFormatterLocator(locator);
        return proxy(element, driver -> driver.findElements(element.by()), 0, ElementService.class.getClassLoader());
    }

    /**
     * The child's first match inside the parent.
     */
    public static IMobileElement getProxyChildElement(MobileElement parent, IInternalMobileElement child) {
        IInternalMobileElement element = copyOf(child);
        return proxy(element, driver -> parent.findElements(element.by()), 0, ElementService.class.getClassLoader());
    }

    /**
     * One element for each match of the child inside the parent, the n-th bound to the n-th match.
     */
    public static List<IMobileElement> getProxyChildListElement(MobileElement parent, IInternalMobileElement child, ClassLoader classLoader) {
        List<IMobileElement> elements = new ArrayList<>();
        int count = parent.findElements(child.by()).size();
        for (int index = 0; index < count; index++) {
            IInternalMobileElement element = copyOf(child);
            elements.add(proxy(element, driver -> parent.findElements(element.by()), index, classLoader));
        }
        return elements;
    }

    private static IInternalMobileElement copyOf(IInternalMobileElement child) {
        IInternalMobileElement element = new testAutomation.mobile.domainLayer.adapters.MobileElement();
        element.setLocator(child.getLocator());
        element.setXPathFormatterLocator(child.getXPathFormatterLocator());
        element.setTimeout(child.getTimeout());
        return element;
    }

    private static IMobileElement proxy(IInternalMobileElement element, Function<AppiumDriver<MobileElement>, List<MobileElement>> finder,
                                        int index, ClassLoader classLoader) {
        return (IMobileElement) Proxy.newProxyInstance(classLoader, new Class<?>[]{IInternalMobileElement.class},
                (proxy, method, args) -> {
                    AppiumDriver<MobileElement> driver = DriverManager.getDriver();
                    element.setDriver(driver);
                    List<MobileElement> found = finder.apply(driver);
                    element.setBindedElement(found.size() > index ? found.get(index) : null);
                    try {
                        return method.invoke(element, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getCause();
                    }
                });
    }
}
