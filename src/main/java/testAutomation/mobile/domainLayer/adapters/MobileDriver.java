package testAutomation.mobile.domainLayer.adapters;

import static io.appium.java_client.touch.LongPressOptions.longPressOptions;
import static io.appium.java_client.touch.TapOptions.tapOptions;
import static io.appium.java_client.touch.WaitOptions.waitOptions;
import static io.appium.java_client.touch.offset.ElementOption.element;
import static io.appium.java_client.touch.offset.PointOption.point;
import static java.time.Duration.ofMillis;
import static org.junit.Assert.assertTrue;

import com.testinium.deviceinformation.DeviceInfo;
import com.testinium.deviceinformation.DeviceInfoImpl;
import com.testinium.deviceinformation.device.DeviceType;
import com.testinium.deviceinformation.exception.DeviceNotFoundException;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.TouchAction;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;

import java.io.IOException;
import java.time.Duration;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Keys;
import org.openqa.selenium.Point;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.interactions.Keyboard;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;
import testAutomation.mobile.infrastructureLayer.services.LogService;
import testAutomation.mobile.infrastructureLayer.services.WaitService;
import testAutomation.mobile.infrastructureLayer.settings.Config;

/**
 * The Class MobileDriver.
 */
public class MobileDriver implements IMobileDriver {

	/** The driver. */
	private AppiumDriver driver;

	private Actions action;

	/** The defaultTimeout. */
	private int defaultTimeout = 20;

	/**
	 * Hold time in milliseconds before the finger moves in the element and auto swipes.
	 */
	final int DEFAULTDURATIONTIME = 1000;

	ILogger logger = LogService.GetInstance().GetDefaultLogger();

	public MobileDriver(AppiumDriver<MobileElement> driver) {
		this.driver = driver;

	}

