package testAutomation.mobile;

import standin.AppiumServer;

/**
 * Starts the Appium stand-in once for the test JVM, at the address of the settings.
 */
public class StandIn {
    private static AppiumServer server;

    public static synchronized AppiumServer server() throws Exception {
        if (server == null)
            server = AppiumServer.start("stubs/screen.xml", 4723);
        return server;
    }
}
