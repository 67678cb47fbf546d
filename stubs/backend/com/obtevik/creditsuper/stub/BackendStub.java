/*
 * Stand-in for the app's backend server (ServiceName.BASE_URL, hosts api.example / test.example),
 * which cannot be reached here. A small HTTP server on 127.0.0.1 that answers the paths the app posts
 * to under /api/android with {"code":..,"msg":..,"data":..} (lists also "count"). Users, sessions,
 * SMS codes, real-name state and click records live in memory; products, banners, notices,
 * agreements and versions come from data.json beside this file.
 *
 * Start alone: java ... com.obtevik.creditsuper.stub.BackendStub [port]   (default 8099)
 * In tests:    BackendStub s = new BackendStub(0); s.start();
 *              ServiceName.BASE_URL = s.baseUrl();   // http://127.0.0.1:<port>/api/android
 */
package com.obtevik.creditsuper.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves JSON replies over HTTP on the loopback address, routing each request under /api/android
 * by its path to in-memory account logic or to catalogue data parsed once from data.json, which is
 * read from the classpath or else from the working directory. handle is synchronized, so the
 * shared maps of users, session tokens, SMS codes, reset permissions and click records change one
 * request at a time. dispatch answers code 406 for /user/ paths and /sys/loginOut when the
 * accesstoken header matches no session. Registration and login put a random token into sessions.
 * A matching SMS check removes the stored code, and a passed forget-password check permits one
 * resetPassword. Each reply goes out with HTTP status 200 inside a code/msg/data envelope, a
 * RuntimeException becoming code 500. Construct, then start, before reading baseUrl for clients.
 */
public class BackendStub {
    public static final String BASE_PATH = "/api/android";
    private static final String DATA = "stubs/backend/com/obtevik/creditsuper/stub/data.json";

    private final JSONObject data;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** phone -> user {id, mobile, password, wverified, realName, idCard} */
    private final Map<String, JSONObject> users = new HashMap<>();
    /** token -> user */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** phone -> "kind:code" of the last SMS sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** phones whose forget-password code was checked, allowed one reset */
    private final Set<String> resetAllowed = new HashSet<>();
    /** kept click records {userId, productId, action} */
    public final List<JSONObject> clicks = new ArrayList<>();

