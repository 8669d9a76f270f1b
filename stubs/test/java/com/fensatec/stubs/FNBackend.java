/*
 * Stand-in for the SDK's backend server, which is not here: an HTTP server on loopback at the game
 * config's ServerUrl that answers the SDK's requests and records and prints its reports.
 */
package com.fensatec.stubs;

import com.sun.net.httpserver.*;

import org.json.*;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class FNBackend {
    public static String latestVersion = "2";
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        URI uri = URI.create(new JSONObject(Files.readString(Paths.get("src/main/assets/fn_game_config.json"))).getString("ServerUrl"));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(uri.getPath().length() + 1);
            try {
                byte[] out = answer(path, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"))).toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
    }

    static JSONObject answer(String path, JSONObject request) throws Exception {
        String id = "FN" + System.nanoTime();
        switch (path) {
            case "login":
                String code = request.getString("code");
                return new JSONObject().put("FnUid", "fn_" + code).put("Openid", "o_" + code).put("MiniOpenid", "mo_" + code)
                        .put("UnionId", "u_" + code).put("LoginType", 1);
            case "order":
                return new JSONObject().put("orderId", id).put("partnerId", "1900").put("prepayId", "wx" + id).put("nonceStr", id)
                        .put("timeStamp", "" + System.currentTimeMillis() / 1000).put("packageValue", "Sign=WXPay").put("sign", id);
            case "account":
                return new JSONObject().put("needRealName", true).put("isRealNamed", false);
            case "update":
                return new JSONObject().put("version", latestVersion).put("url", "https://download.invalid/" + latestVersion + ".apk");
        }
        if (!path.startsWith("report/")) {
            throw new IllegalArgumentException(path);
        }
        reports.add(request.put("event", path.substring(7)));
        System.out.println("[backend] " + path + " " + request);
        return new JSONObject();
    }
}
