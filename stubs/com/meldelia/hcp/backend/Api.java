/*
 * Endpoints of the backend stand-in (see BackendServer): the routes of the app's ApiService and of
 * its UserService, ConfigService and VideoService, answered from the Store. Each answer is the
 * data of the {status, message, data} envelope; an ApiError answers a non-success status with a
 * message the app shows.
 */
package com.meldelia.hcp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.meldelia.hcp.backend.Store.bool;
import static com.meldelia.hcp.backend.Store.num;
import static com.meldelia.hcp.backend.Store.str;

class Api {
    /** Success status the callers accept: 200 on /srapi and /api, 0 on /sapi and the rest. */
    static int successCode(String path) {
        return path.startsWith("/srapi") || path.startsWith("/api") ? 200 : 0;
    }

    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement body;
        String rawBody;
        String token;
        JsonObject user;
        String[] groups = new String[0];

        String p(String key) {
            String v = params.get(key);
            if (v == null && body != null && body.isJsonObject()) v = str(body.getAsJsonObject(), key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                String v = p(key);
                return v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String uid() {
            return str(user, "id");
        }
    }

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.open = open;
            this.handler = handler;
        }
    }

    private final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();

    Api(Store store) {
        this.s = store;
        auth();
        profile();
        home();
        content();
        teamsSearchMessages();
        video();
        work();
        patients();
        research();
    }

    Route find(Req r) {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches()) {
                r.groups = new String[m.groupCount()];
                for (int i = 0; i < m.groupCount(); i++) r.groups[i] = BackendServer.decode(m.group(i + 1));
                return route;
            }
        }
        return null;
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path.replace("{}", "([^/]+)"), false, h));
    }

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, path.replace("{}", "([^/]+)"), true, h));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray ja(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    static <T> List<T> filter(List<T> l, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : l) if (p.test(t)) out.add(t);
        return out;
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        JsonElement e = o.get(arrayKey);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive() && x.getAsString().equals(value)) return true;
        return false;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || (hay != null && hay.contains(needle));
    }

    static <T> List<T> slice(List<T> l, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = Math.min(l.size(), (page - 1) * limit);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + limit)));
    }

    /** A page in the shape of the app's docs/totalDocs/hasNextPage beans. */
    static JsonObject paged(List<? extends JsonElement> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int total = all.size();
        int pages = Math.max(1, (total + limit - 1) / limit);
        JsonObject o = new JsonObject();
        o.add("docs", ja(slice(all, page, limit)));
        o.addProperty("totalDocs", total);
        o.addProperty("total", total);
        o.addProperty("limit", limit);
        o.addProperty("page", page);
        o.addProperty("totalPages", pages);
        o.addProperty("pagingCounter", (page - 1) * limit + 1);
        o.addProperty("hasNextPage", page < pages);
        o.addProperty("hasPrevPage", page > 1);
        o.add("nextPage", page < pages ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        o.add("prevPage", page > 1 ? new JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        return o;
    }

    /** A page in the research platform's records/total/current shape. */
    static JsonObject records(List<? extends JsonElement> all, int page, int size) {
        JsonObject o = new JsonObject();
        o.add("records", ja(slice(all, page, size)));
        o.addProperty("total", all.size());
        o.addProperty("size", size);
        o.addProperty("current", page);
        o.addProperty("pages", Math.max(1, (all.size() + Math.max(1, size) - 1) / Math.max(1, size)));
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static JsonObject ok() {
        return o("success", true);
    }

    private static ApiError err(int status, String msg) {
        return new ApiError(status, msg);
    }

    private String fileUrl(String key) {
        return s.base + "/files/" + key;
    }

    private JsonArray bodyArray(Req r) {
        if (r.body != null && r.body.isJsonArray()) return r.body.getAsJsonArray();
        return new JsonArray();
    }

    // ------------------------------------------------------------------ login, config

    private void auth() {
        open("POST", "/srapi/verifyphone/sendcode", r -> {
            String phone = r.p("phone").trim();
            if (!phone.matches("1\\d{10}")) throw err(400, "手机号格式不正确");
            String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            s.smsOutbox.put(phone, code);
            System.out.println("[backend SMS] to " + phone + ": 验证码 " + code);
            return o("code", "200", "msg", "发送成功", "success", "true");
        });
        open("POST", "/srapi/auth/login", r -> {
            JsonObject u = s.find("users", "phone", r.p("phone").trim());
            if (u == null) throw err(406, "账号不存在");
            if (str(u, "password") == null || str(u, "password").isEmpty()) throw err(405, "该账号未设置密码");
            if (!str(u, "password").equals(r.p("password"))) throw err(402, "密码错误");
            return authBean(u);
        });
        open("POST", "/srapi/auth/smsLogin", r -> {
            String phone = r.p("phone").trim();
            checkCode(phone, r.p("code"));
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) {
                u = o("id", s.nextId("u"), "phone", phone, "password", null, "name", null, "avatar", null,
                        "role", "vistor", "waitRole", null, "status", "", "subProfession", new JsonArray(),
                        "score", 0, "imToken", null, "kyAccount", null, "publishCount", 0, "followCount", 0, "collectCount", 0);
                s.arr("users").add(u);
            }
            return authBean(u);
        });
        open("POST", "/srapi/auth/resetPass", r -> {
            String phone = r.p("phone").trim();
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) throw err(406, "账号不存在");
            checkCode(phone, r.p("code"));
            if (r.p("password").length() < 6) throw err(400, "密码至少6位");
            u.addProperty("password", r.p("password"));
            return o("id", str(u, "id"), "token", "", "exist", true);
        });
        open("GET", "/srapi/auth/agreement", r -> o("detail", copy(s.db.get("agreement"))));
        open("GET", "/srapi/page/getConsts", r -> {
            JsonObject c = s.db.getAsJsonObject("constants");
            return c.has(r.p("name")) ? copy(c.get(r.p("name"))) : new JsonArray();
        });
        open("GET", "/srapi/page/department", r -> copy(s.db.get("departments")));
        open("GET", "/srapi/district/list", r -> {
            String d = r.p("district");
            JsonArray out = new JsonArray();
            for (JsonObject p : s.list("districts")) {
                if (d.isEmpty()) {
                    out.add(o("name", str(p, "name"), "value", str(p, "value")));
                } else if (d.equals(str(p, "value")) && p.has("children")) {
                    for (JsonElement c : p.getAsJsonArray("children")) out.add(c.deepCopy());
                }
            }
            return out;
        });
        open("GET", "/srapi/page/hospital", r -> {
            String city = r.p("city"), name = r.p("name"), code = r.p("code");
            List<JsonObject> l = filter(s.list("hospitals"), h ->
                    contains(str(h, "name"), name)
                            && (code.isEmpty() ? contains(str(h, "location"), city) || contains(str(h, "city"), city) : code.equals(str(h, "code")) || contains(str(h, "location"), city) && !city.isEmpty()));
            JsonArray out = new JsonArray();
            for (JsonObject h : l) {
                JsonObject c = h.deepCopy();
                c.addProperty("label", str(h, "name"));
                c.addProperty("value", str(h, "_id"));
                out.add(c);
            }
            return out;
        });
        // Qiniu: an upload token for a bucket key, and the URL of a stored object.
        on("GET", "/api/qiniu/tokenConfig", r -> {
            String token = "up-" + s.newToken();
            s.uploadTokens.put(token, r.p("key"));
            return o("bucket", r.p("key"), "config", o("useCdnDomain", false), "host", s.base, "token", token);
        });
        on("GET", "/api/qiniu/url", r -> {
            if (!s.files.containsKey(r.p("name"))) throw err(404, "文件不存在");
            return new JsonPrimitive(fileUrl(r.p("name")));
        });
    }

    private void checkCode(String phone, String code) {
        String sent = s.smsOutbox.get(phone);
        if (sent == null || !sent.equalsIgnoreCase(code.trim())) throw err(402, "验证码错误");
        s.smsOutbox.remove(phone);
    }

    private JsonObject authBean(JsonObject u) {
        String token = s.newToken();
        s.tokens.put(token, str(u, "id"));
        return o("id", str(u, "id"), "token", token, "exist", str(u, "waitRole") != null && str(u, "name") != null);
    }

    // ------------------------------------------------------------------ profile

    private static final String[] CERTS = {"idCard", "physicianLicense", "jobTitle", "workPermit"};

    /** What was last approved of each certificate, kept beside the user's current submissions. */
    private static JsonObject approvedOf(JsonObject u) {
        if (!u.has("approvedIdentification")) u.add("approvedIdentification", new JsonObject());
        return u.getAsJsonObject("approvedIdentification");
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"status", "id", "name", "avatar", "waitRole", "role", "hospital", "hospitalId", "department", "departmentId",
                "title", "titleValue", "skill", "desc", "companyName", "companyDep", "companyPosition", "school", "profession", "approveDate"}) {
            p.add(k, copy(u.get(k)));
        }
        if (str(u, "role") == null) p.addProperty("role", "vistor");
        p.addProperty("publishCount", num(u, "publishCount"));
        p.addProperty("followCount", followsOf(str(u, "id")).size());
        p.addProperty("collectCount", countMarks("favorite", str(u, "id")));
        int comments = 0;
        for (JsonObject c : s.list("comments")) if (str(u, "id").equals(str(c, "user"))) comments++;
        int fav = countMarks("favorite", str(u, "id"));
        p.add("msg", o("comment", comments, "favorite", fav, "total", comments + fav));
        JsonObject ident = u.has("identification") && u.get("identification").isJsonObject() ? u.getAsJsonObject("identification").deepCopy() : new JsonObject();
        for (String k : CERTS) if (!ident.has(k)) ident.add(k, JsonNull.INSTANCE);
        p.add("identification", ident);
        p.add("subProfession", u.has("subProfession") ? copy(u.get("subProfession")) : new JsonArray());
        return p;
    }

    private int countMarks(String action, String uid) {
        int n = 0;
        for (String m : s.marks) if (m.startsWith(action + "|") && m.endsWith("|" + uid)) n++;
        return n;
    }

    private void profile() {
        on("GET", "/srapi/account/hcpInfo", r -> profile(r.user));
        on("POST", "/srapi/auth/updateInfo", r -> {
            JsonObject b = r.json();
            JsonObject u = r.user;
            for (String k : new String[]{"waitRole", "name", "skill", "desc", "companyName", "companyDep", "companyPosition", "school", "profession"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) u.addProperty(k, str(b, k));
            }
            if (b.has("password") && !b.get("password").isJsonNull() && !str(b, "password").isEmpty()) {
                if (str(b, "password").length() < 6) throw err(400, "密码至少6位");
                u.addProperty("password", str(b, "password"));
            }
            if (b.has("avatar") && b.get("avatar").isJsonObject()) {
                JsonObject a = b.getAsJsonObject("avatar");
                String url = str(a, "url");
                u.addProperty("avatar", url != null && !url.isEmpty() ? url : fileUrl(str(a, "name")));
            }
            if (b.has("title") && !b.get("title").isJsonNull()) {
                int v = num(b, "title");
                u.addProperty("titleValue", v);
                for (JsonElement t : s.db.getAsJsonObject("constants").getAsJsonArray("HcpTitle")) {
                    if (num(t.getAsJsonObject(), "value") == v) u.addProperty("title", str(t.getAsJsonObject(), "label"));
                }
            }
            if (b.has("hospital") && !b.get("hospital").isJsonNull()) {
                JsonObject h = s.find("hospitals", "_id", str(b, "hospital"));
                if (h == null) throw err(400, "医院不存在");
                u.addProperty("hospitalId", str(h, "_id"));
                u.addProperty("hospital", str(h, "name"));
            }
            if (b.has("department") && !b.get("department").isJsonNull()) {
                JsonObject d = department(s.arr("departments"), str(b, "department"));
                if (d == null) throw err(400, "科室不存在");
                u.addProperty("departmentId", str(d, "id"));
                u.addProperty("department", str(d, "label"));
            }
            JsonObject ident = u.has("identification") && u.get("identification").isJsonObject() ? u.getAsJsonObject("identification") : new JsonObject();
            boolean certs = false;
            for (String k : CERTS) {
                if (b.has(k) && b.get(k).isJsonArray()) {
                    JsonArray files = new JsonArray();
                    JsonArray oss = new JsonArray();
                    for (JsonElement e : b.getAsJsonArray(k)) {
                        JsonObject img = e.getAsJsonObject();
                        files.add(str(img, "name"));
                        oss.add(o("key", str(img, "key"), "name", str(img, "name"), "url", str(img, "url") != null ? str(img, "url") : fileUrl(str(img, "name"))));
                    }
                    // The stand-in approves what is submitted at once.
                    ident.add(k, o("status", files.size() > 0 ? "approved" : "", "id", s.nextId("id"), "files", files, "oss", oss, "remark", null, "approved", files.size() > 0));
                    if (files.size() > 0) approvedOf(u).add(k, ident.get(k).deepCopy());
                    certs |= files.size() > 0;
                }
            }
            u.add("identification", ident);
            String wait = str(u, "waitRole");
            if (wait != null && basicsComplete(u)) {
                if (certs || "approved".equals(str(u, "status")) || !wait.equals(str(u, "role")) && !"vistor".equals(str(u, "role")) && !"info".equals(str(u, "role"))) {
                    u.addProperty("role", wait);
                    u.addProperty("status", "approved");
                    u.addProperty("approveDate", today());
                } else if ("vistor".equals(str(u, "role")) || str(u, "role") == null) {
                    u.addProperty("role", "info");
                }
            }
            return o("id", r.uid(), "token", r.token, "exist", true);
        });
        on("POST", "/srapi/account/invalid", r -> {
            JsonObject ident = r.user.has("identification") && r.user.get("identification").isJsonObject() ? r.user.getAsJsonObject("identification") : null;
            if (ident != null) {
                for (String k : CERTS) {
                    JsonElement e = ident.get(k);
                    if (e != null && e.isJsonObject() && r.p("id").equals(str(e.getAsJsonObject(), "id"))) {
                        // the withdrawn submission gives way to what was approved before, if anything was
                        JsonElement before = approvedOf(r.user).get(k);
                        ident.add(k, before == null ? JsonNull.INSTANCE : before.deepCopy());
                        return ok();
                    }
                }
            }
            throw err(400, "认证信息不存在");
        });
        on("POST", "/srapi/points/completeInfo", r -> points(r, 20));
        on("POST", "/srapi/points/viewingTime", r -> points(r, 1));
        on("POST", "/srapi/points/share", r -> points(r, 5));
        on("POST", "/srapi/points/comments", r -> {
            // Points for a comment the user wrote, once a comment.
            JsonObject c = s.find("comments", "_id", r.p("commentId"));
            if (c == null || !r.uid().equals(str(c, "user"))) throw err(404, "评论不存在");
            if (!s.marks.add("points|" + r.p("commentId"))) throw err(400, "已加过积分");
            return points(r, 2);
        });
        on("GET", "/srapi/rongyun/rongyuntoken", r -> o("code", 200, "msg", "ok", "userId", r.uid(), "token", imToken(r.user)));
        on("GET", "/sapi/rongyun", r -> o("token", imToken(r.user)));
        on("GET", "/sapi/hcp/basic", r -> {
            JsonObject u = r.user;
            JsonObject o = o("id", str(u, "id"), "name", str(u, "name"), "title", str(u, "title"), "department", str(u, "department"),
                    "hospital", str(u, "hospital"), "avatar", str(u, "avatar"), "role", str(u, "role") == null ? "vistor" : str(u, "role"), "waitRole", str(u, "waitRole"),
                    "score", u.has("score") ? u.get("score").getAsFloat() : 0f);
            JsonObject ev = null;
            for (JsonObject e : s.list("evaluates")) if (r.uid().equals(str(e, "user"))) ev = e;
            o.add("evaluate", ev == null ? JsonNull.INSTANCE : o("name", str(ev, "name"), "content", str(ev, "content")));
            return o;
        });
        on("GET", "/sapi/hcp/getEvaluate", r -> {
            int yes = 0, no = 0;
            for (JsonObject e : s.list("evaluates")) {
                if (!r.uid().equals(str(e, "user"))) continue;
                if (bool(e, "satisfied")) yes++; else no++;
            }
            return o("satisfaction", yes, "dissatisfaction", no);
        });
        on("GET", "/sapi/hcp/getOutCalls", r -> {
            String user = r.p("user").isEmpty() ? r.uid() : r.p("user");
            String date = r.p("date");
            List<JsonObject> l = filter(s.list("outCalls"), c -> user.equals(str(c, "user"))
                    && (date.isEmpty() || date.compareTo(str(c, "start_date")) >= 0 && date.compareTo(str(c, "end_date")) <= 0 || date.isEmpty()));
            if (l.isEmpty() && !date.isEmpty()) l = filter(s.list("outCalls"), c -> user.equals(str(c, "user")));
            return paged(l, r.i("page", 1), r.i("limit", 10));
        });
    }

    private boolean basicsComplete(JsonObject u) {
        String w = str(u, "waitRole");
        if (str(u, "name") == null || str(u, "name").isEmpty()) return false;
        if ("hcp".equals(w)) return str(u, "hospital") != null && str(u, "department") != null && str(u, "title") != null;
        if ("company".equals(w)) return str(u, "companyName") != null && str(u, "companyDep") != null && str(u, "companyPosition") != null;
        if ("medicine".equals(w)) return str(u, "school") != null && str(u, "profession") != null;
        return false;
    }

    private JsonObject department(JsonArray list, String id) {
        if (list == null) return null;
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            if (id.equals(str(d, "id")) || id.equals(str(d, "value"))) return d;
            JsonElement c = d.get("children");
            if (c != null && c.isJsonArray()) {
                JsonObject f = department(c.getAsJsonArray(), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private String imToken(JsonObject u) {
        if (str(u, "imToken") == null) u.addProperty("imToken", "im-H_" + str(u, "id"));
        return str(u, "imToken");
    }

    private JsonObject points(Req r, int n) {
        Store.add(r.user, "points", n);
        return o("points", num(r.user, "points"), "add", n);
    }

    // ------------------------------------------------------------------ home

    private List<JsonObject> byPage(String coll, String page) {
        return filter(s.list(coll), x -> page.isEmpty() || page.equals(str(x, "page")));
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparingInt(x -> num(x, key)));
        return c;
    }

    private void home() {
        on("GET", "/sapi/page/tab", r -> ja(sorted(s.list("tabs"), "order")));
        on("GET", "/sapi/page/banner", r -> ja(sorted(byPage("banners", r.p("page")), "sort")));
        on("GET", "/sapi/page/icon", r -> ja(sorted(byPage("icons", r.p("page")), "sort")));
        on("GET", "/sapi/page/ad", r -> ja(byPage("ads", r.p("page"))));
        on("GET", "/sapi/page/tag", r -> ja(sorted(byPage("tags", r.p("page")), "order")));
        on("GET", "/srapi/page/getPageTag", r -> o("result", ja(byPage("pageTags", r.p("pageId")))));
        on("GET", "/srapi/page/getPageModal", r -> o("result", ja(s.list("pageModals"))));
        on("GET", "/sapi/page/live", r -> {
            String pageId = r.p("pageId");
            List<JsonObject> l = filter(contents(), c -> "video".equals(str(c, "type")) && (pageId.isEmpty() || has(c, "pages", pageId)));
            l.sort(Comparator.comparingInt(c -> liveOrder(stage(c))));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : l) docs.add(liveDoc(c));
            return paged(docs, r.i("page", 1), r.i("limit", 10));
        });
        on("GET", "/sapi/page/contentList", r -> {
            String pageId = r.p("pageId"), category = r.p("category"), tag = r.p("tag"), keyword = r.p("keyword");
            List<JsonObject> l = filter(contents(), c -> (pageId.isEmpty() || has(c, "pages", pageId))
                    && (category.isEmpty() || category.equals(str(c, "category")))
                    && (tag.isEmpty() || tag.equals(str(c, "tag")) || tag.equals(str(c, "pageTag")))
                    && (contains(str(c, "title1"), keyword) || contains(str(c, "title2"), keyword)));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : l) docs.add(listDoc(c, r.uid()));
            JsonObject page = paged(docs, r.i("page", 1), r.i("limit", 10));
            JsonObject bq = category.isEmpty() ? null : s.find("boutiques", "id", category);
            if (bq != null) {
                JsonObject b = bq.deepCopy();
                b.addProperty("count", countIn(category));
                b.addProperty("set_count", countIn(category));
                page.add("boutique", b);
            }
            return page;
        });
        on("GET", "/sapi/home/boutique", r -> {
            String pageId = r.p("pageId"), tag = r.p("tagId");
            JsonArray cats = new JsonArray();
            for (JsonObject b : sorted(s.list("boutiques"), "sort")) {
                if (!pageId.isEmpty() && !has(b, "pages", pageId)) continue;
                if (!tag.isEmpty() && !tag.equals(str(b, "tag")) && !tag.equals(str(b, "pageTag"))) continue;
                JsonArray child = new JsonArray();
                for (JsonObject c : contents()) {
                    if (!str(b, "id").equals(str(c, "category"))) continue;
                    child.add(o("stage", stage(c), "is_like", s.marks.contains("like|" + str(c, "_id") + "|" + r.uid()), "likes", num(c, "likes"),
                            "favorites", num(c, "favorites"), "set_readNum", num(c, "readNum"), "read", num(c, "readNum"), "readNum", num(c, "readNum"),
                            "date", str(c, "date"), "id", str(c, "_id"), "title1", str(c, "title1"), "title2", str(c, "title2"), "thumb", str(c, "thumb"), "type", str(c, "type")));
                }
                cats.add(o("color", str(b, "color"), "home", bool(b, "home"), "count", child.size(), "id", str(b, "id"), "icon", str(b, "icon"),
                        "banner", str(b, "banner"), "name", str(b, "name"), "child", child));
            }
            return o("categories", cats);
        });
        on("GET", "/sapi/message/getCount", r -> {
            int n = 0;
            for (JsonObject m : s.list("messages")) if (r.uid().equals(str(m, "user")) && num(m, "read") == 0) n++;
            return o("count", n);
        });
        on("GET", "/sapi/hcp/share", r -> {
            String id = r.p("contentId"), type = r.p("type");
            JsonObject shares = s.db.getAsJsonObject("shares");
            JsonObject base = shares.has(type) ? shares.getAsJsonObject(type) : shares.getAsJsonObject("4");
            JsonObject c = id.isEmpty() ? null : s.find("contents", "_id", id);
            JsonObject t = id.isEmpty() ? null : s.find("teams", "id", id);
            String title = c != null ? str(c, "title1") : t != null ? str(t, "title1") : str(base, "title");
            if (!r.p("titleName").isEmpty()) title = r.p("titleName");
            String summary = c != null ? str(c, "title2") : t != null ? str(t, "desc") : str(base, "summary");
            String image = c != null ? str(c, "thumb") : t != null ? str(t, "thumb") : fileUrl("img/share-app.png");
            String href = str(base, "href") + (id.isEmpty() ? "" : "&id=" + id);
            return o("href", href, "title", title, "summary", summary, "imageUrl", image);
        });
    }

    private int countIn(String category) {
        int n = 0;
        for (JsonObject c : contents()) if (category.equals(str(c, "category"))) n++;
        return n;
    }

    private static int liveOrder(int stage) {
        return stage == 20 ? 0 : stage == 10 ? 1 : 2;
    }

    private List<JsonObject> contents() {
        return s.list("contents");
    }

    private static int stage(JsonObject c) {
        return c.has("detail") && c.get("detail").isJsonObject() ? num(c.getAsJsonObject("detail"), "stage") : 0;
    }

    private JsonObject liveDoc(JsonObject c) {
        JsonObject d = c.getAsJsonObject("detail");
        String start = str(d, "start");
        String livingTime = str(c, "date") != null && str(c, "date").length() >= 16 ? str(c, "date").substring(11, 16) : "";
        return o("comments", commentCount(str(c, "_id")), "likes", num(c, "likes"), "id", str(c, "_id"), "stage", stage(c), "title1", str(c, "title1"),
                "livingTime", livingTime, "favorites", num(c, "favorites"), "start", start, "date", str(c, "date"), "thumb", str(c, "thumb"),
                "detail", str(c, "desc"), "app_type", num(c, "app_type"));
    }

    private JsonObject listDoc(JsonObject c, String uid) {
        String id = str(c, "_id");
        return o("stage", stage(c), "is_favorite", s.marks.contains("favorite|" + id + "|" + uid), "comments", commentCount(id), "shares", num(c, "shared"),
                "shared", num(c, "shared"), "likes", num(c, "likes"), "favorites", num(c, "favorites"), "readNum", num(c, "readNum"), "set_readNum", num(c, "readNum"),
                "app_type", num(c, "app_type"), "date", str(c, "date"), "_id", id, "id", id, "title1", str(c, "title1"), "title2", str(c, "title2"),
                "thumb", str(c, "thumb"), "type", str(c, "type"), "name", c.has("detail") ? str(c.getAsJsonObject("detail"), "name") : null,
                "detail", str(c, "desc"), "read", num(c, "readNum"), "show", false);
    }

    private int commentCount(String contentId) {
        int n = 0;
        for (JsonObject m : s.list("comments")) if (contentId.equals(str(m, "content"))) n++;
        return n;
    }

    // ------------------------------------------------------------------ content detail

    private void content() {
        on("GET", "/sapi/content", r -> {
            JsonObject c = s.find("contents", "_id", r.p("id"));
            if (c == null) throw err(404, "内容不存在");
            Store.add(c, "readNum", 1);
            return contentBean(c, r.uid());
        });
        on("PUT", "/sapi/content/{}/signup", r -> {
            JsonObject c = content(r.groups[0]);
            JsonObject d = c.getAsJsonObject("detail");
            if (s.marks.add("signup|" + r.groups[0] + "|" + r.uid())) Store.add(d, "signups", 1);
            return o("success", true, "signups", num(d, "signups"));
        });
        on("PUT", "/sapi/content/{}/{}", r -> {
            JsonObject c = content(r.groups[0]);
            String action = r.groups[1];
            String field = action.equals("like") ? "likes" : action.equals("favorite") ? "favorites" : action.equals("share") ? "shared" : null;
            if (field == null) throw err(400, "不支持的操作");
            String mark = action + "|" + r.groups[0] + "|" + r.uid();
            boolean on;
            if (action.equals("share")) {
                s.marks.add(mark);
                Store.add(c, field, 1);
                on = true;
            } else if (s.marks.remove(mark)) {
                Store.add(c, field, -1);
                on = false;
            } else {
                s.marks.add(mark);
                Store.add(c, field, 1);
                on = true;
            }
            return o("num", num(c, field), "status", on);
        });
        on("GET", "/sapi/comment/content/{}", r -> comments(r, r.groups[0], false));
        on("GET", "/sapi/comment/living/{}", r -> comments(r, r.groups[0], true));
        on("POST", "/sapi/content/{}/comment", r -> {
            content(r.groups[0]);
            JsonObject doc = commentDoc(postComment("comments", r.groups[0], r), r.uid(), "comments");
            if (bool(r.json(), "living")) {
                // A live comment reaches the viewers through the content's IM chat room.
                JsonObject push = doc.deepCopy();
                push.addProperty("type", "SYS_ADD_COMMENT");
                TextMessage m = TextMessage.obtain(str(doc, "value"));
                m.setExtra(push.toString());
                RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.CHATROOM, r.groups[0], "system", m, null);
            }
            return doc;
        });
        on("PUT", "/sapi/comment/{}/like", r -> {
            JsonObject c = s.find("comments", "_id", r.groups[0]);
            if (c == null) throw err(404, "评论不存在");
            boolean on = toggleLike(c, "clike|" + r.groups[0] + "|" + r.uid());
            return o("num", num(c, "likeTimes"), "status", on);
        });
        on("POST", "/sapi/content/liveRecord", r -> {
            JsonObject b = r.json();
            String key = r.uid() + "|" + str(b, "content");
            // One record per video of a content; the content's latest one is kept under the content too.
            JsonObject rec = s.playRecords.get(key + "|" + str(b, "video_name"));
            if (rec == null) {
                rec = o("_id", s.nextId("rec"));
                s.playRecords.put(key + "|" + str(b, "video_name"), rec);
            }
            s.playRecords.put(key, rec);
            rec.addProperty("time_position", num(b, "time_position"));
            rec.addProperty("video_name", str(b, "video_name"));
            rec.addProperty("content", str(b, "content"));
            return o("id", str(rec, "_id"));
        });
        on("POST", "/sapi/content/notice", r -> ok());
        on("POST", "/sapi/addFootprint", r -> {
            s.arr("footprints").add(o("user", r.uid(), "source", r.p("source"), "date", now()));
            return ok();
        });
    }

    private JsonObject content(String id) {
        JsonObject c = s.find("contents", "_id", id);
        if (c == null) throw err(404, "内容不存在");
        return c;
    }

    private JsonObject contentBean(JsonObject c, String uid) {
        String id = str(c, "_id");
        JsonObject b = new JsonObject();
        for (String k : new String[]{"_id", "date", "type", "href", "thumb", "desc", "title1", "title2", "article", "liveUrl", "streamUrl", "notice"}) {
            if (c.has(k)) b.add(k, copy(c.get(k)));
        }
        JsonObject d = c.has("detail") ? c.getAsJsonObject("detail").deepCopy() : new JsonObject();
        d.addProperty("signup", s.marks.contains("signup|" + id + "|" + uid));
        if (!d.has("videos") && stage(c) == 40) d.add("videos", new JsonArray());
        JsonObject last = s.playRecords.get(uid + "|" + id);
        if (d.has("videos")) {
            // Where each video was left off, and which one was played last (VideoDetailFragment.syncRecord).
            JsonArray videos = d.getAsJsonArray("videos");
            for (int i = 0; i < videos.size(); i++) {
                JsonObject v = videos.get(i).getAsJsonObject();
                JsonObject vr = s.playRecords.get(uid + "|" + id + "|" + str(v, "name"));
                v.addProperty("time_position", vr == null ? 0 : num(vr, "time_position"));
                if (vr != null && vr == last) b.addProperty("video_index", i);
            }
        }
        b.add("detail", d);
        b.addProperty("success", true);
        b.addProperty("liked", s.marks.contains("like|" + id + "|" + uid));
        b.addProperty("favorited", s.marks.contains("favorite|" + id + "|" + uid));
        b.addProperty("likes", num(c, "likes"));
        b.addProperty("favorites", num(c, "favorites"));
        b.addProperty("shared", num(c, "shared"));
        b.addProperty("comments", commentCount(id));
        b.addProperty("readNum", num(c, "readNum"));
        b.addProperty("readCount", num(c, "readNum"));
        b.addProperty("app_type", num(c, "app_type"));
        b.addProperty("play", stage(c) == 20 || stage(c) == 40);
        JsonArray record = new JsonArray();
        if (last != null) record.add(last.deepCopy());
        b.add("record", record);
        return b;
    }

    private boolean toggleLike(JsonObject c, String mark) {
        if (s.marks.remove(mark)) {
            Store.add(c, "likeTimes", -1);
            return false;
        }
        s.marks.add(mark);
        Store.add(c, "likeTimes", 1);
        return true;
    }

    private JsonObject postComment(String coll, String contentId, Req r) {
        JsonObject b = r.json();
        String value = str(b, "value");
        if (value == null) value = str(b, "text");
        if (value == null) value = str(b, "comment");
        if (value == null) value = r.p("value");
        if (value == null || value.trim().isEmpty()) throw err(400, "评论内容不能为空");
        JsonObject u = r.user;
        JsonObject c = o("_id", s.nextId("cm"), "content", contentId, "user", str(u, "id"), "name", str(u, "name"), "avatar", str(u, "avatar"),
                "hospital", str(u, "hospital"), "value", value, "date", now(), "likeTimes", 0, "official", false, "isTop", false,
                "replyTo", str(b, "first_from"), "from", str(b, "from"), "living", bool(b, "living"));
        s.arr(coll).add(c);
        return c;
    }

    private JsonObject comments(Req r, String contentId, boolean living) {
        return commentPage("comments", contentId, living, r);
    }

    private JsonObject commentPage(String coll, String contentId, boolean living, Req r) {
        List<JsonObject> all = s.list(coll);
        List<JsonObject> tops = filter(all, c -> contentId.equals(str(c, "content")) && str(c, "replyTo") == null && (!living || bool(c, "living")));
        Collections.reverse(tops);
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject c : tops) docs.add(commentDoc(c, r.uid(), coll));
        JsonObject page = paged(docs, r.i("page", 1), r.i("limit", 10));
        JsonObject out = new JsonObject();
        out.addProperty("total", docs.size());
        out.add("docs", page.get("docs"));
        JsonArray count = new JsonArray();
        count.add(o("total", filter(all, c -> contentId.equals(str(c, "content"))).size()));
        out.add("count", count);
        return out;
    }

    private JsonObject commentDoc(JsonObject c, String uid, String coll) {
        String id = str(c, "_id");
        JsonObject d = o("_id", id, "id", id, "avatar", str(c, "avatar"), "date", str(c, "date"), "name", str(c, "name"), "type", "comment",
                "hospital", str(c, "hospital"), "value", str(c, "value"), "official", bool(c, "official"), "likeTimes", num(c, "likeTimes"),
                "liked", s.marks.contains("clike|" + id + "|" + uid), "isTop", bool(c, "isTop"),
                "levelFromInfo", "");
        String from = str(c, "from");
        JsonObject replied = from == null ? null : s.find(coll, "_id", from);
        // the "@name:value" quote of a reply: the comment it answers
        d.addProperty("nameFromInfo", replied == null ? null : str(replied, "name"));
        d.addProperty("valueFromInfo", replied == null ? null : str(replied, "value"));
        if (replied == null && str(c, "replyTo") != null) replied = s.find(coll, "_id", str(c, "replyTo"));
        d.add("replied", replied == null ? JsonNull.INSTANCE : o("name", str(replied, "name"), "value", str(replied, "value")));
        if (str(c, "replyTo") == null) {
            JsonArray replies = new JsonArray();
            for (JsonObject x : s.list(coll)) {
                if (id.equals(str(x, "replyTo"))) replies.add(commentDoc(x, uid, coll));
            }
            JsonArray item = new JsonArray();
            item.add(o("total", replies.size(), "docs", replies));
            d.add("item", item);
        } else {
            JsonArray item = new JsonArray();
            item.add(o("total", 0, "docs", new JsonArray()));
            d.add("item", item);
        }
        return d;
    }

    // ------------------------------------------------------------------ teams, search, messages

    private void teamsSearchMessages() {
        on("GET", "/sapi/expertteamcategory", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.list("teamCategories")) out.add(o("id", str(c, "id"), "name", str(c, "name"), "checked", false));
            return out;
        });
        on("GET", "/sapi/expertteam", r -> {
            String category = r.p("category"), pageId = r.p("pageId");
            JsonArray out = new JsonArray();
            for (JsonObject t : s.list("teams")) {
                if (!category.isEmpty() && !category.equals("全部") && !category.equals(str(t, "category")) && !category.equals(str(t, "categoryName"))) continue;
                if (!pageId.isEmpty() && !pageId.equals(str(t, "pageId"))) continue;
                out.add(o("id", str(t, "id"), "title1", str(t, "title1"), "title2", str(t, "title2"), "thumb", str(t, "thumb")));
            }
            return out;
        });
        on("GET", "/sapi/expertteam/{}", r -> {
            JsonObject t = s.find("teams", "id", r.groups[0]);
            if (t == null) throw err(404, "团队不存在");
            JsonArray top = new JsonArray();
            for (JsonObject c : contents()) if (r.groups[0].equals(str(c, "team")) && bool(c, "top")) top.add(teamItem(c, r.uid()));
            return o("title1", str(t, "title1"), "desc", str(t, "desc"), "contact", str(t, "contact"), "intro", str(t, "intro"), "id", str(t, "id"),
                    "thumb", str(t, "thumb"), "top", top, "tabs", copy(t.get("tabs")), "photos", copy(t.get("photos")), "docs", new JsonArray());
        });
        on("GET", "/sapi/content/list", r -> {
            String tab = r.p("tab"), category = r.p("category");
            List<JsonObject> l = filter(contents(), c -> (tab.isEmpty() || tab.equals(str(c, "tab")) || tab.equals(str(c, "team")))
                    && (category.isEmpty() || category.equals(str(c, "category"))));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : l) docs.add(teamItem(c, r.uid()));
            return paged(docs, r.i("page", 1), r.i("limit", 10));
        });
        on("GET", "/srapi/page/search", r -> {
            String k = r.p("keyword");
            JsonArray out = new JsonArray();
            List<JsonObject> a = new ArrayList<>(), b = new ArrayList<>(), v = new ArrayList<>();
            if (!k.isEmpty()) {
                for (JsonObject c : contents()) {
                    if (contains(str(c, "title1"), k) || contains(str(c, "title2"), k)) {
                        a.add(o("_id", str(c, "_id"), "title1", str(c, "title1"), "title2", str(c, "title2"), "picture", str(c, "thumb"), "createdAt", str(c, "date")));
                    }
                }
                for (JsonObject t : s.list("teams")) {
                    if (contains(str(t, "title1"), k) || contains(str(t, "title2"), k) || contains(str(t, "desc"), k)) {
                        b.add(o("_id", str(t, "id"), "title1", str(t, "title1"), "title2", str(t, "title2"), "picture", str(t, "thumb")));
                    }
                }
                for (JsonObject x : s.list("videos")) {
                    if (contains(str(x, "title"), k) || tagsContain(x, k)) v.add(videoDoc(x, r.uid()));
                }
            }
            if (!a.isEmpty()) out.add(o("type", 1, "list", ja(a)));
            if (!b.isEmpty()) out.add(o("type", 2, "list", ja(b)));
            if (!v.isEmpty()) out.add(o("type", 3, "list", ja(v)));
            return out;
        });
        on("GET", "/sapi/message", r -> {
            List<JsonObject> l = filter(s.list("messages"), m -> r.uid().equals(str(m, "user")));
            l.sort((x, y) -> String.valueOf(str(y, "sentTime")).compareTo(String.valueOf(str(x, "sentTime"))));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject m : l) {
                JsonObject d = m.deepCopy();
                d.addProperty("id", str(m, "_id"));
                docs.add(d);
            }
            return paged(docs, r.i("page", 1), r.i("limit", 10));
        });
        on("POST", "/sapi/readMessage", r -> {
            JsonObject b = r.json();
            List<String> ids = new ArrayList<>();
            for (String k : new String[]{"id", "_id", "messageId", "message"}) if (str(b, k) != null) ids.add(str(b, k));
            if (b.has("ids") && b.get("ids").isJsonArray()) for (JsonElement e : b.getAsJsonArray("ids")) ids.add(e.getAsString());
            int n = 0;
            for (JsonObject m : s.list("messages")) {
                if (!r.uid().equals(str(m, "user"))) continue;
                if (ids.isEmpty() || ids.contains(str(m, "_id"))) {
                    m.addProperty("read", 1);
                    n++;
                }
            }
            return o("read", n);
        });
    }

    private boolean tagsContain(JsonObject v, String k) {
        JsonElement t = v.get("tags");
        if (t != null && t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) if (e.getAsString().contains(k)) return true;
        return false;
    }

    private JsonObject teamItem(JsonObject c, String uid) {
        String id = str(c, "_id");
        return o("id", id, "stage", stage(c), "title1", str(c, "title1"), "title2", str(c, "title2"), "date", str(c, "date"), "notice", null,
                "thumb", str(c, "thumb"), "readNum", num(c, "readNum"), "favorites", num(c, "favorites"),
                "is_favorite", s.marks.contains("favorite|" + id + "|" + uid), "type", str(c, "type"));
    }

    // ------------------------------------------------------------------ short videos

    private List<String> followsOf(String uid) {
        List<String> l = new ArrayList<>();
        for (JsonObject f : s.list("follows")) if (uid.equals(str(f, "user"))) l.add(str(f, "videoAccountId"));
        return l;
    }

    private boolean liked(String uid, String videoId) {
        for (JsonObject f : s.list("videoLikes")) if (uid.equals(str(f, "user")) && videoId.equals(str(f, "videoId"))) return true;
        return false;
    }

    private JsonObject account(String idOrAccount) {
        JsonObject a = s.find("videoAccounts", "videoAccountId", idOrAccount);
        if (a == null) a = s.find("videoAccounts", "accountId", idOrAccount);
        if (a == null) throw err(404, "账号不存在");
        return a;
    }

    private JsonObject videoDoc(JsonObject v, String uid) {
        JsonObject a = account(str(v, "videoAccountId"));
        JsonObject d = v.deepCopy();
        d.addProperty("account", str(a, "accountId"));
        d.addProperty("accountId", str(a, "accountId"));
        d.addProperty("hcpId", str(a, "hcpId"));
        d.addProperty("hcpName", str(a, "hcpName"));
        d.addProperty("avatar", str(a, "avatar"));
        d.addProperty("followCount", num(a, "followCount"));
        d.addProperty("followed", followsOf(uid).contains(str(a, "videoAccountId")));
        d.addProperty("liked", liked(uid, str(v, "videoId")));
        d.addProperty("commentCount", filter(s.list("videoComments"), c -> str(v, "videoId").equals(str(c, "content"))).size());
        d.addProperty("picWidth", num(v, "videoWidth"));
        d.addProperty("picHeight", num(v, "videoHeight"));
        d.addProperty("status", 1);
        d.addProperty("isFull", num(v, "videoWidth") > num(v, "videoHeight"));
        d.addProperty("href", s.base + "/forms/page?title=video&id=" + str(v, "videoId"));
        d.addProperty("updatedAt", str(v, "createdAt"));
        return d;
    }

    private JsonObject accountInfo(JsonObject a, String uid) {
        boolean f = followsOf(uid).contains(str(a, "videoAccountId"));
        return o("_id", str(a, "videoAccountId"), "videoAccountId", str(a, "videoAccountId"), "accountId", str(a, "accountId"), "hcpId", str(a, "hcpId"),
                "avatar", str(a, "avatar"), "followCount", num(a, "followCount"), "followed", f, "hcpName", str(a, "hcpName"),
                "hospitalName", str(a, "hospitalName"), "shareCount", num(a, "shareCount"));
    }

    private JsonObject videoPage(List<JsonObject> l, Req r) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject v : l) docs.add(videoDoc(v, r.uid()));
        return paged(docs, r.i("page", 1), r.i("limit", 10));
    }

    private JsonObject video(String id) {
        JsonObject v = s.find("videos", "videoId", id);
        if (v == null) throw err(404, "视频不存在");
        return v;
    }

    private void video() {
        on("GET", "/srapi/video/recommends", r -> videoPage(filter(s.list("videos"), v -> num(v, "isRecommend") == 1), r));
        on("GET", "/srapi/video/likes", r -> videoPage(filter(s.list("videos"), v -> liked(r.uid(), str(v, "videoId"))), r));
        on("GET", "/srapi/video/follows", r -> videoPage(filter(s.list("videos"), v -> followsOf(r.uid()).contains(str(v, "videoAccountId"))), r));
        on("GET", "/srapi/video/list", r -> {
            String acc = r.p("accountId"), k = r.p("keywords").isEmpty() ? r.p("keyword") : r.p("keywords");
            return videoPage(filter(s.list("videos"), v -> (acc.isEmpty() || acc.equals(str(account(str(v, "videoAccountId")), "accountId")) || acc.equals(str(v, "videoAccountId")))
                    && (contains(str(v, "title"), k) || tagsContain(v, k))), r);
        });
        on("GET", "/srapi/video/detail", r -> videoDoc(video(r.p("videoId")), r.uid()));
        on("GET", "/srapi/video/record/view", r -> {
            JsonObject v = video(r.p("videoId"));
            Store.add(v, "viewCount", 1);
            return videoDoc(v, r.uid());
        });
        on("GET", "/srapi/video/record/share", r -> {
            JsonObject v = video(r.p("videoId"));
            Store.add(v, "shareCount", 1);
            return videoDoc(v, r.uid());
        });
        on("GET", "/srapi/video/record/like", r -> {
            JsonObject v = video(r.p("videoId"));
            String st = r.p("status");
            boolean want = st.isEmpty() ? !liked(r.uid(), str(v, "videoId")) : st.equals("1") || st.equals("true");
            boolean was = liked(r.uid(), str(v, "videoId"));
            if (want && !was) {
                s.arr("videoLikes").add(o("user", r.uid(), "videoId", str(v, "videoId")));
                Store.add(v, "likeCount", 1);
            } else if (!want && was) {
                JsonArray a = s.arr("videoLikes");
                for (int i = a.size() - 1; i >= 0; i--) {
                    JsonObject f = a.get(i).getAsJsonObject();
                    if (r.uid().equals(str(f, "user")) && str(v, "videoId").equals(str(f, "videoId"))) a.remove(i);
                }
                Store.add(v, "likeCount", -1);
            }
            return videoDoc(v, r.uid());
        });
        on("GET", "/srapi/video/account/hots", r -> {
            List<JsonObject> l = sorted(s.list("videoAccounts"), "followCount");
            Collections.reverse(l);
            return accountPage(l, r);
        });
        on("GET", "/srapi/video/account/follows", r -> {
            List<String> f = followsOf(r.uid());
            return accountPage(filter(s.list("videoAccounts"), a -> f.contains(str(a, "videoAccountId"))), r);
        });
        on("GET", "/srapi/video/account/follow", r -> follow(r, true));
        on("GET", "/srapi/video/account/unfollow", r -> follow(r, false));
        on("GET", "/srapi/video/account/userinfo", r -> accountInfo(account(r.p("accountId")), r.uid()));
        on("GET", "/srapi/video/account/share", r -> {
            JsonObject a = account(r.p("videoAccountId"));
            Store.add(a, "shareCount", 1);
            return o("href", s.base + "/forms/page?title=account&id=" + str(a, "videoAccountId"), "title", str(a, "hcpName"),
                    "summary", str(a, "hospitalName"), "imageUrl", str(a, "avatar"));
        });
        on("GET", "/srapi/hcpVideoComment/list", r -> commentPage("videoComments", r.p("content"), false, r));
        on("POST", "/srapi/hcpVideoComment/comment", r -> {
            JsonObject b = r.json();
            String content = str(b, "content") != null ? str(b, "content") : str(b, "videoId");
            video(content);
            return commentDoc(postComment("videoComments", content, r), r.uid(), "videoComments");
        });
        on("POST", "/srapi/hcpVideoComment/like", r -> {
            JsonObject b = r.json();
            String id = str(b, "comment") != null ? str(b, "comment") : str(b, "id") != null ? str(b, "id") : str(b, "commentId") != null ? str(b, "commentId") : str(b, "_id");
            JsonObject c = s.find("videoComments", "_id", id);
            if (c == null) throw err(404, "评论不存在");
            // "like" (when sent) is the state wanted; without it the like toggles
            if (!b.has("like") || bool(b, "like") != s.marks.contains("clike|" + id + "|" + r.uid())) toggleLike(c, "clike|" + id + "|" + r.uid());
            return commentDoc(c, r.uid(), "videoComments");
        });
    }

    private JsonObject accountPage(List<JsonObject> l, Req r) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject a : l) {
            JsonObject d = accountInfo(a, r.uid());
            JsonArray vids = new JsonArray();
            for (JsonObject v : s.list("videos")) if (str(a, "videoAccountId").equals(str(v, "videoAccountId"))) vids.add(videoDoc(v, r.uid()));
            d.add("videos", vids);
            docs.add(d);
        }
        return paged(docs, r.i("page", 1), r.i("limit", 10));
    }

    private JsonObject follow(Req r, boolean on) {
        JsonObject a = account(r.p("videoAccountId"));
        String id = str(a, "videoAccountId");
        boolean was = followsOf(r.uid()).contains(id);
        if (on && !was) {
            s.arr("follows").add(o("user", r.uid(), "videoAccountId", id));
            Store.add(a, "followCount", 1);
        } else if (!on && was) {
            JsonArray arr = s.arr("follows");
            for (int i = arr.size() - 1; i >= 0; i--) {
                JsonObject f = arr.get(i).getAsJsonObject();
                if (r.uid().equals(str(f, "user")) && id.equals(str(f, "videoAccountId"))) arr.remove(i);
            }
            Store.add(a, "followCount", -1);
        }
        JsonObject d = accountInfo(a, r.uid());
        d.addProperty("videoAccountId", id);
        return d;
    }

    // ------------------------------------------------------------------ work tab, IM

    private JsonObject consumer(String idOrAccount) {
        String key = idOrAccount.startsWith("C_") ? idOrAccount.substring(2) : idOrAccount;
        JsonObject c = s.find("consumers", "_id", key);
        if (c == null) c = s.find("consumers", "account", key);
        return c;
    }

    private JsonObject group(String id) {
        JsonObject g = s.find("groupChats", "id", id);
        if (g == null) throw err(404, "群聊不存在");
        return g;
    }

    private void work() {
        on("POST", "/sapi/hcp/consumers/status", r -> {
            JsonElement ids = r.json().get("consumers");
            if (ids != null && ids.isJsonPrimitive()) ids = JsonParser.parseString(ids.getAsString());
            JsonArray bind = new JsonArray();
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    String id = e.getAsString();
                    JsonObject c = s.find("chatConsumers", "id", id);
                    JsonObject p = consumer(id);
                    if (c == null && p == null) continue;
                    String name = c != null ? str(c, "name") : str(p, "name");
                    String avatar = c != null ? str(c, "avatar") : str(p, "avatar");
                    long time = System.currentTimeMillis();
                    bind.add(o("id", id, "time", time,
                            "msg", o("remark", c == null ? "" : str(c, "remark"), "status", c == null ? 0 : num(c, "status"),
                                    "expiryDate", c == null || !c.has("expiryDate") ? 0L : c.get("expiryDate").getAsLong(),
                                    "chatContent", o("content", c == null ? "" : str(c, "content")), "time", time),
                            "info", o("name", name, "avatar", avatar)));
                }
            }
            return o("bind", bind);
        });
        on("GET", "/srapi/group-chat/list", r -> {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject g : s.list("groupChats")) {
                if (!r.uid().equals(str(g, "hcp")) && !isMember(g, r.uid())) continue;
                docs.add(o("id", str(g, "id"), "avatar", str(g, "avatar"), "hcp", str(g, "hcp"), "name", str(g, "name"),
                        "consumer", str(g, "consumer"), "noDisturb", configValue(g, r.uid(), "no__disturb", str(g, "noDisturb"))));
            }
            return paged(docs, r.i("page", 1), r.i("pageSize", 10));
        });
        on("GET", "/srapi/group-chat/config", r -> {
            JsonObject g = group(r.p("groupChatId"));
            JsonArray result = new JsonArray();
            result.add(o("key", "no__disturb", "value", configValue(g, r.uid(), "no__disturb", str(g, "noDisturb"))));
            result.add(o("key", "my__group__alias", "value", configValue(g, r.uid(), "my__group__alias", str(r.user, "name"))));
            return o("success", true, "result", result);
        });
        on("PUT", "/srapi/group-chat/config", r -> {
            JsonObject g = group(r.p("groupChatId"));
            String key = r.p("key");
            if (!key.equals("no__disturb") && !key.equals("my__group__alias")) throw err(400, "不支持的设置");
            if (!g.has("config")) g.add("config", new JsonObject());
            g.getAsJsonObject("config").addProperty(r.uid() + "|" + key, r.p("value"));
            if (key.equals("my__group__alias")) {
                for (JsonElement m : g.getAsJsonArray("members")) {
                    if (r.uid().equals(str(m.getAsJsonObject(), "id"))) m.getAsJsonObject().addProperty("nickName", r.p("value"));
                }
            }
            return ok();
        });
        on("GET", "/srapi/assistant/getGroupChatMembers", r -> {
            JsonObject g = group(r.p("groupchatId"));
            JsonArray list = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("members")) {
                JsonObject x = m.getAsJsonObject().deepCopy();
                JsonObject u = s.find("users", "id", str(x, "id"));
                JsonObject c = consumer(str(x, "id"));
                JsonObject a = s.find("assistants", "_id", str(x, "id"));
                x.addProperty("avatar", u != null ? str(u, "avatar") : c != null ? str(c, "avatar") : a != null ? str(a, "avatar") : null);
                list.add(x);
            }
            return o("success", true, "result", o("groupId", str(g, "id"), "list", list));
        });
        on("GET", "/srapi/assistant/getgroupchatId", r -> {
            JsonObject c = consumer(r.p("consumerid"));
            if (c == null || str(c, "groupChatId") == null) throw err(404, "群聊不存在");
            return o("success", true, "result", o("groupId", str(c, "groupChatId"), "list", new JsonArray()));
        });
        on("GET", "/srapi/assistant/getConsumerInfo", r -> {
            JsonObject c = consumer(r.p("consumerid"));
            if (c == null) throw err(404, "患者不存在");
            return o("success", true, "result", o("name", str(c, "name"), "sex", num(c, "sex"), "birthday", str(c, "birthday"), "phone", str(c, "phone"),
                    "diseasesImgs", copy(c.get("diseasesImgs")), "provinceName", str(c, "provinceName"), "cityName", str(c, "cityName"),
                    "diseases", str(c, "diseases"), "idcard", str(c, "idcard")));
        });
        on("POST", "/sapi/auth/authLogin", r -> {
            JsonObject b = r.json();
            String key = str(b, "key");
            int step = num(b, "step");
            if (key == null || key.isEmpty()) throw err(400, "二维码无效");
            if (step == 1) {
                s.scanKeys.put(key, 1);
                return o("key", key, "step", 1);
            }
            Integer st = s.scanKeys.get(key);
            if (st == null || st != 1) throw err(400, "二维码已失效，请重新扫描");
            s.scanKeys.put(key, 2);
            return o("key", key, "step", 2, "user", r.uid());
        });
    }

    private boolean isMember(JsonObject g, String uid) {
        for (JsonElement m : g.getAsJsonArray("members")) if (uid.equals(str(m.getAsJsonObject(), "id"))) return true;
        return false;
    }

    private String configValue(JsonObject g, String uid, String key, String def) {
        JsonObject c = g.has("config") ? g.getAsJsonObject("config") : null;
        String v = c == null ? null : str(c, uid + "|" + key);
        return v != null ? v : def;
    }

    // ------------------------------------------------------------------ patients, assistants, SMS

    private JsonObject patientRow(JsonObject c) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"_id", "name", "account", "provinceName", "cityName", "createdAt", "sex", "birthday", "diseases", "phone", "avatar", "groupChatId", "diagnose"}) {
            d.add(k, copy(c.get(k)));
        }
        // MyPatientListBean reads sex as its text (男/女).
        d.addProperty("sex", "1".equals(str(c, "sex")) ? "男" : "2".equals(str(c, "sex")) ? "女" : str(c, "sex"));
        JsonArray tags = new JsonArray();
        if (c.has("tags")) for (JsonElement t : c.getAsJsonArray("tags")) {
            JsonObject tag = s.find("patientTags", "_id", t.getAsString());
            tags.add(tag != null ? str(tag, "name") : t.getAsString());
        }
        d.add("tags", tags);
        JsonArray hcp = new JsonArray();
        JsonObject owner = s.find("users", "id", str(c, "respHcp") != null ? str(c, "respHcp") : str(c, "hcp"));
        if (owner != null) hcp.add(o("account", str(owner, "id"), "name", str(owner, "name"), "consumer", str(c, "_id"), "groupChatId", str(c, "groupChatId")));
        d.add("RespHcp", hcp);
        JsonArray as = new JsonArray();
        if (c.has("assistants")) for (JsonElement a : c.getAsJsonArray("assistants")) {
            JsonObject x = s.find("assistants", "_id", a.getAsString());
            if (x != null) as.add(o("name", str(x, "name"), "_id", str(x, "_id")));
        }
        d.add("assistants", as);
        return d;
    }

    private JsonObject patientList(Req r, Predicate<JsonObject> mine) {
        String name = r.p("name");
        int info = r.i("infoType", 0);
        List<JsonObject> l = filter(s.list("consumers"), c -> mine.test(c) && contains(str(c, "name"), name)
                && (info == 0 || (info == 1) == bool(c, "infoComplete")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : slice(l, r.i("page", 1), r.i("pageSize", 10))) rows.add(patientRow(c));
        return o("success", true, "result", o("list", ja(rows), "total", l.size()));
    }

    private JsonObject assistantRow(JsonObject a, String uid) {
        return o("_id", str(a, "_id"), "name", str(a, "name"), "school", str(a, "school"), "avatar", str(a, "avatar"), "companyName", str(a, "companyName"),
                "companyDep", str(a, "companyDep"), "titleName", str(a, "titleName"), "hospitalname", str(a, "hospitalname"),
                "departmentname", str(a, "departmentname"), "companyPosition", str(a, "companyPosition"), "isbind", bound(uid, str(a, "_id")),
                "waitRole", str(a, "waitRole"));
    }

    private boolean bound(String uid, String assistant) {
        for (JsonObject b : s.list("assistantBinds")) if (uid.equals(str(b, "user")) && assistant.equals(str(b, "assistant"))) return true;
        return false;
    }

    private void patients() {
        on("GET", "/srapi/assistant/getConsumersByHcp", r -> patientList(r, c -> r.uid().equals(str(c, "hcp"))));
        on("GET", "/srapi/assistant/getConsumersByRespHcp", r -> patientList(r, c -> r.uid().equals(str(c, "respHcp"))));
        on("GET", "/srapi/consumer/getTags", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.list("patientTags")) out.add(o("_id", str(t, "_id"), "type", str(t, "type"), "name", str(t, "name"), "select", false));
            return o("success", true, "result", out);
        });
        on("POST", "/srapi/consumer/changetags", r -> {
            JsonObject b = r.json();
            JsonObject c = consumer(str(b, "consumer") == null ? "" : str(b, "consumer"));
            if (c == null) throw err(404, "患者不存在");
            JsonArray tags = new JsonArray();
            if (b.has("list") && b.get("list").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("list")) {
                    String id = str(e.getAsJsonObject(), "tagid");
                    if (id != null) tags.add(id);
                }
            }
            c.add("tags", tags);
            return o("consumer", str(c, "account"), "tags", tags);
        });
        on("GET", "/srapi/assistant/getMyAssistantList", r -> {
            List<JsonObject> l = filter(s.list("assistants"), a -> bound(r.uid(), str(a, "_id")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : slice(l, r.i("page", 1), r.i("pageSize", 10))) rows.add(assistantRow(a, r.uid()));
            return o("success", true, "result", o("list", ja(rows), "total", l.size()));
        });
        on("GET", "/srapi/assistant/getRecommendListByAssistants", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : s.list("assistants")) {
                if (!bool(a, "recommend")) continue;
                out.add(o("avatar", str(a, "avatar"), "_id", str(a, "_id"), "name", str(a, "name"), "titleName", str(a, "titleName"),
                        "hospitalname", str(a, "hospitalname"), "departmentname", str(a, "departmentname"), "isbind", bound(r.uid(), str(a, "_id"))));
            }
            return o("success", true, "result", out);
        });
        on("GET", "/srapi/assistant/getHcpListByName", r -> {
            String name = r.p("name");
            List<JsonObject> l = filter(s.list("assistants"), a -> contains(str(a, "name"), name) || name.equals(str(a, "_id")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : slice(l, r.i("page", 1), r.i("pageSize", 10))) rows.add(assistantRow(a, r.uid()));
            return o("success", true, "result", o("list", ja(rows), "total", l.size()));
        });
        on("POST", "/srapi/assistant/bindAssistatnt", r -> {
            String id = r.p("assistantId");
            if (s.find("assistants", "_id", id) == null) throw err(404, "助手不存在");
            if (bound(r.uid(), id)) throw err(400, "已绑定该助手");
            s.arr("assistantBinds").add(o("user", r.uid(), "assistant", id));
            return ok();
        });
        on("POST", "/srapi/assistant/unbindAssistatnt", r -> {
            String id = r.p("assistantId");
            JsonArray a = s.arr("assistantBinds");
            boolean removed = false;
            for (int i = a.size() - 1; i >= 0; i--) {
                JsonObject b = a.get(i).getAsJsonObject();
                if (r.uid().equals(str(b, "user")) && id.equals(str(b, "assistant"))) {
                    a.remove(i);
                    removed = true;
                }
            }
            if (!removed) throw err(400, "未绑定该助手");
            return ok();
        });
        on("GET", "/srapi/assistant/getsmstemplate", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.list("smsTemplates")) out.add(o("_id", str(t, "_id"), "name", str(t, "name"), "content", str(t, "content"), "select", false));
            return o("success", true, "result", out);
        });
        on("GET", "/srapi/consumer-visit/template", r -> {
            List<JsonObject> l = s.list("smsTemplates");
            return new JsonPrimitive(l.isEmpty() ? "" : str(l.get(0), "content"));
        });
        on("POST", "/srapi/consumer-visit/send", r -> {
            if (r.p("text").trim().isEmpty()) throw err(400, "请选择短信模板");
            JsonObject c = consumer(r.p("consumer"));
            if (c == null) throw err(404, "患者不存在");
            s.arr("smsSent").add(o("user", r.uid(), "consumer", str(c, "account"), "phone", str(c, "phone"), "text", r.p("text"), "date", now()));
            System.out.println("[backend SMS] to " + str(c, "phone") + ": " + r.p("text"));
            return o("success", true);
        });
    }

    // ------------------------------------------------------------------ research platform

    private JsonObject kyPatient(String code) {
        JsonObject p = s.find("kyPatients", "patientCode", code);
        if (p == null) throw err(404, "患者不存在");
        return p;
    }

    private JsonObject topic(String code) {
        return s.find("topics", "topicCode", code);
    }

    private JsonObject topicOf(JsonObject p, String topicCode) {
        if (p.has("topics")) for (JsonElement e : p.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (topicCode == null || topicCode.isEmpty() || topicCode.equals(str(t, "topicCode"))) return t;
        }
        return null;
    }

    /** PatientItemBean / PatientListBean row: the patient's fields and one topic's fields flattened. */
    private JsonObject patientItem(JsonObject p, String topicCode) {
        JsonObject d = p.deepCopy();
        d.remove("owner");
        JsonObject t = topicOf(p, topicCode);
        if (t != null) for (Map.Entry<String, JsonElement> e : t.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        if (!d.has("topics")) d.add("topics", new JsonArray());
        return d;
    }

    private String ky(Req r) {
        String k = str(r.user, "kyAccount");
        if (k == null) throw err(400, "请先关联科研平台账号");
        return k;
    }

    private List<JsonObject> myKyPatients(Req r) {
        String k = ky(r);
        return filter(s.list("kyPatients"), p -> k.equals(str(p, "owner")));
    }

    private void research() {
        on("GET", "/srapi/ky-account/status", r -> {
            JsonObject u = r.user;
            if (!"hcp".equals(str(u, "waitRole")) || !basicsComplete(u)) return o("code", -100, "msg", "请先完善个人信息");
            if (str(u, "kyAccount") == null) return o("code", -200, "msg", "未关联科研平台账号");
            if (!"hcp".equals(str(u, "role"))) return o("code", -300, "msg", "认证审核中，暂不能使用");
            return o("code", 0, "msg", "ok");
        });
        on("PUT", "/srapi/ky-account/check", r -> {
            JsonObject a = s.find("kyAccounts", "username", r.p("username"));
            if (a == null) return o("code", -10, "msg", "平台账号不存在");
            if (!r.p("password").equals(str(a, "password"))) return o("code", -20, "msg", "密码错误");
            r.user.addProperty("kyAccount", str(a, "username"));
            return o("code", 0, "msg", "关联成功");
        });
        on("PUT", "/srapi/ky-account/register", r -> {
            String name = r.p("username");
            if (name.isEmpty() || r.p("password").isEmpty()) throw err(400, "请输入平台账号和密码");
            if (s.find("kyAccounts", "username", name) != null) throw err(400, "账号已存在");
            s.arr("kyAccounts").add(o("username", name, "password", r.p("password")));
            r.user.addProperty("kyAccount", name);
            return ok();
        });
        on("GET", "/srapi/ky-account/myTopics", r -> {
            List<JsonObject> pats = myKyPatients(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.list("topics")) {
                int n = 0;
                for (JsonObject p : pats) if (topicOf(p, str(t, "topicCode")) != null) n++;
                rows.add(o("topicName", str(t, "topicName"), "topicState", str(t, "topicState"), "doctorName", str(t, "doctorName"),
                        "patientsNum", n, "realPatientsNum", n, "patientEventSummaryNum", 0, "experPatientsNum", n, "patientEventExitexperimentNum", 0,
                        "isSelect", false, "topicCode", str(t, "topicCode"), "doctorNum", num(t, "doctorNum")));
            }
            return records(rows, r.i("pageNum", 1), r.i("pageSize", 10));
        });
        on("GET", "/srapi/ky-account/topicPatients", r -> {
            String topic = r.p("topicCode"), name = r.p("patientName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : myKyPatients(r)) {
                if (topicOf(p, topic) == null || !contains(str(p, "patientName"), name)) continue;
                rows.add(patientItem(p, topic));
            }
            return o("status", 1, "msg", "ok", "data", records(rows, r.i("pageNum", 1), r.i("pageSize", 10)));
        });
        on("GET", "/srapi/ky-account/patients", r -> {
            String topic = r.p("busTopicCode"), card = r.p("cardNo"), phone = r.p("phone"), name = r.p("patientName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : myKyPatients(r)) {
                if (!topic.isEmpty() && topicOf(p, topic) == null) continue;
                if (!contains(str(p, "cardNo"), card) || !contains(str(p, "phone"), phone) || !contains(str(p, "patientName"), name)) continue;
                rows.add(patientItem(p, topic));
            }
            return records(rows, r.i("pageNum", 1), r.i("pageSize", 10));
        });
        on("GET", "/srapi/ky-account/patients/{}", r -> {
            JsonObject p = kyPatient(r.groups[0]), d = patientItem(p, r.p("topic"));
            // PatientItemBean reads account as an object with the patient's phone (the list rows read it as text).
            if (str(p, "account") != null) d.add("account", o("_id", str(p, "account"), "phone", str(p, "phone")));
            return d;
        });
        on("GET", "/srapi/ky-account/patient/topics", r -> copy(kyPatient(r.p("patientCode")).get("topics")));
        on("POST", "/srapi/ky-account/savePatient", r -> {
            String owner = ky(r);
            if (r.p("patientName").trim().isEmpty()) return o("status", 0, "msg", "请输入患者姓名", "data", null);
            String code = r.p("patientCode");
            JsonObject p;
            // a code that is an app patient's account id (PatientWordFragment, 患者库) saves that patient on the platform
            JsonObject app = code.isEmpty() || s.find("kyPatients", "patientCode", code) != null ? null : s.find("consumers", "account", code);
            if (code.isEmpty() || app != null) {
                for (JsonObject x : s.list("kyPatients")) {
                    if (!r.p("cardNo").isEmpty() && r.p("cardNo").equals(str(x, "cardNo"))) return o("status", 0, "msg", "该身份证号的患者已存在", "data", null);
                }
                code = "KP" + s.nextId("");
                p = o("patientCode", code, "owner", owner, "bindDate", "", "topics", new JsonArray());
                s.arr("kyPatients").add(p);
                if (app != null) {
                    p.addProperty("account", str(app, "account"));
                    app.addProperty("kyPatientCode", code);
                }
            } else {
                p = kyPatient(code);
            }
            for (String k : new String[]{"patientName", "pinyin", "testCode", "cardNo", "phone", "birthday", "gender", "height", "weight", "nativePlace", "address", "outpatientNo", "inpatientNo"}) {
                if (r.params.containsKey(k)) p.addProperty(k, r.p(k));
            }
            JsonObject t = topicOf(p, r.p("topicCode"));
            if (t != null) {
                for (String k : new String[]{"beginDate", "agreeFlag", "agreeDate", "busTopicNum", "researchCompany", "researchFinish", "endDate"}) {
                    if (r.params.containsKey(k)) t.addProperty(k, r.p(k));
                }
            }
            return o("status", 1, "msg", "保存成功", "data", code);
        });
        on("PUT", "/srapi/ky-account/add2Topic", r -> {
            JsonArray items = bodyArray(r);
            if (items.size() == 0 && r.body != null && r.body.isJsonObject()) items.add(r.body);
            if (items.size() == 0) return o("status", 0, "msg", "请选择课题", "data", null);
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                JsonObject p = kyPatient(str(it, "patientCode"));
                JsonObject t = topic(str(it, "topicCode"));
                if (t == null) return o("status", 0, "msg", "课题不存在", "data", null);
                if (topicOf(p, str(t, "topicCode")) == null || p.getAsJsonArray("topics").size() == 0) {
                    p.getAsJsonArray("topics").add(o("topicCode", str(t, "topicCode"), "topicName", str(t, "topicName"), "beginDate", today(),
                            "agreeFlag", "1", "agreeDate", today(), "busTopicNum", str(t, "topicCode") + "-" + str(p, "patientCode"),
                            "researchCompany", "", "researchFinish", "0", "endDate", ""));
                }
            }
            return o("status", 1, "msg", "加入成功", "data", str(items.get(0).getAsJsonObject(), "patientCode"));
        });
        on("GET", "/srapi/ky-account/topicSetupTable", r -> {
            JsonObject t = topic(r.p("topicCode"));
            if (t == null) throw err(404, "课题不存在");
            String patient = r.p("patientCode");
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("steps")) {
                JsonObject st = e.getAsJsonObject();
                JsonArray tables = new JsonArray();
                for (JsonElement te : st.getAsJsonArray("tables")) {
                    JsonObject tb = te.getAsJsonObject();
                    tables.add(o("setupCode", str(st, "stepCode") + "-" + str(tb, "tableCode"), "tableCode", str(tb, "tableCode"), "tableUrl", str(tb, "tableUrl"),
                            "code", str(tb, "tableCode"), "tableName", str(tb, "tableName"), "tableCartegory", str(tb, "tableCartegory")));
                }
                out.add(o("patientCode", patient, "topicCode", str(t, "topicCode"), "stepSeq", num(st, "stepSeq"), "stepCode", str(st, "stepCode"),
                        "tableNum", String.valueOf(tables.size()), "stepName", str(st, "name"), "isExpand", false, "busSetupTableVoList", tables));
            }
            return out;
        });
        on("POST", "/srapi/ky-form/{}/load", r -> {
            JsonObject b = r.json();
            String table = r.groups[0];
            JsonObject saved = savedTable(table, str(b, "patientCode"), str(b, "topicCode"), str(b, "stepCode"));
            if (s.db.getAsJsonObject("radioThemes").has(table)) {
                JsonObject theme = s.db.getAsJsonObject("radioThemes").getAsJsonObject(table).deepCopy();
                JsonObject answers = saved == null ? new JsonObject() : saved.getAsJsonObject("data");
                for (JsonElement e : theme.getAsJsonArray("subjectList")) {
                    JsonObject sub = e.getAsJsonObject();
                    String a = str(answers, str(sub, "subjectCode"));
                    JsonArray exam = new JsonArray();
                    exam.add(o("itemCode", a == null ? "" : a));
                    sub.add("examList", exam);
                }
                return o("status", 1, "msg", "ok", "data", theme);
            }
            return o("status", 1, "msg", "ok", "data", saved == null ? JsonNull.INSTANCE : saved.get("data").deepCopy());
        });
        on("POST", "/srapi/ky-form/{}/save", r -> saveTable(r, false));
        on("POST", "/srapi/ky-form/{}/update", r -> saveTable(r, true));
        on("GET", "/srapi/ky-form/getMyTopicAndStep", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.list("topics")) {
                JsonArray children = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("steps")) children.add(o("id", str(e.getAsJsonObject(), "stepCode"), "name", str(e.getAsJsonObject(), "name")));
                out.add(o("id", str(t, "topicCode"), "name", str(t, "topicName"), "children", children));
            }
            return o("success", true, "result", out);
        });
        on("GET", "/srapi/ky-form/getFormBypatientCode", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : s.list("forms")) if (r.p("patientCode").equals(str(f, "patientCode"))) out.add(f.deepCopy());
            return o("success", true, "result", out);
        });
        on("GET", "/srapi/ky-form/formList", r -> {
            if (str(r.user, "kyAccount") == null) {
                return o("success", false, "msg", o("response", o("statusCode", 400, "message", "未关联科研平台账号")));
            }
            String status = r.p("status"), topic = r.p("topicCode"), step = r.p("stepCode");
            List<JsonObject> l = filter(s.list("forms"), f -> r.uid().equals(str(f, "hcp")) && (status.isEmpty() || status.equals(str(f, "status")))
                    && (topic.isEmpty() || topic.equals(str(f, "topicCode"))) && (step.isEmpty() || step.equals(str(f, "stepCode"))));
            l.sort((x, y) -> String.valueOf(str(y, "updatedAt")).compareTo(String.valueOf(str(x, "updatedAt"))));
            return o("success", true, "result", o("list", ja(slice(l, r.i("page", 1), r.i("pageSize", 10))), "total", l.size()));
        });
        on("GET", "/srapi/consumer", r -> {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : s.list("consumers")) {
                if (!r.uid().equals(str(c, "hcp"))) continue;
                String code = str(c, "kyPatientCode");
                docs.add(o("_id", str(c, "_id"), "id", str(c, "_id"), "date", str(c, "createdAt"), "status", code == null ? "0" : "1", "hcp", str(c, "hcp"),
                        "consumer", o("phone", str(c, "phone"), "_id", str(c, "_id")),
                        "kyPatient", code == null ? JsonNull.INSTANCE : o("_id", code, "code", code, "account", str(c, "account")),
                        "consumerDetail", o("_id", str(c, "_id"), "idcard", str(c, "idcard"), "birthday", str(c, "birthday"), "account", str(c, "account"),
                                "name", str(c, "name"), "sex", str(c, "sex"), "phone", str(c, "phone"))));
            }
            return paged(docs, r.i("page", 1), r.i("limit", 10));
        });
        on("GET", "/srapi/consumer/{}/keyan", r -> {
            JsonObject c = consumer(r.groups[0]);
            if (c == null) throw err(404, "患者不存在");
            return o("idcard", str(c, "idcard"), "name", str(c, "name"), "birthday", str(c, "birthday"), "sex", num(c, "sex"), "_id", str(c, "_id"),
                    "id", str(c, "_id"), "age", age(str(c, "birthday")), "account", o("_id", str(c, "account"), "phone", str(c, "phone")));
        });
        on("POST", "/srapi/consumer/add2MyPatient", r -> {
            bindConsumer(r);
            return ok();
        });
        on("POST", "/srapi/consumer/bindPatientCode", r -> {
            JsonObject c = bindConsumer(r);
            return o("consumer", str(c, "account"), "patientCode", str(c, "kyPatientCode"));
        });
    }

    /** Finds the app patient with this platform code, card number or phone, or adds one; links it. */
    private JsonObject bindConsumer(Req r) {
        String code = r.p("patientCode");
        if (code.isEmpty()) throw err(400, "缺少患者编号");
        JsonObject c = s.find("consumers", "kyPatientCode", code);
        if (c == null && !r.p("cardNo").isEmpty()) c = s.find("consumers", "idcard", r.p("cardNo"));
        if (c == null && !r.p("phone").isEmpty()) c = s.find("consumers", "phone", r.p("phone"));
        if (c == null) {
            String id = s.nextId("p");
            c = o("_id", id, "account", "pat" + id, "name", r.p("patientName"), "sex", r.p("gender"), "birthday", r.p("birthday"), "phone", r.p("phone"),
                    "idcard", r.p("cardNo"), "provinceName", "", "cityName", r.p("address"), "diseases", "", "diagnose", "", "avatar", fileUrl("img/" + id + ".png"),
                    "createdAt", today(), "hcp", r.uid(), "infoComplete", !r.p("cardNo").isEmpty() && !r.p("phone").isEmpty(), "tags", new JsonArray(),
                    "groupChatId", null, "diseasesImgs", new JsonArray(), "assistants", new JsonArray());
            s.arr("consumers").add(c);
        }
        c.addProperty("kyPatientCode", code);
        c.addProperty("hcp", r.uid());
        // The platform patient is now one of my patients (PatientListAdapter hides "加入我的患者").
        JsonObject p = s.find("kyPatients", "patientCode", code);
        if (p != null) p.addProperty("bindDate", today());
        return c;
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 4) return 0;
        try {
            return Integer.parseInt(today().substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject savedTable(String table, String patient, String topic, String step) {
        for (JsonObject t : s.list("tables")) {
            if (table.equals(str(t, "tableUrl")) && String.valueOf(patient).equals(str(t, "patientCode"))
                    && String.valueOf(topic).equals(str(t, "topicCode")) && String.valueOf(step).equals(str(t, "stepCode"))) return t;
        }
        return null;
    }

    private JsonObject saveTable(Req r, boolean update) {
        String table = r.groups[0];
        JsonObject b = r.json();
        String patient = str(b, "patientCode"), topic = str(b, "topicCode"), step = str(b, "stepCode");
        if (patient == null || patient.isEmpty()) return o("status", 0, "msg", "缺少患者编号", "data", null);
        JsonObject saved = savedTable(table, patient, topic, step);
        JsonObject data;
        if (s.db.getAsJsonObject("radioThemes").has(table)) {
            data = new JsonObject();
            if (b.has("answerList") && b.get("answerList").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("answerList")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.has("isSelect") && !bool(a, "isSelect")) continue;
                    data.addProperty(str(a, "subjectCode"), str(a, "itemCode"));
                }
            }
            if (data.size() == 0) return o("status", 0, "msg", "请至少回答一题", "data", null);
        } else {
            data = saved == null ? new JsonObject() : saved.getAsJsonObject("data");
            for (Map.Entry<String, JsonElement> e : b.entrySet()) data.add(e.getKey(), e.getValue().deepCopy());
            if (str(data, "code") == null) data.addProperty("code", s.nextId("PI"));
            data.addProperty("createDate", today());
            data.addProperty("createUserId", r.uid());
            data.addProperty("createUserName", str(r.user, "name"));
            data.addProperty("delFlag", 0);
        }
        if (saved == null) {
            saved = o("tableUrl", table, "patientCode", patient, "topicCode", topic, "stepCode", step);
            s.arr("tables").add(saved);
        }
        saved.add("data", data);
        // The step's form shows as done for the patient.
        boolean found = false;
        for (JsonObject f : s.list("forms")) {
            if (patient.equals(str(f, "patientCode")) && String.valueOf(step).equals(str(f, "stepCode")) && String.valueOf(topic).equals(str(f, "topicCode"))
                    && table.equals(str(f, "formUrl"))) {
                f.addProperty("status", "3");
                f.addProperty("updatedAt", now());
                found = true;
            }
        }
        if (!found) {
            JsonObject t = topic(topic);
            s.arr("forms").add(o("_id", s.nextId("f"), "hcp", r.uid(), "consumer", str(s.find("kyPatients", "patientCode", patient), "account"),
                    "consumerName", str(s.find("kyPatients", "patientCode", patient), "patientName"), "topicCode", topic, "topicName", str(t, "topicName"),
                    "stepCode", step, "stepName", stepName(t, step), "formName", table, "formUrl", table, "tableUrl", table, "patientCode", patient,
                    "status", "3", "remark", "", "updatedAt", now()));
        }
        return o("status", 1, "msg", update ? "修改成功" : "保存成功", "data", str(data, "code"));
    }

    private String stepName(JsonObject t, String step) {
        if (t == null) return null;
        for (JsonElement e : t.getAsJsonArray("steps")) if (String.valueOf(step).equals(str(e.getAsJsonObject(), "stepCode"))) return str(e.getAsJsonObject(), "name");
        return null;
    }
}
