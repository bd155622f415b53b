/*
 * Declares the settings a run reads. Every getter but getPlatform returns a raw String, flags and
 * timeouts included, which callers such as AndroidDriverSettings pass on or parse themselves.
 */
package testAutomation.mobile.domainLayer.contracts;

import testAutomation.mobile.domainLayer.enums.Platform;

/**
 * The settings of a run.
 */
public interface IConfig {
    String getPageModelPackageName();

    String getDeviceNoReset();

    String getDeviceFullReset();

    String getNewCommandTimeout();

    String getLocalAppiumRemoteAddress();

    /**
     * DriverFactory uses this address when the environment variable key is non-blank, and
     * getLocalAppiumRemoteAddress otherwise.
     */
    String getTestiniumRemoteAddress();

    String getDeviceName();

    String getBrowserName();

    String getProjectName();

    String getLog4jPath();

    String getAndroidAppPackageName();

    String getAndroidActivityName();

    String getAndroidAutomationName();

    String getAndroidAutomationDoYouUse();

    String getAndroidUnicodeKeyboard();

    String getAndroidResetKeyboard();

    String getIosAppBundleId();

    String getIosXcodeOrgId();

    String getIosXcodeSigningId();

    String getIosAutomationName();

    Platform getPlatform();
}
