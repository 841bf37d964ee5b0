/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server on this machine that
 * answers the endpoints of com.telrovik.mmbc.grop.repo.net.ServiceApi in the shapes the app reads.
 * It is a sign-in and billing server, so it answers unpaid: login gives a user id (state 0), orders
 * are created but stay unpaid, and only keys it issued pass /user/activeKey. Only a test's own call
 * to markPaid makes an order paid.
 *
 * Start: java -cp target/classes server.StandInServer [port] [channel] [openAd interAd videoAd vipPrice paySupportType]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    private final HttpServer http;
    private final String channel;
    private final int[] switches;
    /** Order id → the key it was paid with, or "" while unpaid. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Map<String, Boolean> keys = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    /** [switches] are openAd, interAd, videoAd (1 = on), vipPrice in fen and pay_support_type. */
    public StandInServer(int port, String channel, int... switches) throws IOException {
        this.channel = channel;
        this.switches = switches;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The test's own call: the order is paid and gets a key, which the server then accepts. */
    public String markPaid(String orderId) {
        String key = "key-" + orderId;
        orders.put(orderId, key);
        keys.put(key, true);
        return key;
    }

    public Map<String, String> orders() {
        return orders;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String body;
        switch (path) {
            case "/config/ad":
                body = "{\"adConfigList\":[{\"name\":" + q(channel) + ",\"openAd\":" + switches[0] + ",\"interAd\":"
                        + switches[1] + ",\"videoAd\":" + switches[2] + "}],\"vipPrice\":" + switches[3]
                        + ",\"pay_support_type\":" + switches[4] + "}";
                break;
            case "/user/login":
                body = p.getOrDefault("name", "").isEmpty() ? fail("账号不能为空")
                        : ok(user(0, "u" + Math.abs(p.get("name").hashCode())));
                break;
            case "/user/activeKey":
                body = ok(user(keys.containsKey(p.getOrDefault("key", "")) ? 1 : 0, p.getOrDefault("key", "")));
                break;
            case "/zyfpay/createPay": {
                String order = newOrder();
                body = ok(pay(1, "{\"payUrl\":\"" + url() + "pay?orderId=" + order + "\",\"orderId\":\"" + order + "\"}", order));
                break;
            }
            case "/pay/wxPay/preOrder": {
                String order = newOrder();
                body = ok(pay(1, "{\"appid\":\"stand-in\",\"partnerid\":\"1\",\"prepayid\":\"" + order
                        + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\""
                        + System.currentTimeMillis() / 1000 + "\",\"sign\":\"s\",\"orderid\":\"" + order + "\"}", order));
                break;
            }
            case "/pay/aliPay/preOrder": {
                String order = newOrder();
                body = ok(pay(1, "out_trade_no=" + order, order));
                break;
            }
            case "/zyfpay/queryOrder":
            case "/pay/order": {
                String key = orders.getOrDefault(p.getOrDefault("orderId", ""), "");
                body = ok(pay(key.isEmpty() ? 3 : 2, key, p.get("orderId")));
                break;
            }
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String newOrder() {
        String order = "o" + ids.incrementAndGet();
        orders.put(order, "");
        return order;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String ok(String data) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(String message) {
        return "{\"code\":400,\"message\":" + q(message) + ",\"data\":null}";
    }

    private static String user(int state, String message) {
        return "{\"state\":" + state + ",\"message\":" + q(message) + ",\"userId\":" + q(message) + "}";
    }

    private static String pay(int code, String message, String orderId) {
        return "{\"code\":" + code + ",\"message\":" + q(message) + ",\"orderId\":" + q(orderId) + "}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String channel = args.length > 1 ? args[1] : "test";
        int[] sw = {0, 0, 0, 2800, 0};
        for (int i = 2; i < args.length && i < 7; i++) sw[i - 2] = Integer.parseInt(args[i]);
        StandInServer server = new StandInServer(port, channel, sw);
        System.out.println("stand-in server at " + server.url());
    }
}
