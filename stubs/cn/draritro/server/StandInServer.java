package cn.draritro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.sdk.util.StreamUtils;

/**
 * Stand-in for the platform's and the channels' server: a small HTTP server on 127.0.0.1 with a
 * free port, in the JVM of a test or the example, with its state in memory. It holds the accounts
 * added to it, checks their passwords, hands out session tokens, makes orders, verifies the
 * tokens that the channel SDK stand-ins handed out, and keeps every form it is sent (received).
 * The game's setting kkk_server_url points at url().
 */
public class StandInServer implements HttpHandler {
    /** The WeChat app id of the game's WeChat orders. */
    public static final String WX_APP_ID = "wx0123456789abcdef";
    /** Channel tokens and the user id of the account each was handed to. */
    private static final Map<String, String> channelTokens = new ConcurrentHashMap<String, String>();

    private final HttpServer server;
    private final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<String, List<Map<String, String>>>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    public static String handOutToken(String account) {
        String token = UUID.randomUUID().toString();
        channelTokens.put(token, account);
        return token;
    }

    public static String tokenOwner(String token) {
        return token == null ? null : channelTokens.get(token);
    }

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an account and answers its uid. */
    public String addAccount(String userName, String password) {
        String uid = String.valueOf(ids.incrementAndGet());
        accounts.put(userName, new String[] { password, uid });
        return uid;
    }

    /** The forms sent to the path, oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> forms = received.get(path);
        return forms == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(forms);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(StreamUtils.readText(exchange.getRequestBody())));
        synchronized (received) {
            if (!received.containsKey(path)) {
                received.put(path, new ArrayList<Map<String, String>>());
            }
            received.get(path).add(form);
        }
        String body;
        try {
            body = path.equals("account") ? "<html><body>账号 " + form.get("uid") + "，游戏 " + form.get("gameid")
                    + "，渠道 " + form.get("fromid") + "</body></html>" : answer(path, form).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", path.equals("account") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        if (path.equals("service_info")) {
            return empty(form.get("fromid")) || empty(form.get("gameid")) ? result(1, "游戏参数错误")
                    : result(0, "欢迎来到游戏 " + form.get("gameid"));
        } else if (path.equals("login")) {
            String[] account = accounts.get(String.valueOf(form.get("username")));
            if (account == null) {
                return result(1, "账号不存在");
            } else if (!account[0].equals(form.get("password"))) {
                return result(2, "密码错误");
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, account[1]);
            return result(0, "登录成功").put("uid", account[1]).put("username", form.get("username")).put("token", token);
        } else if (path.equals("refresh")) {
            String uid = form.get("token") == null ? null : sessions.remove(form.get("token"));
            if (uid == null) {
                return result(1, "登录已失效");
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, uid);
            return result(0, "").put("token", token);
        } else if (path.equals("logout")) {
            if (form.get("token") != null) {
                sessions.remove(form.get("token"));
            }
            return result(0, "");
        } else if (path.equals("prepay") || path.equals("order")) {
            return charge(path, form);
        } else if (path.equals("channel/order")) {
            return empty(form.get("uid")) ? result(1, "未知用户")
                    : result(0, "").put("order_id", form.get("channel") + "_" + ids.incrementAndGet());
        } else if (path.equals("channel/verify")) {
            String userId = tokenOwner(form.get("token"));
            return userId == null ? result(1, "token无效") : result(0, "").put("user_id", userId);
        }
        return result(0, "");
    }

    private JSONObject charge(String path, Map<String, String> form) throws JSONException {
        if (empty(form.get("uid"))) {
            return result(1, "未知用户");
        } else if (empty(form.get("fee")) || Integer.parseInt(form.get("fee")) <= 0) {
            return result(2, "充值金额错误");
        }
        String orderId = "K" + ids.incrementAndGet();
        String type = String.valueOf(form.get("type"));
        JSONObject order = result(0, "").put("order_id", orderId);
        if (path.equals("prepay")) {
            return empty(form.get("card_no")) || empty(form.get("card_pwd")) ? result(3, "请输入卡号和密码")
                    : order.put("message", "充值卡已提交，订单号 " + orderId);
        } else if (type.equals("2")) {
            order.put("order_info", "out_trade_no=" + orderId + "&total_amount=" + form.get("fee"));
        } else if (type.equals("3")) {
            order.put("token_id", UUID.randomUUID().toString().replace("-", "")).put("bargainor_id", "1900000109")
                    .put("tenpay_version", "2");
        } else if (type.equals("4") || type.equals("5")) {
            order.put("tn", orderId);
        } else if (type.equals("6")) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long timestamp = System.currentTimeMillis() / 1000;
            order.put("appid", WX_APP_ID).put("partnerid", "1900000109").put("prepayid", "wx" + orderId)
                    .put("package", "Sign=WXPay").put("noncestr", nonce).put("timestamp", timestamp)
                    .put("sign", Integer.toHexString((orderId + nonce + timestamp).hashCode()));
        } else {
            return result(4, "未知支付方式");
        }
        return order;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
