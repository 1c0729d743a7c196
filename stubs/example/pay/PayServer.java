/*
 * Stand-in for the maker's pay/account server (the code's pay.example): a small HTTP server on
 * 127.0.0.1 at the port of the dalvotor.pay.url setting. It speaks the protocol the client builds:
 * a query of ct, ac, p and ts, where p is the JSON request encrypted with the key derived from ts,
 * and it answers {"data":{"d":..., "ts":...}}, encrypted the same way. Each action is answered from
 * the request by a Route that ChargeRoutes (payment screen) or AccountRoutes (plug-in core)
 * registers; other paths (the game's checkUser, the WeChat unified order) register by path.
 */
package example.pay;

import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PayServer {

    /** Answers one action: the decrypted request JSON in, the reply JSON (before encryption) out. */
    public interface Route {
        JSONObject answer(JSONObject request) throws Exception;
    }

    /** Answers one plain path: the query parameters and the request body in, the reply text out. */
    public interface PathRoute {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    private static PayServer instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, PathRoute> paths = new ConcurrentHashMap<>();

    private PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        ChargeRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** Starts the server once, on the port of the dalvotor.pay.url setting. */
    public static synchronized PayServer start() throws IOException {
        if (instance == null) {
            instance = new PayServer(URI.create(baseUrl()).getPort());
        }
        return instance;
    }

    public static String baseUrl() {
        return System.getProperty("dalvotor.pay.url", "http://127.0.0.1:18765/");
    }

    public void route(String action, Route route) {
        routes.put(action, route);
    }

    public void path(String path, PathRoute route) {
        paths.put(path, route);
    }

    /** The reply the client reads: data.d encrypted with the key derived from data.ts. */
    public static String encryptReply(JSONObject reply) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject data = new JSONObject();
        data.put("d", Encryption.encrypt(reply.toString(), keyOf(ts)));
        data.put("ts", ts);
        return new JSONObject().put("data", data).toString();
    }

    public static String keyOf(String ts) {
        String md5 = EncoderUtil.encodeByMD5(ts);
        return StrUtil.getEvenStr(md5 + md5);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            PathRoute pathRoute = paths.get(exchange.getRequestURI().getPath());
            if (pathRoute != null) {
                reply = pathRoute.answer(query, body);
            } else {
                Route route = routes.get(String.valueOf(query.get("ac")));
                if (route == null) {
                    status = 404;
                    reply = "{\"code\":404,\"msg\":\"unknown action\"}";
                } else {
                    String ts = query.get("ts");
                    JSONObject request = new JSONObject(Encryption.decrypt(query.get("p"), keyOf(ts)));
                    reply = encryptReply(route.answer(request));
                }
            }
        } catch (Exception e) {
            status = 400;
            reply = "{\"code\":400,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // The client appends p unescaped, so a '+' in it is a '+', not a space.
            String value = eq < 0 ? "" : pair.substring(eq + 1).replace("+", "%2B");
            query.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
