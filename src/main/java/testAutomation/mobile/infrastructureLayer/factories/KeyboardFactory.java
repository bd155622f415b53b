/*
 * Declares a class with no fields, methods or behavior.
 */
package testAutomation.mobile.infrastructureLayer.factories;

public class KeyboardFactory {
}
