package testAutomation.mobile.domainLayer.enums;

/**
 * Where a run takes place.
 */
public enum Environment {
    LOCAL,
    TESTINIUM
}
