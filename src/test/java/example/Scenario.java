package example;

import example.steps.HomeSteps;

import testAutomation.mobile.infrastructureLayer.managers.DriverManager;

/**
 * Runs one scenario of the example steps, as Gauge would: the step class is created, its steps run,
 * and the session ends as in DriverManager's @AfterScenario.
 */
public class Scenario {
    public static void main(String[] args) {
        HomeSteps steps = new HomeSteps();
        steps.typeUserName("demo");
        steps.tapRememberMe();
        steps.readWelcomeText();
        steps.swipeUpToFooter();
        steps.readProducts();
        DriverManager.DestroyDriver();
    }
}
