// Part of the stand-in for the app's HTTP backend: accounts (SMS codes, registration, login,
// password reset, profile), hospitals and departments, uploads, QR codes, the Wi-Fi AP checks,
// the app version, feedback, reports, alarms and the usage logs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds the account-related routes to the shared Backend in its constructor. Each handler takes a
 * Req and returns a reply body, null, or a Backend.Raw body, and reports failure by throwing
 * Backend.Fail with a code and a message. Most handlers first find the caller through b.me. Stored
 * users are JSONObjects held in b's lists, so handlers change them in place and stamp gmt_modify
 * through touch. An SMS code is accepted only if it equals the last code recorded for that phone.
 * The static helpers user, dto and dtos shape stored users for replies and are shared with the
 * other areas.
 */
final class Accounts {

    private final Backend b;

    Accounts(final Backend b) {
        this.b = b;
        b.route("valicode/getcode.html", this::smsCode);
        b.route("valicode/confirm_valicode.html", r -> {
            checkSms(r.get("cellnumber"), r.get("valicode"));
            return null;
        });
        b.route("user/can_reg.json", r -> {
            if (b.find("users", "cellnumber", r.get("cellnumber")) != null) {
                throw new Backend.Fail("10004", "该手机号已注册");
            }
            return null;
        });
        b.route("user/registernew.json", this::register);
        b.route("user/login2.json", this::login);
        b.route("user/resetpwd.html", this::resetPw);
        b.route("tools/userinfo", r -> {
            JSONObject me = b.me(r);
            if ("other".equals(r.get("type"))) {
                return user(b, b.need("users", "dingding_user_id", r.get("cellnumber"), "20002", "未找到该用户"), false);
            }
            return user(b, me, false);
        });
        b.route("tools/adduser", r -> profile(r, true));
        b.route("tools/updateuser", r -> profile(r, false));
        b.route("user/update_user.json", r -> {
            JSONObject u = b.me(r);
            u.put("position", r.get("position"));
            touch(u);
            return user(b, u, false);
        });
        b.route("tools/provinceList", r -> {
            b.me(r);
            return pch(b.list("provinces"));
        });
        b.route("tools/cityList", r -> {
            b.me(r);
            return pch(b.where("cities", "pcode", r.get("pcode")));
        });
        b.route("tools/hospList", r -> {
            b.me(r);
            return pch(b.where("hospitals", "ccode", r.get("ccode")));
        });
        b.route("tools/hospDepart", r -> {
            b.me(r);
            b.need("hospitals", "code", r.get("stationId"), "30001", "请先选择医院");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : b.where("departments", "stationId", r.get("stationId"))) {
                if (d.getString("name").contains(r.get("name"))) {
                    out.add(d);
                }
            }
            return pch(out);
        });
        b.route("tools/addDepart", this::addDepart);
        b.route("user/uploadImg2.json", r -> {
            JSONObject u = b.me(r);
            Req.Part f = r.file("file");
            if (f == null) {
                throw new Backend.Fail("70002", "没有收到图片");
            }
            u.put("img_url", b.keep(f));
            touch(u);
            return b.abs(u.getString("img_url"));
        });
        b.route("tools/uploadlist", this::certificates);
        b.route("tools/qrcode2", r -> b.abs("qr/" + b.me(r).getString("userid") + ".png"));
        b.route("tools/qrcodeauth", this::qrAuth);
        b.route("ap.html", r -> new Backend.Raw(Backend.obj("ap", Backend.json(b.data().getJSONObject("ap")))));
        b.route("get_ifNetOpened.html", this::netOpened);
        b.route("net/openPcNet.json", this::openPcNet);
        b.route("app_getAppVersion.html", this::version);
        b.route("user/add_suggest.json", r -> {
            JSONObject u = b.me(r);
            if (r.get("suggest_content").trim().isEmpty()) {
                throw new Backend.Fail("70001", "请填写反馈内容");
            }
            b.list("feedback").add(Backend.obj("userid", u.getString("userid"), "suggest_content", r.get("suggest_content"),
                    "platform_os_version", r.get("platform_os_version"), "device_id", r.get("device_id"),
                    "network_environment", r.get("network_environment"), "time", System.currentTimeMillis()));
            return null;
        });
        b.route("tools/disClose", r -> {
            b.me(r);
            b.need("users", "dingding_user_id", r.get("targetId"), "20002", "未找到该用户");
            b.list("reports").add(Backend.obj("soruceId", r.get("soruceId"), "soruceName", r.get("soruceName"),
                    "targetId", r.get("targetId"), "targetName", r.get("targetName"), "message", r.get("message"),
                    "time", System.currentTimeMillis()));
            return null;
        });
        b.route("user/alarm.json", r -> {
            JSONObject u = b.me(r);
            b.list("alarms").add(Backend.obj("userid", u.getString("userid"), "dingding_user_id", u.getString("dingding_user_id"),
                    "name", u.getString("name"), "stationId", u.getString("stationId"), "time", System.currentTimeMillis()));
            return null;
        });
        for (final String api : new String[]{"user/myinfo_visit.json", "user/impage_visit.json", "user/app_page_visit",
                "user/account_leave_out.json"}) {
            b.route(api, r -> log(api, b.me(r).getString("userid"), r));
        }
        b.route("user/loginSuccessUpload.html", r -> {
            JSONObject u = b.me(r, "user_id");
            u.put("registrationID", r.get("registrationID"));
            return log("user/loginSuccessUpload.html", u.getString("userid"), r);
        });
        b.route("activity/cat_click.json", r -> {
            JSONObject cat = b.need("banners", "cat_id", r.get("cat_id"), "90002", "没有该广告");
            cat.put("clicks", cat.getIntValue("clicks") + 1);
            return log("activity/cat_click.json", "", r);
        });
        for (final String api : new String[]{"user/addUserLog.html", "user/userLeaveLog.html"}) {
            b.route(api, r -> {
                JSONObject data = JSON.parseObject(JSON.parseObject(r.get("jsonString")).getString("data"));
                return log(api, data.getString("user_id"), r);
            });
        }
    }

    private Object smsCode(Req r) {
        String phone = r.get("cellnumber");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Fail("10005", "请输入正确的手机号");
        }
        JSONObject u = b.find("users", "cellnumber", phone);
        if ("0".equals(r.get("type")) && u != null && !"authfatal".equals(u.getString("auth_states"))) {
            throw new Backend.Fail("10004", "该手机号已注册");
        }
        if ("1".equals(r.get("type")) && u == null) {
            throw new Backend.Fail("10002", "该手机号未注册");
        }
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.sms(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(b.lastSmsCode(phone))) {
            throw new Backend.Fail("10003", "验证码错误");
        }
    }

    private Object register(Req r) {
        String phone = r.get("cellnumber");
        checkSms(phone, r.get("valicode"));
        JSONObject old = b.find("users", "cellnumber", phone);
        if (old != null && "authfatal".equals(old.getString("auth_states"))) {
            throw new Backend.Fail("80000", "注册审核未通过", b.abs("reg_fail.html"));
        }
        if (old != null) {
            throw new Backend.Fail("10004", "该手机号已注册");
        }
        if (r.get("password").isEmpty()) {
            throw new Backend.Fail("10006", "请设置密码");
        }
        JSONObject u = Backend.obj("userid", b.next(), "cellnumber", phone, "password", r.get("password"),
                "deviceid", r.get("deviceid"), "name", "", "position", "", "tel", "", "img_url", "",
                "dingding_user_id", "", "stationId", "", "departId", "", "role", "default", "auth_states", "unauth",
                "isLoginIm", false, "token", token());
        touch(u);
        b.list("users").add(u);
        b.sms(phone, null);
        return user(b, u, true);
    }

    private Object login(Req r) {
        JSONObject u = b.need("users", "cellnumber", r.get("cellnumber"), "10002", "该手机号未注册");
        if (!r.get("password").equals(u.getString("password"))) {
            throw new Backend.Fail("10001", "密码错误");
        }
        u.put("deviceid", r.get("deviceid"));
        u.put("token", token());
        return user(b, u, true);
    }

    private Object resetPw(Req r) {
        JSONObject u = b.need("users", "cellnumber", r.get("cellnumber"), "10002", "该手机号未注册");
        checkSms(r.get("cellnumber"), r.get("valicode"));
        if (r.get("password").isEmpty()) {
            throw new Backend.Fail("10006", "请设置密码");
        }
        u.put("password", r.get("password"));
        touch(u);
        b.sms(r.get("cellnumber"), null);
        return null;
    }

    private Object profile(Req r, boolean add) {
        JSONObject u = b.me(r);
        JSONObject station = b.need("hospitals", "code", r.get("stationId"), "30001", "请先选择医院");
        String depart = r.get("departId");
        if (!depart.isEmpty() && !"0".equals(depart)) {
            JSONObject d = b.need("departments", "code", depart, "30002", "请选择科室");
            if (!station.getString("code").equals(d.getString("stationId"))) {
                throw new Backend.Fail("30002", "请选择科室");
            }
        }
        if (r.get("name").trim().isEmpty()) {
            throw new Backend.Fail("30005", "请填写姓名");
        }
        u.put("stationId", station.getString("code"));
        u.put("departId", depart);
        u.put("name", r.get("name"));
        u.put("position", r.get("position"));
        if (add && u.getString("dingding_user_id").isEmpty()) {
            u.put("dingding_user_id", b.next());
        }
        if ("default".equals(u.getString("role"))) {
            u.put("role", "reg");
        }
        touch(u);
        return user(b, u, false);
    }

    private Object addDepart(Req r) {
        b.me(r);
        String station = b.need("hospitals", "code", r.get("stationId"), "30001", "请先选择医院").getString("code");
        String name = r.get("departName").trim();
        if (name.isEmpty()) {
            throw new Backend.Fail("30003", "请输入科室名称");
        }
        for (JSONObject d : b.where("departments", "stationId", station)) {
            if (d.getString("name").equals(name)) {
                throw new Backend.Fail("30004", "该科室已存在");
            }
        }
        JSONObject d = Backend.obj("code", b.next(), "name", name, "stationId", station);
        b.list("departments").add(d);
        return Backend.obj("name", name, "code", d.getString("code"));
    }

    private Object certificates(Req r) {
        JSONObject u = b.me(r);
        if (r.files.isEmpty()) {
            throw new Backend.Fail("70002", "没有收到图片");
        }
        JSONArray refs = new JSONArray();
        for (Req.Part p : r.files) {
            refs.add(b.keep(p));
        }
        u.put("certificates", refs);
        if ("default".equals(u.getString("role"))) {
            u.put("role", "reg");
        }
        u.put("auth_states", "authing");
        touch(u);
        return user(b, u, false);
    }

    private Object qrAuth(Req r) {
        JSONObject u = b.me(r);
        JSONObject src = b.need("users", "dingding_user_id", r.get("sourceId"), "20002", "未找到该用户");
        if (src.getString("stationId").isEmpty()) {
            throw new Backend.Fail("20006", "该用户尚未加入医院");
        }
        u.put("stationId", src.getString("stationId"));
        u.put("departId", src.getString("departId"));
        if ("default".equals(u.getString("role"))) {
            u.put("role", "reg");
        }
        touch(u);
        return Backend.obj("stationName", name(b, "hospitals", src.getString("stationId")), "stationId", src.getString("stationId"),
                "deptName", name(b, "departments", src.getString("departId")), "deptId", src.getString("departId"));
    }

    /** Answers in both shapes the app reads: AuthType fields at the top, and as a ResultDTO. */
    private Object netOpened(Req r) {
        JSONObject u;
        try {
            u = b.me(r, "user_id");
        } catch (Backend.Fail f) {
            return new Backend.Raw(Backend.envelope(f.code, f.getMessage(), null));
        }
        JSONObject ap = b.data().getJSONObject("ap");
        boolean open = ap.getString("station_id").equals(u.getString("stationId"));
        JSONObject auth = Backend.obj("type", open ? "staff" : "guest", "is_open", open, "ext", ap.getString("station_name"),
                "open_time", 0L, "free_time", ap.getLongValue("free_time"), "remain_free_time", ap.getLongValue("free_time"));
        JSONObject body = Backend.envelope("0", "", auth);
        body.putAll(auth);
        return new Backend.Raw(body);
    }

    private Object openPcNet(Req r) {
        JSONObject u = b.me(r, "user_id");
        JSONObject cfg = b.data().getJSONObject("pcNet");
        if (!cfg.getString("center_id").equals(r.get("center_id"))) {
            throw new Backend.Fail("60001", "未知的上网中心");
        }
        String sign = Backend.md5((r.get("center_id") + "|" + r.get("sn") + "|" + r.get("mac") + "|" + cfg.getString("key"))
                .getBytes(StandardCharsets.UTF_8));
        if (!sign.equals(r.get("sign"))) {
            throw new Backend.Fail("60002", "签名错误");
        }
        b.list("pcNets").add(Backend.obj("userid", u.getString("userid"), "sn", r.get("sn"), "mac", r.get("mac"),
                "app_mac", r.get("app_mac"), "time", System.currentTimeMillis()));
        return null;
    }

    private Object version(Req r) {
        JSONObject asked = JSON.parseObject(JSON.parseObject(r.get("jsonString")).getString("data"));
        JSONObject v = b.need("versions", "app_os", asked.getString("app_os"), "80001", "没有该平台的版本");
        byte[] file = appFile(v);
        JSONObject out = Backend.copy(v);
        out.put("url", b.abs("download/" + v.getString("filename")));
        out.put("md5", Backend.md5(file));
        out.put("filesize", (double) file.length);
        out.put("islatest", newer(v.getString("app_version"), asked.getString("app_version")) ? 0 : 1);
        return out;
    }

    /** The download of a version: a small file made from its entry. */
    static byte[] appFile(JSONObject v) {
        if (v == null) {
            return null;
        }
        return ("appcq " + v.getString("app_version") + "\n" + v.getString("update_content") + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static boolean newer(String latest, String have) {
        String[] a = latest.split("\\.");
        String[] h = (have == null ? "" : have).split("\\.");
        for (int i = 0; i < a.length; i++) {
            int x = Integer.parseInt(a[i]);
            int y = i < h.length && h[i].matches("\\d+") ? Integer.parseInt(h[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private Object log(String api, String userid, Req r) {
        b.list("logs").add(Backend.obj("api", api, "userid", userid, "params", new JSONObject(new HashMap<String, Object>(r.params)),
                "time", System.currentTimeMillis()));
        return null;
    }

    private String token() {
        return new BigInteger(128, b.random).toString(16);
    }

    private static List<JSONObject> pch(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : l) {
            out.add(Backend.obj("name", o.getString("name"), "code", o.getString("code")));
        }
        return out;
    }

    // ---- how users appear in replies (shared with the other areas) ----

    static void touch(JSONObject u) {
        u.put("gmt_modify", System.currentTimeMillis());
    }

    static String name(Backend b, String list, String code) {
        JSONObject o = b.find(list, "code", code);
        return o == null ? "" : o.getString("name");
    }

    /** A user as data/User.java reads it. */
    static JSONObject user(Backend b, JSONObject u, boolean withToken) {
        JSONObject o = Backend.obj("userid", u.getString("userid"), "cellnumber", u.getString("cellnumber"),
                "name", u.getString("name"), "position", u.getString("position"), "tel", u.getString("tel"),
                "img_url", b.abs(u.getString("img_url")), "role", u.getString("role"), "auth_states", u.getString("auth_states"),
                "dingding_user_id", u.getString("dingding_user_id"), "stationId", u.getString("stationId"),
                "station_name", name(b, "hospitals", u.getString("stationId")), "departId", u.getString("departId"),
                "dept_name", name(b, "departments", u.getString("departId")), "isLoginIm", u.getBooleanValue("isLoginIm"));
        JSONArray department = new JSONArray();
        if (b.find("departments", "code", u.getString("departId")) != null) {
            department.add(Long.valueOf(u.getString("departId")));
        }
        o.put("department", department);
        if (withToken) {
            o.put("token", u.getString("token"));
        }
        if ("authfatal".equals(u.getString("auth_states"))) {
            o.put("resultCode", "80000");
            o.put("resultExt", b.abs("reg_fail.html"));
        }
        return o;
    }

    /** A hospital user as the contact screens read it (UserDTO): userid is the hospital user id. */
    static JSONObject dto(Backend b, JSONObject u) {
        return Backend.obj("userid", u.getString("dingding_user_id"), "name", u.getString("name"),
                "mobile", u.getString("cellnumber"), "tel", u.getString("tel"), "avatar", b.abs(u.getString("img_url")),
                "position", u.getString("position"), "department_names", name(b, "departments", u.getString("departId")),
                "isLoginIm", u.getBooleanValue("isLoginIm"));
    }

    static List<JSONObject> dtos(Backend b, List<JSONObject> users) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : users) {
            out.add(dto(b, u));
        }
        return out;
    }
}
