package testAutomation.mobile.domainLayer.pomBase;

import java.lang.reflect.Field;

import org.junit.Assert;

import testAutomation.mobile.domainLayer.adapters.MobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class GlobalHooks {
    /**
     * Fills each field of the step class whose type lies in the page-model package with a new
     * page, and each IMobileDriver field with a MobileDriver over the current session.
     */
    public static void setUp(ITest test) {
        String pageModelPackage = Config.getInstance().getPageModelPackageName();
        try {
            for (Field field : test.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getType().getPackageName().equals(pageModelPackage))
                    field.set(test, field.getType().getDeclaredConstructor().newInstance());
                else if (field.getType().equals(IMobileDriver.class))
                    field.set(test, new MobileDriver(DriverManager.getDriver()));
            }
        } catch (Exception ex) {
            Assert.fail("Sayfa nesneleri oluşturulamadı. " + ex);
        }
    }
}
