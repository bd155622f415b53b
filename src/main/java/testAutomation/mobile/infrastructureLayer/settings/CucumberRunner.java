/*
 * Declares a class with no fields, methods or behavior.
 */
package testAutomation.mobile.infrastructureLayer.settings;

public class CucumberRunner {
}
