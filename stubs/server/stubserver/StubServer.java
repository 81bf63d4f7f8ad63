/*
 * Serves the app's HTTP calls on a loopback port from data.json, which is read once per process;
 * posted push tokens, newsletter addresses and orders stay in memory across tests. handle records
 * each request and passes its path segments, raw query and decoded form to answer. A null answer
 * or a JSONException becomes an empty 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for the salon's back end and its shop, servers that can't be reached from here: a
 * small HTTP server on this machine's loopback, at the address Globals.BASE_URL names. It
 * answers the URLs the app calls, computing each answer from the request and data.json beside
 * this file, and keeps what is posted to it (push tokens, newsletter addresses, orders).
 */
public class StubServer {
    public static final int PORT = 8480;
    private static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
    private static StubServer running;

    private final JSONObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> pushTokens = new HashMap<String, String>();
    private final Set<String> newsletter = new HashSet<String>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();

    private StubServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once for this process; later calls return the one running. */
    public static synchronized StubServer start() throws IOException, JSONException {
        if (running == null) {
            String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            // Relative "pages/ values in data.json become absolute URLs on this server, so page
            // links the app opens come back here.
            StubServer stub = new StubServer(new JSONObject(data.replace("\"pages/", "\"" + BASE + "pages/")));
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                throw new IOException("port " + PORT + " is taken: is another stub back end running?", e);
            }
            server.createContext("/", stub::handle);
            server.start();
            running = stub;
        }
        return running;
    }

    /** Each request seen, as "METHOD path form". */
    public List<String> requests() {
        return requests;
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<JSONObject>(orders);
    }

    /** The push token last registered for a device. */
    public synchronized String pushToken(String device) {
        return pushTokens.get(device);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + form);
        String body;
        try {
            body = answer(path.split("/"), query == null ? "" : query, form);
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        boolean page = path.startsWith("/pages/");
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html" : "application/json");
        // A length of -1 tells HttpServer that no body follows, which the empty 404 needs.
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to a request, or null for a URL the back end doesn't have. */
    private synchronized String answer(String[] parts, String query, Map<String, String> form) throws JSONException {
        // The path starts with a slash, so "/salondata/1" splits into "", "salondata", "1":
        // parts[1] picks the case and parts[2] is its argument.
        String what = parts.length > 1 ? parts[1] : "";
        String arg = parts.length > 2 ? parts[2] : "";
        switch (what) {
            case "websettings":
                return salon(arg, "settings");
            case "salondata":
                return salon(arg, "data");
            case "salonhours":
                String hours = salon(arg, "hours");
                return hours == null ? null : "{\"hours\":" + hours + "}";
            case "pushtoken":
                String device = form.get("uniqueAddress");
                if (arg.isEmpty() || device == null || device.isEmpty()) {
                    return status(false);
                }
                pushTokens.put(device, arg);
                return status(true);
            case "newsletter":
                String email = form.getOrDefault("email", "").trim().toLowerCase();
                boolean added = EMAIL.matcher(email).matches() && newsletter.add(email);
                return new JSONObject().put("msg", added ? 1 : 0).toString();
            case "lastminute":
                JSONArray open = data.getJSONObject("last_minute").optJSONArray(arg);
                return new JSONObject().put("msg", open != null && open.length() > 0 ? "true" : "false")
                        .put("appt_list", open == null ? new JSONArray() : open).toString();
            case "appointments":
                JSONObject client = data.getJSONObject("clients").optJSONObject(form.getOrDefault("slc_id", ""));
                return client == null ? new JSONObject().put("status", false).put("appointments", new JSONArray()).toString()
                        : new JSONObject(client.toString()).put("status", true).toString();
            case "pages":
                return "<html><body><h1>" + arg.replace('-', ' ') + "</h1></body></html>";
            case "shop":
                return shop(query.replace("route=", ""), form);
            default:
                return null;
        }
    }

    private String salon(String id, String part) throws JSONException {
        JSONObject salon = data.getJSONObject("salons").optJSONObject(id);
        return salon == null ? null : salon.get(part).toString();
    }

    private String shop(String route, Map<String, String> form) throws JSONException {
        switch (route) {
            case "ws/cartinfo":
                return data.getJSONObject("shop").toString();
            case "extension/total/couponapp/coupon":
                JSONObject coupon = data.getJSONObject("coupons").optJSONObject(form.getOrDefault("coupon", "").toUpperCase());
                return coupon == null ? new JSONObject().put("status", 0).put("error", "Invalid promo code.").toString()
                        : new JSONObject().put("status", 1).put("coupon_info", coupon).toString();
            case "ws/order":
                String products = form.getOrDefault("products", "");
                if (products.isEmpty() || new JSONArray(products).length() == 0 || form.getOrDefault("stripe_token", "").isEmpty()) {
                    return new JSONObject().put("status", false).put("error", "An order needs products and a payment token.").toString();
                }
                // Order ids count from 1001, so the third order kept gets 1003; rejected orders
                // don't use up a number.
                JSONObject order = new JSONObject(form).put("order_id", String.valueOf(1001 + orders.size()));
                orders.add(order);
                return new JSONObject().put("status", true).put("order_id", order.getString("order_id")).toString();
            default:
                return null;
        }
    }

    private static String status(boolean ok) {
        return "{\"status\":" + ok + "}";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