    /** port 0 takes a free port */
    public BackendStub(int port) throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream("data.json");
        byte[] bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get(System.getProperty("user.dir"), DATA));
        data = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** the value for ServiceName.BASE_URL */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    /** the last SMS code sent to phone, or null */
    public synchronized String smsCode(String phone) {
        String kept = smsCodes.get(phone);
        return kept == null ? null : kept.substring(kept.indexOf(':') + 1);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8099));
        stub.start();
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject p = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            String path = ex.getRequestURI().getPath().substring(BASE_PATH.length());
            reply = dispatch(path, p, ex.getRequestHeaders().getFirst("accesstoken"));
        } catch (RuntimeException e) {
            reply = result(500, "请求错误: " + e.getMessage(), null);
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject dispatch(String path, JSONObject p, String token) {
        JSONObject user = sessions.get(token);
        if ((path.startsWith("/user/") || path.equals("/sys/loginOut")) && user == null) {
            return result(406, "Token为空或已失效，请重新登录", null);
        }
        String phone = p.getString(p.containsKey("phone") ? "phone" : "username");
        JSONObject known = phone == null ? null : users.get(phone);
        switch (path) {
            case "/sys/checkUserExists":
                return isPhone(phone) ? ok(known != null ? 0 : 1) : fail("手机号格式不正确");
            case "/sys/sendSmsReg":
                return known != null ? fail("该手机号已注册") : sendSms("reg", phone);
            case "/sys/sendSmsLogin":
                return known == null ? fail("该手机号未注册") : sendSms("login", phone);
            case "/sys/sendSmsForgetPassword":
                return known == null ? fail("该手机号未注册") : sendSms("forget", phone);
            case "/sys/reg": {
                String error = known != null ? "该手机号已注册" : checkPassword(p.getString("password"));
                if (error == null) error = checkSms("reg", phone, p.getString("smsCode"));
                if (error != null) return fail(error);
                JSONObject u = new JSONObject();
                u.put("id", users.size() + 1);
                u.put("mobile", phone);
                u.put("password", p.getString("password"));
                u.put("wverified", "0");
                u.put("realName", "");
                u.put("idCard", "");
                users.put(phone, u);
                return login(u);
            }
            case "/sys/login":
                if (known == null) return fail("该手机号未注册");
                return known.getString("password").equals(p.getString("password")) ? login(known) : fail("密码错误");
            case "/sys/vCodeLogin": {
                String error = known == null ? "该手机号未注册" : checkSms("login", phone, p.getString("smsCode"));
                return error != null ? fail(error) : login(known);
            }
            case "/sys/loginOut":
                sessions.remove(token);
                return ok(userInfo(null, user));
            case "/sys/checkForgetPasswordCode": {
                String error = known == null ? "该手机号未注册" : checkSms("forget", phone, p.getString("smsCode"));
                if (error != null) return fail(error);
                resetAllowed.add(phone);
                return ok(new JSONObject().fluentPut("phone", phone));
            }
            case "/sys/resetPassword": {
                String error = !resetAllowed.contains(phone) ? "请先验证短信验证码" : checkPassword(p.getString("password"));
                if (error != null) return fail(error);
                resetAllowed.remove(phone);
                known.put("password", p.getString("password"));
                return ok(new JSONObject().fluentPut("phone", phone));
            }
            case "/user/updatePassword": {
                String error = !user.getString("password").equals(p.getString("oldPassword")) ? "原密码错误"
                        : checkPassword(p.getString("newPassword"));
                if (error != null) return fail(error);
                user.put("password", p.getString("newPassword"));
                return ok(new JSONObject().fluentPut("mobile", user.getString("mobile")));
            }
            case "/user/queryUserVerified":
                return ok(new JSONObject().fluentPut("realName", user.getString("realName"))
                        .fluentPut("idCard", user.getString("idCard")).fluentPut("wVerified", user.getString("wverified")));
            case "/user/realnameAuth": {
                String name = p.getString("realName"), idCard = p.getString("idCard");
                if ("1".equals(user.getString("wverified"))) return fail("已完成实名认证");
                if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,8}")) return fail("请输入2-8个汉字的真实姓名");
                if (!isIdCard(idCard)) return fail("身份证号码不正确");
                user.put("realName", name);
                user.put("idCard", idCard.toUpperCase());
                user.put("wverified", "1");
                return ok("认证成功");
            }
            case "/advertisement/list": {
                JSONArray banners = new JSONArray();
                for (Object o : data.getJSONArray("banners")) {
                    JSONObject b = (JSONObject) o;
                    String position = p.getString("advertisementPosition");
                    if (position == null || position.equals(b.getString("position"))) banners.add(b);
                }
                return page(banners, "1", "" + banners.size());
            }
            case "/sysMessageCenter/selectNoticeListPage":
                return page(data.getJSONArray("notices"), p.getString("page"), p.getString("limit"));
            case "/product/optimization": {
                JSONArray rows = new JSONArray();
                for (Object o : data.getJSONArray("products")) {
                    JSONObject d = (JSONObject) o;
                    if ("1".equals(p.getString("homePage")) && !d.getBooleanValue("homePage")) continue;
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"id", "productId", "name", "logo", "loanMax", "remark"}) row.put(key, d.get(key));
                    rows.add(row);
                }
                return page(rows, p.getString("page"), p.getString("limit"));
            }
            case "/appClickRecord/click": {
                JSONObject product = productBy("productId", p.getString("productId"));
                if (product == null) return fail("产品不存在");
                if ("3".equals(p.getString("action"))) {
                    if (user == null) return result(406, "未登录，请先登录", null);
                    if (!"1".equals(user.getString("wverified"))) return result(1001, "请先完成实名认证", null);
                }
                JSONObject click = new JSONObject(true);
                click.put("userId", user != null ? user.getString("id") : p.getString("userId"));
                click.put("productId", product.getString("productId"));
                click.put("action", p.getString("action"));
                clicks.add(click);
                return ok(String.valueOf(clicks.size()));
            }
            case "/agreement/queryAgreement": {
                String value = data.getJSONObject("agreements").getString(String.valueOf(p.getString("agreementType")));
                return value == null ? fail("协议不存在") : ok(new JSONObject().fluentPut("value", value));
            }
            case "/appversion/queryNewVersion": {
                JSONObject newest = null;
                for (Object o : data.getJSONArray("versions")) {
                    JSONObject v = (JSONObject) o;
                    if (newest == null || compareVersion(v.getString("buildVersion"), newest.getString("buildVersion")) > 0) newest = v;
                }
                return ok(newest);
            }
            default:
                if (path.startsWith("/product/optimization/")) {
                    JSONObject d = productBy("id", path.substring("/product/optimization/".length()));
                    return d == null ? fail("产品不存在") : ok(detail(d));
                }
                return result(404, "接口不存在: " + path, null);
        }
    }

    private JSONObject sendSms(String kind, String phone) {
        if (!isPhone(phone)) return fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, kind + ":" + code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok(phone);
    }

    /** null when the code is the one last sent for kind (it is then used up), else the message */
    private String checkSms(String kind, String phone, String code) {
        if (code == null || code.isEmpty()) return "请输入短信验证码";
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.startsWith(kind + ":")) return "请先获取短信验证码";
        if (!kept.equals(kind + ":" + code)) return "短信验证码错误";
        smsCodes.remove(phone);
        return null;
    }

    private static String checkPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16 ? null : "请设置6-16位的密码";
    }

    private JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return ok(userInfo(token, user));
    }

    private static JSONObject userInfo(String token, JSONObject user) {
        JSONObject u = new JSONObject(new HashMap<>(user));
        u.remove("password");
        return new JSONObject().fluentPut("sessionId", token).fluentPut("user", u);
    }

    private JSONObject productBy(String key, String value) {
        for (Object o : data.getJSONArray("products")) {
            if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject detail(JSONObject d) {
        JSONObject entity = new JSONObject(true);
        for (String key : new String[]{"name", "remark", "loanMax", "url"}) entity.put(key, d.get(key));
        JSONObject r = new JSONObject(true);
        r.put("productId", d.get("productId"));
        r.put("productEntity", entity);
        String[][] lists = {{"productStandardLoanTerm", "terms"}, {"productLabel", "labels"}, {"productCondition", "conditions"},
                {"productMaterialScience", "materials"}, {"productLamountScience", "lamount"}};
        for (String[] l : lists) {
            JSONArray items = new JSONArray();
            for (Object v : d.getJSONArray(l[1])) items.add(new JSONObject().fluentPut("dictValue", String.valueOf(v)));
            r.put(l[0], items);
        }
        r.put("brandLogo", d.get("brandLogo"));
        r.put("brandDesc", d.get("brandDesc"));
        return r;
    }

    private static JSONObject page(JSONArray all, String page, String limit) {
        int size = limit == null ? 10 : Integer.parseInt(limit), from = ((page == null ? 1 : Integer.parseInt(page)) - 1) * size;
        JSONArray rows = new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return ok(rows).fluentPut("count", all.size());
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 18 characters, the last one the ISO 7064 check character of the other 17 digits */
    private static boolean isIdCard(String id) {
        if (id != null && id.matches("\\d{15}")) return true; // legacy 15-digit number: no check digit
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static JSONObject ok(Object data) {
        return result(200, "成功", data);
    }

    private static JSONObject fail(String msg) {
        return result(500, msg, null);
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }
}
