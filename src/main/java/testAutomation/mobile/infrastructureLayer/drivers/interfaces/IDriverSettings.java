package testAutomation.mobile.infrastructureLayer.drivers.interfaces;

import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * The capabilities of one platform, for a Testinium run or a local one.
 */
public interface IDriverSettings {
    DesiredCapabilities getTestiniumCapabilities();

    DesiredCapabilities getLocalCapabilities();
}
