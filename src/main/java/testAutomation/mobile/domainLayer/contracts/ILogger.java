package testAutomation.mobile.domainLayer.contracts;

/**
 * Writes the framework's log lines.
 */
public interface ILogger {
    void logInfo(String message);

    void logError(String message);
}
