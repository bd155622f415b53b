/*
 * Declares the device operations that page objects and steps use through one abstraction: context
 * and URL switching, coordinate taps and presses, swipes, waits and visibility checks on
 * IMobileElement, app lifecycle, orientation, keyboard and device details. The Appium AndroidKey
 * and the Selenium ScreenOrientation and Keyboard types appear directly in the signatures, so
 * callers depend on those libraries as well.
 */
package testAutomation.mobile.domainLayer.contracts;

import io.appium.java_client.android.nativekey.AndroidKey;

import java.time.Duration;
import java.util.Set;

import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.interactions.Keyboard;

public interface IMobileDriver {
    void close();

    void changeContext(String context);

    void getURL(String URL);

    String getContext();

    /**
     * Context handles come back as an untyped Set, so callers must convert each handle to a String
     * before passing it to changeContext.
     */
    Set<?> getContextHandles();

    String getCurrentUrl();

    String getPageSource();

    void tapWithCoordinates(int x, int y);

    int getWindowWidth();

    int getWindowHeight();

    void navigateToBack();

    void openNotifications();

    void hideKeyboard();

    void tapOnElement(IMobileElement element);

    void longPressOnElement(IMobileElement element);

    void longPressWithDuration(IMobileElement element, int duration);

    void longPressWithCoordinates(int x, int y);

    void swipeWithRatio(int fromX, int fromY, int toX, int toY, int duration);

    void fingerDraw(int fromX, int fromY, int toX, int toY, int duration);

    boolean swipeUpUntilElementAppears(IMobileElement element, int maxSwipe);

    ScreenOrientation getOrientation();

    /**
     * Element checks come in pairs, one taking a waitTime argument and one without; the interface
     * itself fixes no unit or default for that wait.
     */
    boolean isElementClickable(IMobileElement element);

    boolean isElementClickable(IMobileElement element, int waitTime);

    boolean isElementVisible(IMobileElement element);

    boolean isElementVisible(IMobileElement element, int waitTime);

    void waitUntilElementIsVisible(IMobileElement element, int waitTime);

    void runAppInBackground(Duration duration);

    boolean doesElementExist(IMobileElement element, int waitTime);

    boolean doesElementExist(IMobileElement element);

    void resetApp();

    Keyboard getKeyboard();

    void forceWait(int waitTime);

    void pressKeyCode(AndroidKey keyCode);

    String getDeviceVersion();

    String getDeviceName();

    String getBrowserName();

    void swipeLeft(IMobileElement element);

    void swipeRight(IMobileElement element);

    void swipeUp(IMobileElement element);

    void swipeDown(IMobileElement element);

    void actionElement(IMobileElement element);
}
