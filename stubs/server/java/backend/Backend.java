// Stand-in for the app's HTTP backend: every host in api/ApiConstants.java and the two URLs
// hard-coded in api/HttpHelper.java. A small local server (the JDK's HttpServer) that keeps its data
// in memory, seeded from stubs/server/seed.json, and answers each endpoint by the end of its path,
// whatever host the URL names (the JVM's http.proxyHost/http.proxyPort point the app at it).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class Backend {

    /** An endpoint: reads the request, answers with the result object (or a Raw body). */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** An error answer: a code other than "0" with its message (codeStr for 80000). */
    static final class Fail extends RuntimeException {
        final String code;
        final String codeStr;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, String codeStr) {
            super(msg);
            this.code = code;
            this.codeStr = codeStr;
        }
    }

    /** A reply body written as it is, without the ResultDTO envelope. */
    static final class Raw {
        final JSONObject body;

        Raw(JSONObject body) {
            this.body = body;
        }
    }

    private static Backend running;

    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, Api> routes = new LinkedHashMap<String, Api>();
    private final Map<String, String> sms = new HashMap<String, String>();
    /** Uploaded and attached files by key; served at files/KEY/NAME. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final SecureRandom random = new SecureRandom();

    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend could not start", e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start();
        System.out.println("Backend at " + b.url() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }

    private Backend() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        db = JSON.parseObject(seed, Feature.OrderedField);
        long now = System.currentTimeMillis();
        for (JSONObject u : list("users")) {
            u.put("gmt_modify", now);
        }
        for (JSONObject n : list("notices")) {
            for (Object f : n.getJSONArray("files")) {
                JSONObject file = (JSONObject) f;
                files.put("n" + file.getString("id"), file.getString("text").getBytes(StandardCharsets.UTF_8));
            }
        }
        new Accounts(this);
        new Contacts(this);
        new Catalog(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code the server "sent" to this phone, as a person would read it there. */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    void sms(String phone, String code) {
        if (code == null) {
            sms.remove(phone);
        } else {
            sms.put(phone, code);
        }
    }

    /** The data the server holds (live: read it under synchronized (backend) while the app runs). */
    public JSONObject data() {
        return db;
    }

    // ---- shared helpers for the endpoint classes ----

    void route(String pathEnd, Api api) {
        routes.put(pathEnd, api);
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> list(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            db.put(key, a);
        }
        return (List<JSONObject>) (List<?>) a;
    }

    List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : list(key)) {
            if (value != null && !value.isEmpty() && value.equals(o.getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject find(String key, String field, String value) {
        List<JSONObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject need(String key, String field, String value, String code, String msg) {
        JSONObject o = find(key, field, value);
        if (o == null) {
            throw new Fail(code, msg);
        }
        return o;
    }

    String next() {
        int seq = db.getIntValue("seq") + 1;
        db.put("seq", seq);
        return String.valueOf(seq);
    }

    /** The signed-in user named by the request's user id and token, else a 401 answer. */
    JSONObject me(Req r, String idKey) {
        String token = r.get("token");
        JSONObject u = find("users", "userid", r.get(idKey));
        if (u == null || token.isEmpty() || !token.equals(u.getString("token"))) {
            throw new Fail("401", "登录已失效，请重新登录");
        }
        return u;
    }

    JSONObject me(Req r) {
        return me(r, "userid");
    }

    /** Stored file and image references are relative to the server; replies carry full URLs. */
    String abs(String ref) {
        if (ref == null || ref.isEmpty() || ref.startsWith("http")) {
            return ref == null ? "" : ref;
        }
        return url() + ref;
    }

    String keep(Req.Part part) {
        String key = next();
        files.put(key, part.data);
        return "files/" + key + "/" + encode(part.filename);
    }

    static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JSONObject> page(List<JSONObject> all, int index, int count) {
        int from = Math.max(index - 1, 0) * count;
        if (count <= 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(from + count, all.size()));
    }

    static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<String, Object>(o));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                s.append(String.format("%02x", x & 0xff));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject envelope(String code, String msg, Object result) {
        JSONObject o = obj("code", code, "errorMsg", msg, "success", "0".equals(code));
        if (result != null) {
            o.put("result", result instanceof String ? result : json(result));
        }
        return o;
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String type = "application/json;charset=utf-8";
            byte[] out;
            int status = 200;
            synchronized (this) {
                String p = r.path;
                if (p.startsWith("/img/")) {
                    type = "image/png";
                    out = png(placeholder(p));
                } else if (p.startsWith("/qr/")) {
                    type = "image/png";
                    out = qr(p.substring(4).replace(".png", ""));
                } else if (p.startsWith("/files/")) {
                    String[] parts = p.split("/");
                    out = files.get(parts[2]);
                    type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                } else if (p.startsWith("/download/")) {
                    type = "application/vnd.android.package-archive";
                    out = Accounts.appFile(find("versions", "filename", p.substring(10)));
                } else if (p.startsWith("/h5/")) {
                    type = "text/html;charset=utf-8";
                    out = Catalog.page(this, p.substring(4));
                } else {
                    out = api(r);
                    if (out == null) {
                        type = "text/html;charset=utf-8";
                        out = Catalog.namedPage(this, p.substring(p.lastIndexOf('/') + 1), r);
                    }
                }
            }
            if (out == null) {
                System.out.println("backend: nothing at " + r.path);
                status = 404;
                out = ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain;charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private byte[] api(Req r) {
        Api api = null;
        for (Map.Entry<String, Api> e : routes.entrySet()) {
            if (r.path.endsWith("/" + e.getKey())) {
                api = e.getValue();
            }
        }
        if (api == null) {
            return null;
        }
        JSONObject body;
        try {
            Object result = api.call(r);
            body = result instanceof Raw ? ((Raw) result).body : envelope("0", "", result);
        } catch (Fail f) {
            body = envelope(f.code, f.getMessage(), null);
            if (f.codeStr != null) {
                body.put("codeStr", f.codeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = envelope("500", "服务器错误", null);
        }
        return json(body).getBytes(StandardCharsets.UTF_8);
    }

    // ---- images ----

    private static BufferedImage placeholder(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        return img;
    }

    /** The QR code of a user (by account id): JSON with the hospital user id, as the scanners read it. */
    private byte[] qr(String userid) throws Exception {
        JSONObject u = find("users", "userid", userid);
        if (u == null) {
            return null;
        }
        String ding = u.getString("dingding_user_id");
        String text = json(obj("userid", ding, "hospUserId", ding, "name", u.getString("name")));
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }
}
