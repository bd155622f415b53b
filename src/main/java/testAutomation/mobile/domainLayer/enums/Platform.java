package testAutomation.mobile.domainLayer.enums;

/**
 * The mobile platform of a run.
 */
public enum Platform {
    ANDROID,
    IOS
}
