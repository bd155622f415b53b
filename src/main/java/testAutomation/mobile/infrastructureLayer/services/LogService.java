package testAutomation.mobile.infrastructureLayer.services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.infrastructureLayer.settings.Config;

/**
 * One log4j 2 logger for the framework, configured from the file that the log4jPath setting names.
 */
public class LogService {
    private static LogService instance = null;
    private final ILogger defaultLogger;

    private LogService() {
        Configurator.initialize(null, Config.getInstance().getLog4jPath());
        Logger logger = LogManager.getLogger(LogService.class);
        defaultLogger = new ILogger() {
            @Override
            public void logInfo(String message) {
                logger.info(message);
            }

            @Override
            public void logError(String message) {
                logger.error(message);
            }
        };
    }

    /**
     * The first call configures log4j; later calls reuse that one instance.
     */
    public static synchronized LogService GetInstance() {
        if (instance == null)
            instance = new LogService();
        return instance;
    }

    /**
     * The logger that the adapters write through.
     */
    public ILogger GetDefaultLogger() {
        return defaultLogger;
    }
}