	/**
	 * Close.
	 *
	 */
	@Override
	public void close() {
		// Void actions in this class log and swallow driver exceptions, so the test goes on.
		// Getters log and rethrow, so the caller sees the failure.
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", close method called: Closing window.");
			driver.close();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * For switching context between web and native elements.
	 *
	 * @param context the context
	 */
	@Override
	public void changeContext(String context) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", changeContext method called: Context: " + context);
			driver.context(context);
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Get URL
	 * 
	 * @param url the url
	 */
	@Override
	public void getURL(String url) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getURL method called: Opening URL");
			driver.get(url);
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Get current active context.
	 *
	 * @return string context name
	 */
	@Override
	public String getContext() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getContext method called: Getting current context");
			return driver.getContext();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Get all available contexts.
	 *
	 * @return available contexts
	 */
	@Override
	public Set getContextHandles() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getContextHandles method called: Getting all available contexts");
			return driver.getContextHandles();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Gets the current url.
	 *
	 * @return the current url
	 */
	@Override
	public String getCurrentUrl() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getCurrentUrl method called: Getting current URL");
			return driver.getCurrentUrl();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Gets the page source.
	 *
	 * @return the page source
	 */
	@Override
	public String getPageSource() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getPageSource method called: Getting page source of page");
			return driver.getPageSource();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Tap with coordinates.
	 *
	 * @param x the x
	 * @param y the y
	 */
	@Override
	public void tapWithCoordinates(int x, int y) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", tapWithCoordinates method called: tapping the coordinates X point:" + x + " Y point" + y);
			// Unlike the other coordinate gestures, a failed tap is rethrown after logging.
			new TouchAction(driver).tap(point(x, y)).release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Gets the window width.
	 * 
	 * @return width
	 *
	 */
	@Override
	public int getWindowWidth() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getWindowWidth method called: Getting the width of current window");
			return driver.manage().window().getSize().width;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Gets the window height.
	 *
	 * @return the window height
	 */
	@Override
	public int getWindowHeight() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getWindowHeight method called: Getting the height of current window");
			return driver.manage().window().getSize().height;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Navigate to back.
	 *
	 */
	@Override
	public void navigateToBack() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", navigateToBack method called: Navigating to back screen");

			driver.navigate().back();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Hide keyboard.
	 *
	 */
	@Override
	public void hideKeyboard() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", hideKeyboard method called: Hiding the the keyboard if exist");
			driver.hideKeyboard();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Tap on element
	 * 
	 * @param element Mobile Element
	 */
	@Override
	public void tapOnElement(IMobileElement element) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", tapOnElement method called: Tapping on the element Element: " + element);
			// assertTrue throws AssertionError, which is an Error, not an Exception. A missing
			// element therefore escapes the catch below and fails the test after the existence
			// wait, which is up to defaultTimeout seconds.
			assertTrue("Element sayfada bulunmuyor.", doesElementExist(element));

			new TouchAction(driver).tap(tapOptions().withElement(element(((IInternalMobileElement) element).getBindedElement())))
					.release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Long press on elements
	 * 
	 * @param element Mobile Element
	 */
	@Override
	public void longPressOnElement(IMobileElement element) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", longPressOnElement method called: Long pressing on the element Element: " + element);

			// As in tapOnElement, a failed assertion escapes the catch.
			assertTrue("Element sayfada bulunmuyor", doesElementExist(element));
			new TouchAction(driver).longPress(longPressOptions().withElement(element(((IInternalMobileElement) element).getBindedElement()))).release()
					.perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Long press on elements with duration
	 * 
	 * @param element  Mobile Element
	 * @param duration (Milliseconds) how long the element is pressed
	 */
	@Override
	public void longPressWithDuration(IMobileElement element, int duration) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", longPressWithDuration method called: Long pressing on the element Element: " + element
					+ " Duration(milis):  " + duration);
			// A failed assertion escapes the catch. Duration is in milliseconds and sets how long
			// the element is pressed.
			assertTrue("Element sayfada bulunmuyor", doesElementExist(element));
			new TouchAction(driver).longPress(longPressOptions().withElement(element(((IInternalMobileElement) element).getBindedElement()))
					.withDuration(ofMillis(duration)))
					.release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Long press on coordinates
	 * 
	 * @param x coordinate
	 * @param y coordinate
	 */
	@Override
	public void longPressWithCoordinates(int x, int y) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", longPressWithCoordinates method called: Long pressing the coordinates. X point:" + x
					+ " Y point" + y);
			new TouchAction(driver).longPress(point(x, y)).release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Swipe from one point to another, given as percentages of the window size.
	 * 
	 * @param startXRatio int (percent of window width)
	 * @param startYRatio int (percent of window height)
	 * @param endXRatio   int (percent of window width)
	 * @param endYRatio   int (percent of window height)
	 * @param duration    int (Milliseconds)
	 */
	@Override
	public void swipeWithRatio(int startXRatio, int startYRatio, int endXRatio, int endYRatio, int duration) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", swipeWithRatio method called: Swiping the screen Start X point:" + startXRatio
					+ " Start Y point" + startYRatio + " End X point" + endXRatio + " End Y point" + endYRatio
					+ " Duration(milis)" + duration);
			// Each ratio is a percent of the current window size, and integer division truncates.
			// For example, width 1080 with ratio 33 gives 356. Each getWindowWidth/Height call
			// queries the driver and logs again.
			int swipeStartWidth = (getWindowWidth() * startXRatio) / 100;
			int swipeStartHeight = (getWindowHeight() * startYRatio) / 100;
			int swipeEndWidth = (getWindowWidth() * endXRatio) / 100;
			int swipeEndHeight = (getWindowHeight() * endYRatio) / 100;

			new TouchAction(driver).press(point(swipeStartWidth, swipeStartHeight))
					.waitAction(waitOptions(ofMillis(duration))).moveTo(point(swipeEndWidth, swipeEndHeight)).release()
					.perform();

		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Draw on the screen from one point to another
	 * 
	 * @param startX   int
	 * @param startY   int
	 * @param endX     int
	 * @param endY     int
	 * @param duration int (Milliseconds)
	 */
	@Override
	public void fingerDraw(int startX, int startY, int endX, int endY, int duration) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", fingerDraw method called: Drawing the screen Start X point:" + startX + " Start Y point"
					+ startY + " End X point" + endX + " End Y point" + endY + " Duration(milis)" + duration);
			new TouchAction(driver).press(point(startX, startY)).waitAction(waitOptions(ofMillis(duration)))
					.moveTo(point(endX, endY)).release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Open notification bar.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void openNotifications() {
		// The driver is cast to AndroidDriver. On any other driver the cast failure is caught and
		// only logged.
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", openNotifications method called: Opening notification bar");
			((AndroidDriver<MobileElement>) driver).openNotifications();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Swipe up until element appears
	 * 
	 * @param element : The which element will be shown
	 * @param limit   : Swipe count limit. For example, we will try to show element
	 *                in 5 swipe. We should give count of limit to 5.
	 * @return (isAppear) : If element is shown , method will return true else false
	 */
	@Override
	public boolean swipeUpUntilElementAppears(IMobileElement element, int limit) {
		boolean isAppear = false;
		IInternalMobileElement mobileElement = (IInternalMobileElement) element;
		int windowHeight = getWindowHeight();

		// The check runs before each swipe and once more after the last one. With limit 3 and the
		// element never found, there are four checks and three swipes. Limit 0 checks once without
		// swiping, and a negative limit returns false without checking.
		for (int i = 0; i <= limit; i++) {
			try {
				Point elementLocation = mobileElement.getBindedElement().getLocation();
				Dimension elementDimension = mobileElement.getBindedElement().getSize();
				// The element counts as shown only when it lies fully inside the window height
				// read before the loop. For example, with height 2000, a top at 1900 and an
				// element height 150, the bottom is 2050, so the method swipes again.
				if (elementLocation.getY() > 0
						&& elementLocation.getY() + elementDimension.getHeight() <= windowHeight) {
					isAppear = true;
					break;
				}
			} catch (Exception e) {
				// A lookup failure counts as not yet shown, so the loop still swipes and
				// continues.
				System.out.println("Element ekranda görülmedi. Tekrar swipe ediliyor");
			}
			if (i < limit)
				swipeUpAccordingToPhoneSize();
		}
		return isAppear;
	}

	private void swipeUpAccordingToPhoneSize() {
		// Swipes from 75% to 20% of the height, 10 px from the right edge, after a
		// DEFAULTDURATIONTIME hold. For example, a 1080x2000 window goes from (1070,1500) to
		// (1070,400).
		int swipeStartHeight = (getWindowHeight() * 75) / 100;
		int swipeEndHeight = (getWindowHeight() * 20) / 100;
		new TouchAction(driver).press(point(getWindowWidth() - 10, swipeStartHeight))
				.waitAction(waitOptions(ofMillis(DEFAULTDURATIONTIME))).moveTo(point(getWindowWidth() - 10, swipeEndHeight))
				.release().perform();

	}

	/**
	 * Gets the current device orientation
	 * 
	 * @return Orientation such as LANDSCAPE
	 */
	@Override
	public ScreenOrientation getOrientation() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getOrientation method called: Getting the current orientation of the phone");
			return driver.getOrientation();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Checks if the element is clickable
	 * 
	 * @param element : Element which is checked if it is clickable
	 * @return isClickable : Returns true if the element is clickable, returns false
	 *         if the element is not clickable
	 */
	@Override
	public boolean isElementClickable(IMobileElement element) {
		boolean isClickable = false;

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", isElementClickable method called: Element: " + element.toString());
			// Any exception, including a timeout after defaultTimeout seconds, is reported as
			// false rather than thrown.
			WaitService.waitUntilElementClickable(driver, element, defaultTimeout);
			isClickable = true;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}

		return isClickable;
	}

	/**
	 * Checks if the element is clickable
	 * 
	 * @param element : Element which is checked if it is clickable
	 * @param timeout : Timeout period waiting until element is clickable
	 * @return isClickable : Returns true if the element is clickable, returns false
	 *         if the element is not clickable
	 */
	@Override
	public boolean isElementClickable(IMobileElement element, int timeout) {
		boolean isClickable = false;

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", isElementClickable method called: Element: " + element.toString() + "Timeout(sec): "
					+ timeout);
			// The timeout is in seconds. Any failure yields false.
			WaitService.waitUntilElementClickable(driver, element, timeout);
			isClickable = true;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}

		return isClickable;
	}

	/**
	 * Slide element to the left.
	 * 
	 * @param element : element which is slide to the left side of device screen
	 */
	@Override
	public void swipeLeft(IMobileElement element) {
		Boolean isAndroid;
		int startPointX, endPointX, startPointY, endPointY;
		// On the grid, the environment variable key is set and the device info gives the platform.
		// Otherwise the system property platform must be set, because it is read outside the try.
		if (StringUtils.isNotBlank(System.getenv("key"))) {
			com.testinium.deviceinformation.model.Device device = DeviceManager.getDeviceInfo();
			isAndroid = device.getDeviceProductName().equalsIgnoreCase("Android");
		} else {
			isAndroid = System.getProperty("platform").equalsIgnoreCase("Android");
		}

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", swipeLeftElement method called: Swiping the element to the left " + element.toString());
			// The press starts 20% of the width in from the element's right edge, at its vertical
			// centre. For example, x 100 and width 500 give start X 500. Off Android, the end X
			// expression reduces to -startX, with end Y 0.
			int elementPercent = (element.getWidth() * 20) / 100;
			startPointX = element.getLocationX() + element.getWidth() - elementPercent;
			startPointY = element.getLocationY() + element.getHeight() / 2;
			if (isAndroid) {
				endPointY = startPointY;
				endPointX = 10;
			} else {
				endPointY = 0;
				endPointX = -(getWindowWidth() - (getWindowWidth() - startPointX));
			}

			new TouchAction(driver).press(point(startPointX, startPointY)).waitAction(waitOptions(ofMillis(DEFAULTDURATIONTIME)))
					.moveTo(point(endPointX, endPointY)).release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Slide element to the right.
	 * 
	 * @param element : element which is slide to the right side of device screen
	 */
	@Override
	public void swipeRight(IMobileElement element) {
		Boolean isAndroid;
		int startPointX, endPointX, startPointY, endPointY;
		if (StringUtils.isNotBlank(System.getenv("key"))) {
			com.testinium.deviceinformation.model.Device device = DeviceManager.getDeviceInfo();
			isAndroid = device.getDeviceProductName().equalsIgnoreCase("Android");
		} else {
			isAndroid = System.getProperty("platform").equalsIgnoreCase("Android");
		}

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", swipeRightElement method called: Swiping the element to the right " + element.toString());
			// The press starts 20% of the width in from the element's left edge, at its vertical
			// centre. On Android the finger ends the same offset short of the window's right edge.
			// For example, window 1080 and element width 500 give end X 980.
			int elementPercent = (element.getWidth() * 20) / 100;
			startPointX = element.getLocationX() + elementPercent;
			startPointY = element.getLocationY() + element.getHeight() / 2;
			if (isAndroid) {
				endPointY = startPointY;
				endPointX = getWindowWidth() - elementPercent;
			} else {
				endPointY = 0;
				// Off Android, the end point is window width plus startX plus element width, at Y
				// 0.
				endPointX = getWindowWidth() + startPointX + element.getWidth();
			}

			new TouchAction(driver).press(point(startPointX, startPointY))
					.waitAction(waitOptions(ofMillis(DEFAULTDURATIONTIME))).moveTo(point(endPointX, endPointY)).release()
					.perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Slide element to the up.
	 * 
	 * @param element : element which is slide to the up side of device screen
	 */
	@Override
	public void swipeUp(IMobileElement element) {
		// This method has no try, so driver errors reach the caller without being logged.
		logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
				+ ", swipeUp method called CALISTII..: Swiping the element to the up " + element.toString());
		int startPointX, endPointX, startPointY, endPointY;
		int elementPercent = (element.getWidth() * 5) / 100;
		startPointX = element.getLocationX() + element.getWidth() / 2;
		startPointY = element.getLocationY() + element.getHeight() / 2;

		String env = "";
		// Here the grid branch is chosen by the system property key, not by the environment
		// variable that swipeLeft and swipeRight read.
		if (System.getProperty("key") != null) {
			env = System.getProperty("key");
		}

		if (StringUtils.isNotBlank(env)) {
			if ("ANDROID".equalsIgnoreCase(System.getProperty("platform"))) {
				endPointY = 20;
				endPointX = startPointX;
			} else {
				endPointY = -100;
				endPointX = 0;
			}
		} else {
			// This is a case-insensitive substring test, so a platform name such as iOS takes the
			// first branch.
			if (driver.getPlatformName().toLowerCase().contains("os")) {
				endPointY = -100;
				endPointX = 0;
			} else {
				endPointY = 20;
				endPointX = startPointX;
			}
		}


		new TouchAction(driver).press(point(startPointX, startPointY))
				.waitAction(waitOptions(ofMillis(DEFAULTDURATIONTIME))).moveTo(point(endPointX, endPointY)).release()
				.perform();
	}

	/**
	 * Slide element to the down.
	 * 
	 * @param element : element which is slide to the down side of device screen
	 */
	@Override
	public void swipeDown(IMobileElement element) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", swipeDown method called: Swiping the element to the down " + element.toString());
			int locationElementX, locationElementY, endPointY;
			locationElementX = element.getLocationX();
			locationElementY = element.getLocationY();
			// The press is at the element's top-left corner, and the finger moves straight down to
			// 20% of the element height above the window bottom. For example, window height 2000
			// and element height 100 end at Y 1980.
			int elementPercent = (element.getHeight() * 20) / 100;
			endPointY = driver.manage().window().getSize().getHeight() - elementPercent;

			new TouchAction(driver).press(point(locationElementX, locationElementY))
					.waitAction(waitOptions(ofMillis(DEFAULTDURATIONTIME)))
					.moveTo(point(locationElementX, endPointY)).release().perform();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Checks if the element is visible
	 * 
	 * @param element : Element which is checked if it is visible
	 * @return isVisible : Returns true if the element is visible, returns false if
	 *         the element is not visible
	 */
	@Override
	public boolean isElementVisible(IMobileElement element) {
		boolean isVisible = false;

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", isElementVisible method called: Element: " + element.toString());
			// A wait of up to defaultTimeout seconds happens before the method returns. A timeout
			// yields false, not an exception.
			WaitService.waitUntilElementVisible(driver, element, defaultTimeout);
			isVisible = true;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}

		return isVisible;
	}

	/**
	 * Checks if the element is visible
	 * 
	 * @param element : Element which is checked if it is visible
	 * @param timeout : Timeout period waiting until element is visible
	 * @return isVisible : Returns true if the element is visible, returns false if
	 *         the element is not visible
	 */
	@Override
	public boolean isElementVisible(IMobileElement element, int timeout) {
		boolean isVisible = false;

		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", isElementVisible method called: Element: " + element.toString() + "Timeout(sec): " + timeout);
			WaitService.waitUntilElementVisible(driver, element, timeout);
			isVisible = true;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}

		return isVisible;
	}

	/**
	 * Wait until element is visible
	 * 
	 * @param element : Element which is checked if it is visible
	 * @param timeout (Second) : Timeout period waiting until element is visible
	 */
	@Override
	public void waitUntilElementIsVisible(IMobileElement element, int timeout) {
		logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
				+ ", waitUntilElementIsVisible method called: Element: " + element.toString() + "Timeout(sec): "
				+ timeout);
		// Poll interval in seconds for waitUntilElementIsVisible.
		int stepTimeout = 5;
		int totalTimeout = 0;

		// Each isElementVisible call below can wait up to stepTimeout seconds, so the total wait
		// is rounded up to a multiple of 5. For example, timeout 12 makes calls at totals 0, 5 and
		// 10, for up to 15 seconds. Timeout 0 or less makes no call. The caller gets no result
		// either way.
		while (totalTimeout < timeout && !isElementVisible(element, stepTimeout)) {
			totalTimeout += stepTimeout;
		}
	}

	@Override
	public void runAppInBackground(Duration duration) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", runAppInBackground method called: Running App in background Duration:" + duration);
			driver.runAppInBackground(duration);
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}
	}

	/**
	 * Determine if an element exists on the screen
	 * 
	 * @param element: Element is checked if it exist on the screen
	 */
	@Override
	public boolean doesElementExist(IMobileElement element) {
		logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
				+ ", doesElementExist method called: Does element exist on the screen Element:" + element);
		// Uses the default wait of defaultTimeout seconds, 20 unless changed.
		return doesElementExist(element, defaultTimeout);
	}

	/**
	 * Reset App
	 */
	@Override
	public void resetApp() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", resetApp method called: Reseting the app");
			driver.resetApp();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
		}

	}

	/**
	 * Get keyboard
	 */
	@Override
	public Keyboard getKeyboard() {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", getKeyboard method called: Getting the keyboard");
			return driver.getKeyboard();
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Determine if an element exists on the screen
	 * 
	 * @param element: Element is checked if it exist on the screen
	 * @param timeout: Timeout period waiting until element is present, in
	 *                 seconds (1 = 1 second)
	 */
	@Override
	public boolean doesElementExist(IMobileElement element, int timeout) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", doesElementExist method called: Does element exist on screen Timeout:" + timeout);
			// Any exception, not just a timeout, is reported as false.
			WaitService.waitUntilElementPresent(driver, element, timeout);
			return true;
		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			return false;
		}
	}

	/**
	 * Force waiting during second
	 * 
	 * @param timeout
	 */
	@Override
	public void forceWait(int timeout) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", forceWait method called Force waiting for Timeout(Secs): " + timeout);
			// The timeout is in seconds, multiplied as int, so values above 2147483 overflow. An
			// interrupt ends the wait early with no signal to the caller.
			Thread.sleep(timeout * 1000);
		} catch (InterruptedException e) {
			// Nothing to do
		}

	}

	/**
	 * Perform native key event via Android.KEYCODE_* and KeyEvent.KEYCODE_*
	 *
	 * @param key - the Android key to press
	 */
	@Override
	public void pressKeyCode(AndroidKey key) {
		// Android only. The cast is outside any try, so a non-Android driver throws
		// ClassCastException to the caller.
		logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
				+ ", pressKeyCode method called KeyboardKey: " + key);
		((AndroidDriver) driver).pressKey(new KeyEvent(key));
	}

	@Override
	public String getDeviceVersion() {
		// Without the environment variable key, the version comes from the first locally
		// connected device. An IOException or no device gives null. With key, the version comes
		// from the environment variable version, which may be null.
		if (StringUtils.isEmpty(System.getenv("key"))) {
			final DeviceInfo deviceInfo = new DeviceInfoImpl(DeviceType.ALL);
			try {
				return deviceInfo.getFirstDevice().getProductVersion();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DeviceNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			return System.getenv("version");
		}
	}

	@Override
	public String getDeviceName() {
		// With the environment variable key set, the name comes from the session's deviceName
		// capability. Otherwise it comes from Config.
		if (StringUtils.isEmpty(System.getenv("key"))) {
			return Config.getInstance().getDeviceName();
		} else {
			return (String) driver.getCapabilities().getCapability("deviceName");
		}
	}

	@Override
	public String getBrowserName() {
		// With the environment variable key set, the name comes from the system property browser,
		// which may be null if unset.
		if (StringUtils.isEmpty(System.getenv("key"))) {
			return Config.getInstance().getBrowserName();
		} else {
			return System.getProperty("browser");
		}
	}

	@Override
	public void actionElement(IMobileElement element) {
		try {
			logger.logInfo("Project Name:" + Config.getInstance().getProjectName()
					+ ", Action method called: Action");

			// A new Actions is made on every call, replacing the field. The move, the double click
			// and ENTER are only queued, and nothing reaches the device until the final perform.
			action = new Actions(driver);
			action.moveToElement(((IInternalMobileElement) element).getBindedElement());
			action.doubleClick();
			action.sendKeys(Keys.ENTER).build().perform();

		} catch (Exception ex) {
			logger.logError("Framework Error in :" + ex.getMessage());
			throw ex;
		}

	}
}
