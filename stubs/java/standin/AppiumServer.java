/*
 * Stand-in for an Appium server with one device attached, for the tests, the example and a try
 * without a device; no part of the framework. It answers the WebDriver commands that the framework
 * sends through java-client 7.6 over one device screen read from an XML file (stubs/screen.xml),
 * and prints and keeps every gesture and device command it gets.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.openqa.selenium.json.Json;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppiumServer {
    private static final String ELEMENT_KEY = "element-6066-11e4-a52e-4f735466cecf";
    private static final Pattern ELEMENT_PATH = Pattern.compile("/element/([^/]+)(/.*)?");
    private static final Pattern CLASS_CHAIN = Pattern.compile("\\*\\*/(\\w+)(?:\\[`(\\w+) == \"(.*)\"`])?");

    /** Every gesture and device command, one line each, in the order received. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private final Json json = new Json();
    private final File screenFile;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Map<String, Element> elements = new HashMap<>();
    private final Deque<String> history = new ArrayDeque<>();
    private Document screen;
    private String context = "NATIVE_APP";
    private boolean keyboardShown;

    private AppiumServer(File screenFile, int port) throws Exception {
        this.screenFile = screenFile;
        loadScreen();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wd/hub", this::handle);
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1 at the given port, under /wd/hub.
     */
    public static AppiumServer start(String screenFile, int port) throws Exception {
        return new AppiumServer(new File(screenFile), port);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 4723;
        start(args.length > 0 ? args[0] : "stubs/screen.xml", port);
        System.out.println("Appium stand-in listening on http://127.0.0.1:" + port + "/wd/hub");
    }

    private void loadScreen() throws Exception {
        screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(screenFile);
        elements.clear();
        keyboardShown = false;
    }

    private void record(String line) {
        System.out.println("[appium stand-in] " + line);
        commands.add(line);
    }

    /** A WebDriver error, answered with its status and error code. */
    private static class WebDriverError extends RuntimeException {
        final int status;
        final String error;

        WebDriverError(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object value;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> params = body.isBlank() ? new HashMap<>() : json.toType(body, Json.MAP_TYPE);
            value = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring("/wd/hub".length()), params);
        } catch (WebDriverError ex) {
            status = ex.status;
            value = Map.of("error", ex.error, "message", ex.getMessage(), "stacktrace", "");
        } catch (Exception ex) {
            status = 500;
            value = Map.of("error", "unknown error", "message", String.valueOf(ex), "stacktrace", "");
        }
        Map<String, Object> response = new HashMap<>();
        response.put("value", value);
        byte[] bytes = json.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String method, String path, Map<String, Object> params) throws Exception {
        if (method.equals("POST") && path.equals("/session"))
            return newSession(params);
        String[] parts = path.split("/", 4);
        if (parts.length < 3 || !parts[1].equals("session") || !sessions.containsKey(parts[2]))
            throw new WebDriverError(404, "invalid session id", "No active session at " + path);
        Map<String, Object> session = sessions.get(parts[2]);
        String rest = parts.length > 3 ? "/" + parts[3] : "";
        Matcher elementPath = ELEMENT_PATH.matcher(rest.replace("/appium/element/", "/element/"));
        Element element = null;
        if (elementPath.matches() && !rest.equals("/element/active")) {
            element = element(elementPath.group(1));
            rest = rest.replace(elementPath.group(1), "*");
        }
        String command = method + " " + rest;
        if (command.startsWith("GET /element/*/attribute/")) {
            String name = rest.substring("/element/*/attribute/".length());
            return element.hasAttribute(name) ? element.getAttribute(name) : null;
        }
        switch (command) {
            case "GET ":
                return session;
            case "DELETE ":
                sessions.remove(parts[2]);
                record("quit session " + parts[2]);
                return null;
            case "POST /element":
                return toJson(single(find(screen, params), params));
            case "POST /elements":
                return toJsonList(find(screen, params));
            case "POST /element/*/element":
                return toJson(single(find(element, params), params));
            case "POST /element/*/elements":
                return toJsonList(find(element, params));
            case "GET /element/*/text":
                return element.getAttribute("text");
            case "GET /element/*/displayed":
                return flag(element, "displayed");
            case "GET /element/*/enabled":
                return flag(element, "enabled");
            case "GET /element/*/selected":
                return flag(element, "selected");
            case "GET /element/*/location":
                return Map.of("x", number(element, "x"), "y", number(element, "y"));
            case "GET /element/*/size":
                return Map.of("width", number(element, "width"), "height", number(element, "height"));
            case "POST /element/*/click":
                record("click " + describe(element));
                toggle(element);
                return null;
            case "POST /element/*/clear":
                element.setAttribute("text", "");
                return null;
            case "POST /element/*/value":
                element.setAttribute("text", element.getAttribute("text") + params.get("text"));
                keyboardShown = true;
                return null;
            case "POST /appium/element/*/value":
                element.setAttribute("text", String.valueOf(params.get("value")));
                return null;
            case "GET /window/rect":
                return Map.of("x", 0, "y", 0, "width", number(screen.getDocumentElement(), "width"),
                        "height", number(screen.getDocumentElement(), "height"));
            case "GET /orientation":
                return screen.getDocumentElement().getAttribute("orientation");
            case "GET /contexts":
                // The context list is fixed in this stub, unlike Appium, which lists the contexts
                // the running app actually has.
                return List.of("NATIVE_APP", "WEBVIEW_1");
            case "GET /context":
                return context;
            case "POST /context":
                if (!List.of("NATIVE_APP", "WEBVIEW_1").contains(params.get("name")))
                    throw new WebDriverError(404, "no such context", "No such context: " + params.get("name"));
                context = (String) params.get("name");
                return null;
            // The URL is only pushed onto history and no page is loaded, unlike Appium, which
            // opens it on the device.
            case "POST /url":
                history.push((String) params.get("url"));
                return null;
            case "GET /url":
                return history.peek();
            // Back only steps through the recorded URLs and leaves the screen unchanged, unlike
            // Appium, which navigates back on the device.
            case "POST /back":
                if (history.size() > 1)
                    history.pop();
                return null;
            // Nothing is closed here; the call is only recorded and an empty handle list is
            // returned.
            case "DELETE /window":
                record("close window");
                return List.of();
            case "GET /source":
                StringWriter source = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(screen), new StreamResult(source));
                return source.toString();
            case "GET /alert/text":
                return alert().getAttribute("text");
            case "POST /alert/dismiss":
                screen.getDocumentElement().removeChild(alert());
                record("dismiss alert");
                return null;
            case "POST /touch/perform":
                touch((List<Map<String, Object>>) params.get("actions"));
                return null;
            case "POST /actions":
                actions((List<Map<String, Object>>) params.get("actions"));
                return null;
            case "POST /appium/device/hide_keyboard":
                if (!keyboardShown)
                    throw new WebDriverError(500, "unknown error", "Soft keyboard not present, cannot hide keyboard");
                keyboardShown = false;
                record("hide keyboard");
                return null;
            // Notifications, backgrounding and key codes are only recorded and the screen does not
            // change, unlike Appium, which performs them on the device.
            case "POST /appium/device/open_notifications":
                record("open notifications");
                return null;
            case "POST /appium/app/background":
                record("background app " + params.get("seconds"));
                return null;
            case "POST /appium/app/reset":
                loadScreen();
                record("reset app");
                return null;
            case "POST /appium/device/press_keycode":
                record("press keycode " + params.get("keycode"));
                return null;
            // Any other command, such as a screenshot, gets 404 unknown command here, although
            // Appium supports it.
            default:
                throw new WebDriverError(404, "unknown command", "Unknown command: " + command);
        }
    }

    /**
     * Any capabilities are accepted and echoed back with the appium: prefix stripped, and only the
     * first firstMatch entry counts. Appium instead checks them, picks a driver and launches the
     * app.
     */
    private Map<String, Object> newSession(Map<String, Object> params) throws Exception {
        Map<String, Object> asked = new LinkedHashMap<>();
        Map<String, Object> w3c = (Map<String, Object>) params.get("capabilities");
        if (w3c != null) {
            asked.putAll((Map<String, Object>) w3c.getOrDefault("alwaysMatch", Map.of()));
            List<Map<String, Object>> firstMatch = (List<Map<String, Object>>) w3c.getOrDefault("firstMatch", List.of());
            if (!firstMatch.isEmpty())
                asked.putAll(firstMatch.get(0));
        } else if (params.get("desiredCapabilities") != null)
            asked.putAll((Map<String, Object>) params.get("desiredCapabilities"));
        Map<String, Object> capabilities = new LinkedHashMap<>();
        asked.forEach((name, value) -> capabilities.put(name.replaceFirst("^appium:", ""), value));
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, capabilities);
        // Screen, context and history are shared by all sessions here, so every new session resets
        // them for the others too, unlike Appium, where each session keeps its own state.
        loadScreen();
        context = "NATIVE_APP";
        history.clear();
        record("new session " + sessionId + " " + capabilities);
        return Map.of("sessionId", sessionId, "capabilities", capabilities);
    }

    private List<Element> find(Node context, Map<String, Object> params) throws Exception {
        String using = (String) params.get("using");
        String value = (String) params.get("value");
        List<Element> found = new ArrayList<>();
        if (using.equals("xpath")) {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(value, context, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++)
                if (nodes.item(i) instanceof Element)
                    found.add((Element) nodes.item(i));
        } else {
            Predicate<Element> match = matcher(using, value);
            NodeList nodes = context instanceof Document ? ((Document) context).getElementsByTagName("*") : ((Element) context).getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++)
                if (match.test((Element) nodes.item(i)))
                    found.add((Element) nodes.item(i));
        }
        return found;
    }

    private static Element single(List<Element> found, Map<String, Object> params) {
        if (found.isEmpty())
            throw new WebDriverError(404, "no such element", "No element found by " + params.get("using") + " " + params.get("value"));
        return found.get(0);
    }

    private Predicate<Element> matcher(String using, String value) {
        switch (using) {
            case "id":
                return element -> value.equals(element.getAttribute("id"));
            case "name":
                return element -> value.equals(element.getAttribute("name"));
            case "class name":
            case "tag name":
                return element -> value.equals(element.getTagName());
            case "css selector":
                if (value.startsWith("#"))
                    return matcher("id", value.substring(1));
                return matcher("tag name", value.replaceFirst("^\\.", ""));
            case "-ios class chain":
                Matcher chain = CLASS_CHAIN.matcher(value);
                if (!chain.matches())
                    throw new WebDriverError(400, "invalid selector", "Unsupported class chain: " + value);
                return element -> element.getTagName().equals(chain.group(1))
                        && (chain.group(2) == null || chain.group(3).equals(element.getAttribute(chain.group(2))));
            default:
                // Strategies that Appium supports, such as accessibility id, are rejected in this
                // stub.
                throw new WebDriverError(400, "invalid argument", "Unsupported locator strategy: " + using);
        }
    }

    private Element element(String id) {
        Element element = elements.get(id);
        if (element == null || element.getParentNode() == null)
            throw new WebDriverError(404, "stale element reference", "Element " + id + " is no longer on the screen");
        return element;
    }

    private Map<String, Object> toJson(Element element) {
        String id = (String) element.getUserData("id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            element.setUserData("id", id, null);
            elements.put(id, element);
        }
        return Map.of(ELEMENT_KEY, id, "ELEMENT", id);
    }

    private List<Map<String, Object>> toJsonList(List<Element> found) {
        List<Map<String, Object>> list = new ArrayList<>();
        found.forEach(element -> list.add(toJson(element)));
        return list;
    }

    private static boolean flag(Element element, String name) {
        return Boolean.parseBoolean(element.getAttribute(name));
    }

    private static int number(Element element, String name) {
        return Integer.parseInt(element.getAttribute(name));
    }

    private static String describe(Element element) {
        return element == null ? "(no element)" : element.getTagName() + "#" + element.getAttribute("id");
    }

    private static void toggle(Element element) {
        if (element != null && flag(element, "checkable"))
            element.setAttribute("selected", String.valueOf(!flag(element, "selected")));
    }

    private Element alert() {
        NodeList alerts = screen.getElementsByTagName("alert");
        if (alerts.getLength() == 0)
            throw new WebDriverError(404, "no such alert", "No alert is open");
        return (Element) alerts.item(0);
    }

    /** The displayed element that lies on top at a point, or null. */
    private Element elementAt(int x, int y) {
        Element hit = null;
        NodeList nodes = screen.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (element.hasAttribute("x") && flag(element, "displayed")
                    && x >= number(element, "x") && x < number(element, "x") + number(element, "width")
                    && y >= number(element, "y") && y < number(element, "y") + number(element, "height"))
                hit = element;
        }
        return hit;
    }

    /** TouchAction's actions: each point is an element's centre or an absolute x, y. */
    private void touch(List<Map<String, Object>> actions) {
        StringBuilder line = new StringBuilder("touch:");
        int[] pressed = null;
        int[] moved = null;
        for (Map<String, Object> action : actions) {
            String name = (String) action.get("action");
            Map<String, Object> options = (Map<String, Object>) action.getOrDefault("options", Map.of());
            line.append(' ').append(name);
            if (name.equals("wait")) {
                line.append(' ').append(options.get("ms")).append("ms");
                continue;
            }
            if (name.equals("release"))
                continue;
            Element target;
            int[] point;
            if (options.get("element") != null) {
                target = element((String) options.get("element"));
                point = new int[]{number(target, "x") + number(target, "width") / 2, number(target, "y") + number(target, "height") / 2};
            } else if (options.get("x") != null && options.get("y") != null) {
                point = new int[]{((Number) options.get("x")).intValue(), ((Number) options.get("y")).intValue()};
                target = elementAt(point[0], point[1]);
            } else
                throw new WebDriverError(400, "invalid argument", name + " needs an element or a point");
            line.append(" (").append(point[0]).append(',').append(point[1]).append(") ").append(describe(target));
            if (options.get("duration") != null)
                line.append(' ').append(options.get("duration")).append("ms");
            if (name.equals("tap"))
                toggle(target);
            else if (name.equals("moveTo"))
                moved = point;
            else
                pressed = point;
        }
        record(line.toString());
        if (pressed != null && moved != null && moved[1] != pressed[1])
            scroll(moved[1] - pressed[1]);
    }

    /** Moves every element of the screen by dy, as a swipe scrolls the app's content. */
    private void scroll(int dy) {
        NodeList nodes = screen.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (element.hasAttribute("y"))
                element.setAttribute("y", String.valueOf(number(element, "y") + dy));
        }
        record("scroll " + dy);
    }

    /** W3C actions, tick by tick: pointer moves (to an element or a point), downs, ups and keys. */
    private void actions(List<Map<String, Object>> sequences) {
        StringBuilder line = new StringBuilder("actions:");
        for (int tick = 0; ; tick++) {
            boolean more = false;
            for (Map<String, Object> sequence : sequences) {
                List<Map<String, Object>> actions = (List<Map<String, Object>>) sequence.get("actions");
                if (tick >= actions.size())
                    continue;
                more = true;
                Map<String, Object> action = actions.get(tick);
                if (action.get("type").equals("pause"))
                    continue;
                line.append(' ').append(action.get("type"));
                Object origin = action.get("origin");
                if (origin instanceof Map)
                    line.append(' ').append(describe(element((String) ((Map<String, Object>) origin).get(ELEMENT_KEY))));
                if (action.get("value") != null)
                    line.append(" U+").append(Integer.toHexString(((String) action.get("value")).charAt(0)).toUpperCase());
            }
            if (!more)
                break;
        }
        record(line.toString());
    }
}
