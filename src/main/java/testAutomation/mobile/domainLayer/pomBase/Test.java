/*
 * Base for tests: every constructor call hands the new instance to GlobalHooks.setUp.
 */
package testAutomation.mobile.domainLayer.pomBase;

public abstract class Test implements ITest {
    public Test()
    {
        GlobalHooks.setUp(this);
    }
}
