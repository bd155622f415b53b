/*
 * Checks that Config.getInstance() gives a value for every String setting declared on IConfig, and
 * that it maps the "platform" system property to a Platform regardless of case, failing on names
 * it does not know. clearPlatform removes the property after each test so it cannot leak into
 * other tests in the same JVM.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;

import testAutomation.mobile.domainLayer.contracts.IConfig;
import testAutomation.mobile.domainLayer.enums.Platform;

public class ConfigTest {
    @After
    public void clearPlatform() {
        System.clearProperty("platform");
    }

    @Test
    public void everySettingIsLoaded() throws Exception {
        // Reflection covers every String getter on IConfig, so a setting added there is checked
        // without changing this test; the getter's name becomes the failure message.
        for (Method getter : IConfig.class.getMethods())
            if (getter.getReturnType() == String.class)
                assertNotNull(getter.getName(), getter.invoke(Config.getInstance()));
        assertEquals("http://127.0.0.1:4723/wd/hub", Config.getInstance().getLocalAppiumRemoteAddress());
    }

    @Test
    public void platformComesFromTheSystemProperty() {
        System.setProperty("platform", "Android");
        assertEquals(Platform.ANDROID, Config.getInstance().getPlatform());
        // "iPad" is expected to map to IOS, so the mapping goes beyond an exact name match.
        System.setProperty("platform", "iPad");
        assertEquals(Platform.IOS, Config.getInstance().getPlatform());
        System.setProperty("platform", "windows");
        // An unknown platform is expected to fail with an AssertionError, not with an ordinary
        // exception.
        assertThrows(AssertionError.class, () -> Config.getInstance().getPlatform());
    }
}
