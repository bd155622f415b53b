package testAutomation.mobile.infrastructureLayer.utils;

import org.junit.Assert;

import testAutomation.mobile.domainLayer.enums.Platform;

public class EnumConverter {
    /**
     * Matches the platform name ignoring case: android is ANDROID, and ios, iphone and ipad are
     * IOS. Any other name fails the run.
     */
    public static Platform convertStringToPlatform(String platform) {
        if ("android".equalsIgnoreCase(platform))
            return Platform.ANDROID;
        else if ("ios".equalsIgnoreCase(platform) || "iphone".equalsIgnoreCase(platform)
                || "ipad".equalsIgnoreCase(platform))
            return Platform.IOS;
        Assert.fail("Geçersiz platform.");
        return null;
    }
}
