/*
 * Loads the testAutomation.properties resource once into a lazily created singleton and answers
 * configuration lookups from it. Each getter returns the raw string for one key, or null when the
 * key is absent. getPlatform picks the run platform: on Testinium it converts the platform
 * environment variable, and locally it matches the platform system property. Which of the two
 * applies is decided by the key environment variable.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Assert;

import testAutomation.mobile.domainLayer.contracts.IConfig;
import testAutomation.mobile.domainLayer.enums.Environment;
import testAutomation.mobile.domainLayer.enums.Platform;
import testAutomation.mobile.infrastructureLayer.utils.EnumConverter;

public class Config implements IConfig {
    private final Properties properties;
    /**
     * Created on the first getInstance call; IOSDriverSettings triggers this when its static
     * fields initialize.
     */
    private static Config instance = null;

    private Config() {
        this.properties = new Properties();
        // The URL path is opened as a plain file, so the resource must exist on disk rather
        // than inside a jar. A missing resource throws inside the try block, and the file is
        // closed once it is read.
        try (InputStream input = new FileInputStream(
                ClassLoader.getSystemResource("properties/testAutomation.properties").getPath()
        )) {
            properties.load(input);
        } catch (Exception ex) {
            // Any failure, including a missing resource, becomes an unchecked exception carrying
            // only the original message, not the cause.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * The file is read only on the first call; later calls return the same object and see no edits
     * made to the file afterwards.
     */
    public static Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    @Override
    public String getPageModelPackageName() {
        return properties.getProperty("packageName");
    }

    @Override
    public String getDeviceNoReset() {
        return properties.getProperty("noReset");
    }

    @Override
    public String getDeviceFullReset() {
        return properties.getProperty("fullReset");
    }

    @Override
    public String getNewCommandTimeout() {
        return properties.getProperty("newCommandTimeout");
    }

    @Override
    public String getLocalAppiumRemoteAddress() {
        return properties.getProperty("localAppiumRemoteAddress");
    }

    @Override
    public String getTestiniumRemoteAddress() {
        return properties.getProperty("testiniumRemoteAddress");
    }

    @Override
    public String getDeviceName() {
        return properties.getProperty("deviceName");
    }

    @Override
    public String getBrowserName() {
        return properties.getProperty("browserName");
    }

    @Override
    public String getProjectName() {
        return properties.getProperty("projectName");
    }

    @Override
    public String getLog4jPath() {
        return properties.getProperty("log4jPath");
    }

    @Override
    public String getAndroidAppPackageName() {
        return properties.getProperty("appPackage");
    }

    @Override
    public String getAndroidActivityName() {
        return properties.getProperty("appActivity");
    }

    @Override
    public String getAndroidAutomationName() {
        return properties.getProperty("androidAutomationName");
    }

    @Override
    public String getAndroidAutomationDoYouUse() {
        return properties.getProperty("androidAutomationDoYouUse");
    }

    @Override
    public String getAndroidUnicodeKeyboard() {
        return properties.getProperty("unicodeKeyboard");
    }

    @Override
    public String getAndroidResetKeyboard() {
        return properties.getProperty("resetKeyboard");
    }

    @Override
    public String getIosAppBundleId() {
        return properties.getProperty("bundleId");
    }

    @Override
    public String getIosXcodeOrgId() {
        return properties.getProperty("xcodeOrgId");
    }

    @Override
    public String getIosXcodeSigningId() {
        return properties.getProperty("xcodeSigningId");
    }

    @Override
    public String getIosAutomationName() {
        return properties.getProperty("iosAutomationName");
    }

    @Override
    public Platform getPlatform() {
        // Example: with key set to abc the run is Testinium and System.getenv("platform") goes to
        // EnumConverter; without key, the -Dplatform value decides.
        if (getEnvironment().equals(Environment.TESTINIUM))
            return EnumConverter.convertStringToPlatform(System.getenv("platform"));
        else {
            // The platform system property must be set for local runs; without it equalsIgnoreCase
            // is called on null and throws NullPointerException.
            if (System.getProperty("platform").equalsIgnoreCase("android"))
                return Platform.ANDROID;
            else if (System.getProperty("platform").equalsIgnoreCase("ios")
                    || System.getProperty("platform").equalsIgnoreCase("iphone")
                    || System.getProperty("platform").equalsIgnoreCase("ipad")) {
                return Platform.IOS;
            } else {
                System.out.println("PLATFORM : " + System.getProperty("platform"));
                // Assert.fail throws AssertionError, so the null return after it is never reached;
                // any other value, such as windows, ends the test here.
                Assert.fail("Geçersiz platform.");
                return null;
            }
        }
    }

    private Environment getEnvironment() {
        // An unset key means a local run, a non-empty key means Testinium, and a key set to an
        // empty string fails the test.
        if (System.getenv("key") == null)
            return Environment.LOCAL;
        else if (!System.getenv("key").isEmpty())
            return Environment.TESTINIUM;
        else {
            Assert.fail("Geçerli ortam bilgisi bulunamadı.");
            return null;
        }
    }
}
