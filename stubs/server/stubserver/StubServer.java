// Stand-in for the app's back-end server: trade interface, driver API, uploads, file pool, ALCT and H5 pages, kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TRADE = "/forecom/mobile/interface.shtml", DRIVER = "/api/wljy_driver/driver/",
            ALCT = "/alct/", FILEPOOL = "/filepool", H5 = "/gzql/logistics/h5/",
            SESSION_LOST = "登录已失效，请重新登录";
    /** request keys that page or route a query instead of filtering it */
    private static final Set<String> CONTROL = Set.of("service_name", "sid", "start", "limit", "sort", "dir", "column_id");
    /** trade services that need a logged-in member (sid) */
    private static final Set<String> MEMBER_SERVICES = Set.of("FOR_ECOMMERCE_LOGINOUT", "FOR_ECOMMERCE_UPDATEPWD",
            "FOR_ECOMMERCE_BASE_INTETOTAL", "FOR_ECOMMERCE_SERVICECENTER_ACCOUT", "FOR_ECOMMERCE_BASE_CREDITLEVER",
            "FOR_ECOMMERCE_CUST_LOGO", "FOR_ECOMMERCE_COMINFO_PHOTO", "QUERYCAR", "QUERYCARDETAIL", "CREATEVEHICLE",
            "QUERYBINDCAR", "DRIVERCREATE", "OCRJSZINFO", "OCRSFZINFO", "OCRXSZINFO", "GETSTATUSCOUNT", "NEGOTIATIONLIST");
    /** driver fields DRIVERCREATE stores */
    private static final List<String> DRIVER_FIELDS = List.of("name", "idCard", "phone", "birthdayStr", "sex", "status",
            "str1", "str2", "str3", "str4", "str5", "str6", "str7", "str8", "drivingNo", "fileNo", "date2", "date3", "date4");
    private static final Pattern LINK = Pattern.compile("\\s*(\\w+)\\s*(?:=\\s*(\\S+)|in\\s*\\(([^)]*)\\))\\s*", Pattern.CASE_INSENSITIVE);

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private JsonObject db;
    private final Map<String, JsonObject> members = new HashMap<>(), drivers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> positions = new ArrayList<>();
    private final Set<String> alctDrivers = new HashSet<>();
    private int nextId;

    private record Reply(int code, String type, byte[] body) { }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        reset();
    }

    /** Restores the seed: rows, passwords, sessions, uploads, positions, ALCT registrations. */
    public synchronized void reset() {
        db = seed.deepCopy();
        members.clear();
        drivers.clear();
        positions.clear();
        alctDrivers.clear();
        files.clear();
        nextId = 1000;
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            files.put(f.getKey(), o.has("base64") ? Base64.getDecoder().decode(s(o, "base64")) : s(o, "text").getBytes(UTF8));
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** GPS positions the drivers reported (uploadposition), oldest first. */
    public synchronized List<Map<String, String>> positions() {
        return new ArrayList<>(positions);
    }

    private static String readSeed() throws IOException {
        Path p = Paths.get("stubs/server/stubserver/seed.json");
        if (Files.exists(p)) return new String(Files.readAllBytes(p), UTF8);
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new FileNotFoundException("seed.json");
            return new String(in.readAllBytes(), UTF8);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Reply r;
            synchronized (this) {
                r = route(path, q, body, ctype);
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, Map<String, String> q, byte[] body, String ctype) {
        try {
            if (path.equals(TRADE)) {
                q.putAll(form(new String(body, UTF8)));
                return json(trade(q));
            }
            if (path.startsWith(DRIVER)) return json(driver(path.substring(DRIVER.length()), q.get("sessionid"), params(body)));
            if (path.startsWith(ALCT)) return json(alct(path.substring(ALCT.length()), params(body)));
            if (path.equals("/upload/upload.asp")) return json(upload(q.get("sid"), ctype, body));
            String page = path.startsWith(H5) ? h5(path.substring(H5.length()), q) : null;
            if (page != null) return new Reply(200, "text/html; charset=UTF-8", page.getBytes(UTF8));
            if (files.containsKey(path)) return new Reply(200, type(path), files.get(path));
            return new Reply(404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(UTF8));
        } catch (RuntimeException e) {
            if (path.equals(TRADE)) return json(fail("参数错误: " + e.getMessage()));
            if (path.startsWith(DRIVER)) return json(rpc("MLL-0000000002", "参数错误: " + e.getMessage()));
            return new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(UTF8));
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "txt": return "text/plain; charset=UTF-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), UTF8), URLDecoder.decode(pair.substring(eq + 1), UTF8));
        }
        return m;
    }

    /** JSON body (or, failing that, a form body) as string values. */
    private static Map<String, String> params(byte[] body) {
        String t = new String(body, UTF8).trim();
        if (!t.startsWith("{")) return form(t);
        Map<String, String> m = new LinkedHashMap<>();
        JsonObject o = JsonParser.parseString(t).getAsJsonObject();
        for (String k : o.keySet()) m.put(k, s(o, k));
        return m;
    }

    // ---------------------------------------------------------------- trade interface

    private JsonObject trade(Map<String, String> q) {
        String svc = q.getOrDefault("service_name", "");
        switch (svc) {
            case "FOR_ECOMMERCE_HOMEPAGE_PROCITY": return list(db.getAsJsonArray("provinces"));
            case "FOR_ECOMMERCE_MORE_VERSION": return merge(ok(), db.getAsJsonObject("version"));
            case "FOR_ECOMMERCE_MORE_ABOUTUS": return with(ok(), "about", s(db, "about"));
            case "FOR_ECOMMERCE_MORE_LOGO": return with(ok(), "image_url", s(db, "logo"));
            case "FOR_ECOMMERCE_MORE_LINK": return merge(ok(), db.getAsJsonObject("link"));
            case "PUB": return pub(q.getOrDefault("tab_name", ""), q.getOrDefault("link", ""));
            case "get_settlement_basis": return pub("settlement_basis", "");
            case "FOR_ECOMMERCE_MOBILE_GOODSCLASS": return pub("goods_class", "");
            case "FOR_ECOMMERCE_LOGIN": return login(q);
            case "FOR_ECOMMERCE_GOODS_LIST": return page(filter(rows("goods"), q), q);
            case "FOR_ECOMMERCE_CAR_LIST": return page(filter(rows("car_sources"), q), q);
            case "FOR_ECOMMERCE_GOODS_DETAIL": {
                JsonElement g = db.getAsJsonObject("goods_details").get(q.getOrDefault("id", ""));
                return g == null ? fail("货源不存在") : merge(ok(), g.getAsJsonObject());
            }
            case "GET_ATTACH": {
                JsonElement a = db.getAsJsonObject("attachments").get(q.getOrDefault("file_code", ""));
                return list(a == null ? new JsonArray() : a.getAsJsonArray());
            }
            default:
        }
        if (!MEMBER_SERVICES.contains(svc)) return fail("未知服务: " + svc);
        JsonObject m = members.get(q.get("sid"));
        if (m == null) return fail(SESSION_LOST);
        switch (svc) {
            case "FOR_ECOMMERCE_LOGINOUT":
                members.remove(q.get("sid"));
                return with(ok(), "msg", "成功退出当前账号");
            case "FOR_ECOMMERCE_UPDATEPWD":
                if (!s(m, "password").equals(q.get("old_pwd"))) return fail("原密码错误");
                if (blank(q.get("new_pwd"))) return fail("新密码不能为空");
                m.addProperty("password", q.get("new_pwd"));
                return with(ok(), "msg", "密码修改成功");
            case "FOR_ECOMMERCE_BASE_INTETOTAL": return with(ok(), "inte_all", s(m, "inte_all"));
            case "FOR_ECOMMERCE_SERVICECENTER_ACCOUT":
                return with(with(with(ok(), "avl_money", s(m, "avl_money")), "fro_money", s(m, "fro_money")), "total_money", s(m, "total_money"));
            case "FOR_ECOMMERCE_BASE_CREDITLEVER": return with(ok(), "img", s(m, "credit_img"));
            case "FOR_ECOMMERCE_CUST_LOGO": return with(ok(), "img_url", s(m, "logo"));
            case "FOR_ECOMMERCE_COMINFO_PHOTO":
                if (file(q.get("img_url")) == null) return fail("图片不存在");
                m.addProperty("logo", q.get("img_url"));
                return with(ok(), "msg", "头像修改成功");
            case "QUERYCAR": return page(filter(vehicleRows(m), q), q);
            case "QUERYCARDETAIL": return carDetail(m, q.get("id"));
            case "CREATEVEHICLE": return createVehicle(m, q);
            case "QUERYBINDCAR": {
                JsonArray a = new JsonArray();
                for (JsonObject c : owned("vehicles", m)) a.add(bindInfo(s(c, "id"), s(c, "car_no"), false));
                return list(a);
            }
            case "DRIVERCREATE": return driverCreate(m, q);
            case "OCRJSZINFO": return ocr(q.get("url"), "num");
            case "OCRSFZINFO": return ocr(q.get("url"), "num", "name", "end_date");
            case "OCRXSZINFO": return ocr(q.get("url"), "plate_num", "vin");
            case "GETSTATUSCOUNT": {
                List<JsonObject> negs = filter(owned("negotiations", m), q);
                JsonArray a = new JsonArray();
                for (JsonElement st : db.getAsJsonArray("negotiation_states")) {
                    long n = negs.stream().filter(r -> s(r, "status").equals(st.getAsString())).count();
                    a.add(with(with(new JsonObject(), "state", st.getAsString()), "count", String.valueOf(n)));
                }
                return list(a);
            }
            default: { // NEGOTIATIONLIST
                List<JsonObject> negs = filter(owned("negotiations", m), q);
                String col = q.getOrDefault("column_id", "");
                if (!col.isEmpty()) negs.removeIf(r -> !s(r, "status").equals(col));
                // price range in fen (the filter NegotationManageActivity sends): num2_s <= num2 <= num2_e
                if (!blank(q.get("num2_s"))) negs.removeIf(r -> Double.parseDouble(s(r, "num2")) < Double.parseDouble(q.get("num2_s")));
                if (!blank(q.get("num2_e"))) negs.removeIf(r -> Double.parseDouble(s(r, "num2")) > Double.parseDouble(q.get("num2_e")));
                return page(negs, q);
            }
        }
    }

    private JsonObject login(Map<String, String> q) {
        JsonObject m = find(rows("members"), "login_name", q.get("login_name"));
        if (m == null || !s(m, "password").equals(q.get("password"))) return fail("用户名或密码错误");
        String sid = UUID.randomUUID().toString().replace("-", "");
        members.put(sid, m);
        JsonObject r = merge(ok(), m);
        for (String k : List.of("password", "credit_img", "logo", "login_name")) r.remove(k);
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        return with(with(with(r, "session_id", sid), "login_time", now), "systime", now);
    }

    /** A dictionary table, optionally narrowed by a link condition such as "dim_type in (1,2,10)" or "dim_type=4". */
    private JsonObject pub(String table, String link) {
        JsonElement t = db.getAsJsonObject("dicts").get(table);
        if (t == null) return fail("未知字典表: " + table);
        List<JsonObject> rows = objs(t.getAsJsonArray());
        if (!link.isBlank()) {
            Matcher mt = LINK.matcher(link);
            if (!mt.matches()) return fail("无法解析的条件: " + link);
            Set<String> vals = new HashSet<>();
            for (String v : (mt.group(2) != null ? mt.group(2) : mt.group(3)).split(",")) vals.add(v.trim().replace("'", ""));
            rows.removeIf(r -> !vals.contains(s(r, mt.group(1))));
        }
        return list(array(rows));
    }

    /** The member's cars, each with driver_name = the names of the drivers bound to it. */
    private List<JsonObject> vehicleRows(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : owned("vehicles", m)) {
            String names = boundDrivers(c).stream().map(d -> s(d, "name")).collect(Collectors.joining(" "));
            out.add(with(c.deepCopy(), "driver_name", names));
        }
        return out;
    }

    private List<JsonObject> boundDrivers(JsonObject car) {
        List<JsonObject> l = rows("drivers");
        l.removeIf(d -> !d.getAsJsonArray("vehicleIds").contains(car.get("id")));
        return l;
    }

    private JsonObject carDetail(JsonObject m, String id) {
        JsonObject c = find(owned("vehicles", m), "id", id);
        if (c == null) return fail("车辆不存在");
        List<JsonObject> bound = boundDrivers(c);
        JsonObject r = with(ok(), "carNo", s(c, "car_no")), first = bound.isEmpty() ? new JsonObject() : bound.get(0);
        for (String k : List.of("id", "load", "weight_unit_value", "vehicleLicenseFront", "str1", "status")) r.addProperty(k, s(c, k));
        for (String k : DRIVER_FIELDS) if (!r.has(k) && !k.equals("str4") && !k.equals("name")) r.addProperty(k, s(first, k));
        r.addProperty("drivers", bound.stream().map(d -> s(d, "name")).collect(Collectors.joining(" ")));
        JsonArray a = new JsonArray();
        for (JsonObject d : owned("drivers", m)) a.add(bindInfo(s(d, "id"), s(d, "name"), bound.contains(d)));
        r.add("bindDriverDetail", a);
        return r;
    }

    private static JsonObject bindInfo(String id, String name, boolean bind) {
        JsonObject b = with(with(new JsonObject(), "id", id), "driverName", name);
        b.addProperty("bind", bind);
        return b;
    }

    /** id "0" adds a car (plate must be new), any other id updates that car of the member. */
    private JsonObject createVehicle(JsonObject m, Map<String, String> q) {
        String id = q.getOrDefault("id", "0"), no = q.getOrDefault("carNo", "").trim();
        JsonObject c;
        if ("0".equals(id)) {
            if (no.isEmpty()) return fail("车牌号不能为空");
            if (find(rows("vehicles"), "car_no", no) != null) return fail("车牌号已存在");
            c = with(with(with(new JsonObject(), "id", String.valueOf(nextId++)), "cust_no", s(m, "cust_no")), "car_no", no);
            for (String[] kv : new String[][] {{"car_type", ""}, {"car_type_value", ""}, {"num3", "1"}, {"num3_value", "空闲"},
                    {"weight_unit_value", "吨"}, {"creater_time", LocalDateTime.now().withNano(0).toString().replace('T', ' ')}}) {
                c.addProperty(kv[0], kv[1]);
            }
            db.getAsJsonArray("vehicles").add(c);
        } else if ((c = find(owned("vehicles", m), "id", id)) == null) {
            return fail("车辆不存在");
        }
        String st = q.getOrDefault("status", s(c, "status"));
        with(with(c, "status", st), "status_value", "1".equals(st) ? "启用" : "停用");
        if (q.containsKey("load")) c.addProperty("load", q.get("load"));
        if (q.containsKey("str1")) c.addProperty("str1", q.get("str1"));
        if (q.containsKey("vehiclelicensefront")) c.addProperty("vehicleLicenseFront", q.get("vehiclelicensefront"));
        return with(ok(), "msg", "保存成功");
    }

    /** op "add" adds a driver (phone unique, password required), "edit" updates one; vehicleIds sets the bound cars. */
    private JsonObject driverCreate(JsonObject m, Map<String, String> q) {
        JsonArray cars = new JsonArray();
        if (!blank(q.get("vehicleIds"))) {
            for (JsonElement e : JsonParser.parseString(q.get("vehicleIds")).getAsJsonArray()) {
                if (find(owned("vehicles", m), "id", e.getAsString()) == null) return fail("车辆不存在: " + e.getAsString());
                cars.add(e.getAsString());
            }
        }
        String op = q.getOrDefault("op", "");
        JsonObject d;
        if (op.equals("add")) {
            if (blank(q.get("phone")) || blank(q.get("str4"))) return fail("手机号和密码不能为空");
            d = with(with(new JsonObject(), "id", String.valueOf(nextId++)), "cust_no", s(m, "cust_no"));
        } else if (op.equals("edit")) {
            if ((d = find(owned("drivers", m), "id", q.get("id"))) == null) return fail("司机不存在");
        } else {
            return fail("op无效: " + op);
        }
        JsonObject other = find(rows("drivers"), "phone", q.get("phone"));
        if (other != null && other != d) return fail("该手机号已注册");
        for (String k : DRIVER_FIELDS) {
            if (q.get(k) != null && !(k.equals("str4") && q.get(k).isEmpty())) d.addProperty(k, q.get(k));
        }
        d.add("vehicleIds", cars);
        if (op.equals("add")) db.getAsJsonArray("drivers").add(d);
        return with(ok(), "msg", "保存成功");
    }

    /** OCR stand-in: the fields the uploaded PNG carries in tEXt chunks, "" for those it lacks. */
    private JsonObject ocr(String url, String... keys) {
        byte[] png = file(url);
        if (png == null) return fail("图片不存在");
        Map<String, String> text = pngText(png);
        JsonObject r = ok();
        for (String k : keys) r.addProperty(k, text.getOrDefault(k, ""));
        return r;
    }

    private static Map<String, String> pngText(byte[] b) {
        Map<String, String> m = new HashMap<>();
        if (b.length < 8 || b[0] != (byte) 0x89 || b[1] != 'P' || b[2] != 'N' || b[3] != 'G') return m;
        for (int p = 8; p + 12 <= b.length; ) {
            int len = ((b[p] & 255) << 24) | ((b[p + 1] & 255) << 16) | ((b[p + 2] & 255) << 8) | (b[p + 3] & 255);
            String type = new String(b, p + 4, 4, LATIN1);
            int data = p + 8;
            if (len < 0 || data + len + 4 > b.length || type.equals("IEND")) break;
            if (type.equals("tEXt")) {
                int z = data;
                while (z < data + len && b[z] != 0) z++;
                if (z < data + len) m.put(new String(b, data, z - data, LATIN1), new String(b, z + 1, data + len - z - 1, UTF8)); // values as UTF-8: plates and names are Chinese
            }
            p = data + len + 4;
        }
        return m;
    }

    private byte[] file(String url) {
        return url == null ? null : files.get((FILEPOOL + "/" + url).replaceAll("/{2,}", "/"));
    }

    // ---------------------------------------------------------------- uploads

    private JsonObject upload(String sid, String ctype, byte[] body) {
        JsonObject r = new JsonObject();
        if (!members.containsKey(sid)) {
            r.addProperty("success", false);
            r.addProperty("msg", SESSION_LOST);
            return r;
        }
        List<String> urls = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        if (bm.find()) {
            byte[] delim = ("\r\n--" + bm.group(1)).getBytes(LATIN1), all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            for (int pos = indexOf(all, delim, 0), end; pos >= 0; pos = end) {
                int start = pos + delim.length + 2;
                if ((end = indexOf(all, delim, start)) < 0) break;
                int he = indexOf(all, "\r\n\r\n".getBytes(LATIN1), start);
                if (he < 0 || he > end) continue;
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(all, start, he - start, UTF8));
                if (!fn.find()) continue;
                String name = (nextId++) + "_" + fn.group(1).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(FILEPOOL + "/upload/" + name, Arrays.copyOfRange(all, he + 4, end));
                urls.add("/upload/" + name);
            }
        }
        r.addProperty("success", !urls.isEmpty());
        if (urls.isEmpty()) r.addProperty("msg", "没有收到文件");
        else r.addProperty("urls", String.join(",", urls));
        return r;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- driver interface

    private JsonObject driver(String path, String sid, Map<String, String> b) {
        if (path.equals("login")) {
            JsonObject d = find(rows("drivers"), "phone", b.get("name"));
            if (d == null || !s(d, "str4").equals(b.get("str4"))) return rpc("MLL-0000000001", "用户名或密码错误");
            String id = UUID.randomUUID().toString().replace("-", "");
            drivers.put(id, d);
            JsonObject r = with(rpc("0000", "登录成功"), "sessionid", id), drv = new JsonObject();
            JsonArray ids = d.getAsJsonArray("vehicleIds");
            JsonObject car = ids.isEmpty() ? null : find(rows("vehicles"), "id", ids.get(0).getAsString());
            if (car != null) with(with(r, "car_no", s(car, "car_no")), "num3_value", s(car, "num3_value"));
            for (String k : List.of("id", "name", "phone", "idCard", "str1", "str4")) drv.addProperty(k, s(d, k));
            r.add("driver", drv);
            return r;
        }
        JsonObject d = drivers.get(sid);
        if (d == null) return rpc("MLL-0000000003", SESSION_LOST);
        String[] p = path.split("/", 2);
        String arg = p.length > 1 ? p[1] : "";
        List<JsonObject> tasks = rows("tasks");
        tasks.removeIf(t -> !s(t, "n4").equals(s(d, "id")));
        switch (p[0]) {
            case "login_out":
                drivers.remove(sid);
                return rpc("0000", "退出成功");
            case "queryTask": {
                List<JsonObject> t = filter(tasks, b);
                JsonObject r = rpc("0000", "查询成功");
                r.add("resultlist", slice(t, b));
                return with(r, "rows_count", String.valueOf(t.size()));
            }
            case "gettaskinfo": {
                JsonObject t = find(tasks, "dvr_id", arg);
                return t == null ? rpc("MLL-0000000002", "运单不存在") : merge(rpc("0000", "查询成功"), t);
            }
            case "getcar": {
                if (!arg.equals(s(d, "id"))) return rpc("MLL-0000000002", "只能查看本人的车辆");
                JsonArray a = new JsonArray();
                for (JsonObject c : owned("vehicles", d)) {
                    JsonObject cb = new JsonObject();
                    for (String k : List.of("id", "car_no", "car_type_value", "num3_value")) cb.addProperty(k, s(c, k));
                    cb.addProperty("bind", d.getAsJsonArray("vehicleIds").contains(c.get("id")));
                    cb.addProperty("ischeck", false);
                    a.add(cb);
                }
                JsonObject r = rpc("0000", "查询成功");
                r.add("carlist", a);
                return r;
            }
            case "changepwd":
                if (!s(d, "str4").equals(b.get("old_pwd"))) return rpc("MLL-0000000002", "原密码错误");
                if (blank(b.get("password"))) return rpc("MLL-0000000002", "新密码不能为空");
                d.addProperty("str4", b.get("password"));
                return rpc("0000", "密码修改成功");
            case "uploadposition": {
                Map<String, String> pos = new LinkedHashMap<>(b);
                pos.put("session_driver", s(d, "id"));
                positions.add(pos);
                return rpc("0000", "上传成功");
            }
            default:
                return rpc("MLL-0000000002", "未知接口: " + path);
        }
    }

    // ---------------------------------------------------------------- ALCT

    private JsonObject alct(String path, Map<String, String> b) {
        String who = b.getOrDefault("driverIdentity", "");
        JsonObject r = with(new JsonObject(), "code", "0");
        if (path.equals("register")) {
            boolean known = rows("alct_enterprises").stream().anyMatch(e -> s(e, "enterpriseCode").equals(b.get("enterpriseCode"))
                    && s(e, "appIdentity").equals(b.get("appIdentity")) && s(e, "appKey").equals(b.get("appKey")));
            if (!known) return code("1001", "企业信息无效");
            if (find(rows("drivers"), "idCard", who) == null) return code("1002", "司机身份证号未登记");
            alctDrivers.add(who);
            return r;
        }
        if (!alctDrivers.contains(who)) return code("1003", "司机未注册");
        List<JsonObject> open = rows("alct_invoices");
        open.removeIf(i -> !s(i, "driverIdentity").equals(who) || i.get("confirmed").getAsBoolean());
        switch (path) {
            case "invoices": {
                int size = num(b.get("pageSize"), 20), no = num(b.get("pageNo"), 1);
                if (size < 1 || no < 1) return code("1004", "分页参数无效");
                JsonArray a = new JsonArray();
                for (JsonObject i : open.subList(Math.min(open.size(), (no - 1) * size), Math.min(open.size(), no * size))) {
                    a.add(with(with(with(new JsonObject(), "billNo", s(i, "billNo")), "amount", s(i, "amount")), "shipmentCode", s(i, "shipmentCode")));
                }
                r.add("invoices", a);
                return r;
            }
            case "confirm": {
                JsonObject i = find(open, "billNo", b.get("billNo"));
                if (i == null) return code("1005", "发票不存在或已确认");
                i.addProperty("confirmed", true);
                return r;
            }
            default:
                return code("1404", "未知接口: " + path);
        }
    }

    // ---------------------------------------------------------------- H5 pages

    private String h5(String page, Map<String, String> q) {
        String title, body, buttons = "<button onclick=\"LYHS.launchLogin()\">登录</button> "
                + "<button onclick=\"LYHS.noCarLogout()\">退出登录</button>";
        if (page.equals("driver/driver_desire/show_driver_desire.shtml")) {
            JsonObject d = drivers.get(q.get("sessionid"));
            title = "运输意愿";
            body = "<p>司机：" + (d == null ? "未登录" : s(d, "name").replace("&", "&amp;").replace("<", "&lt;")) + "</p>";
        } else if (page.equals("businesscenter/dvr_confirm/show_list.shtml")) {
            title = "派车单确认";
            body = buttons;
        } else if (page.equals("businesscenter/repub_order_goods/show_list.shtml")) {
            title = "重新发布货源";
            body = buttons;
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- rows and replies

    private List<JsonObject> rows(String table) {
        return objs(db.getAsJsonArray(table));
    }

    private List<JsonObject> owned(String table, JsonObject owner) {
        List<JsonObject> l = rows(table);
        l.removeIf(r -> !s(r, "cust_no").equals(s(owner, "cust_no")));
        return l;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject r : rows) if (value != null && value.equals(s(r, key))) return r;
        return null;
    }

    /** Keeps the rows matching every non-empty filter key the rows carry: names and numbers (…name, …_no) by contains, the rest exactly. */
    private static List<JsonObject> filter(List<JsonObject> rows, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>(rows);
        q.forEach((k, v) -> {
            if (CONTROL.contains(k) || blank(v) || rows.stream().noneMatch(r -> r.has(k))) return;
            boolean part = k.endsWith("name") || k.endsWith("_no");
            out.removeIf(r -> part ? !s(r, k).contains(v) : !s(r, k).equals(v));
        });
        return out;
    }

    /** Sorts by q.sort (q.dir "desc" reverses), then takes q.limit rows from row offset q.start. */
    private static JsonArray slice(List<JsonObject> rows, Map<String, String> q) {
        String k = q.get("sort");
        if (k != null && rows.stream().anyMatch(r -> r.has(k))) {
            rows.sort(Comparator.comparing((JsonObject r) -> s(r, k)));
            if ("desc".equalsIgnoreCase(q.get("dir"))) Collections.reverse(rows);
        }
        int from = Math.max(0, num(q.get("start"), 0)), to = Math.min(rows.size(), from + num(q.get("limit"), rows.size()));
        return array(from < to ? rows.subList(from, to) : List.of());
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> q) {
        return with(list(slice(rows, q)), "rows_count", String.valueOf(rows.size()));
    }

    private static JsonObject list(JsonArray a) {
        JsonObject r = with(ok(), "rows_count", String.valueOf(a.size()));
        r.add("rows", a);
        return r;
    }

    private static JsonObject ok() {
        return with(new JsonObject(), "isSucc", "1");
    }

    private static JsonObject fail(String msg) {
        return with(with(new JsonObject(), "isSucc", "0"), "errorDesc", msg);
    }

    private static JsonObject rpc(String code, String msg) {
        return with(with(new JsonObject(), "rpc_code", code), "rpc_msg", msg);
    }

    private static JsonObject code(String code, String msg) {
        return with(with(new JsonObject(), "code", code), "msg", msg);
    }

    private static JsonObject with(JsonObject o, String k, String v) {
        o.addProperty(k, v);
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String v, int dflt) {
        return blank(v) ? dflt : Integer.parseInt(v.trim());
    }

    private static boolean blank(String v) {
        return v == null || v.isBlank();
    }
}
