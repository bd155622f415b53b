package testAutomation.mobile.domainLayer.pomBase;

/**
 * A step class whose page objects and driver GlobalHooks fills.
 */
public interface ITest {
}
