// Part of the stand-in for the app's HTTP backend: colleagues by department, friend invitations,
// IM sign-in, calls and phone meetings (with a stand-in phone network) and notices.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Contacts {

    private final Backend b;

    Contacts(final Backend b) {
        this.b = b;
        b.route("tools/get_dept_list.json", this::deptList);
        b.route("tools/get_dept_user_list.json", r -> {
            b.me(r);
            List<JSONObject> users = "-1".equals(r.get("dept_id")) ? friends(r.get("hospUserId")) : b.where("users", "departId", r.get("dept_id"));
            return Accounts.dtos(b, named(users, r.get("queryName")));
        });
        b.route("tools/inviteFriend", this::invite);
        b.route("tools/getInviteList", r -> {
            b.me(r);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject inv : b.where("invites", "invited", r.get("hospUserId"))) {
                JSONObject u = b.find("users", "dingding_user_id", inv.getString("invitor"));
                if ("0".equals(inv.getString("state")) && u != null) {
                    out.add(Backend.obj("userid", u.getString("dingding_user_id"), "userName", u.getString("name"),
                            "userPosition", u.getString("position"), "mobile", u.getString("cellnumber"),
                            "avatar", b.abs(u.getString("img_url")), "stationId", u.getString("stationId"),
                            "stationName", Accounts.name(b, "hospitals", u.getString("stationId")),
                            "department", u.getString("departId"), "departName", Accounts.name(b, "departments", u.getString("departId")),
                            "gmtCreatetime", inv.getString("time"), "gmtModifytime", inv.getString("time")));
                }
            }
            return out;
        });
        b.route("tools/agreeInvite", r -> answer(r, "1"));
        b.route("tools/refuseInvite", r -> answer(r, "2"));
        b.route("tools/findStrange", this::strangers);
        b.route("user/get_all_user_list.json", r -> {
            b.me(r);
            long since = r.get("querytime").matches("\\d+") ? Long.parseLong(r.get("querytime")) : 0;
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject u : hospitalUsers()) {
                if (u.getLongValue("gmt_modify") > since) {
                    out.add(Accounts.dto(b, u));
                }
            }
            return out;
        });
        b.route("user/get_hosp_user_info.json", r -> {
            b.me(r);
            return Accounts.dto(b, b.need("users", "dingding_user_id", r.get("dingding_user_id"), "20002", "未找到该用户"));
        });
        b.route("user/getFriendInfo.json", r -> {
            b.me(r);
            JSONObject u = b.find("users", "dingding_user_id", r.get("serchId"));
            if (u == null) {
                u = b.need("users", "cellnumber", r.get("serchId"), "20002", "未找到该用户");
            }
            return Accounts.dto(b, u);
        });
        b.route("user/imlogin.json", r -> {
            JSONObject u = b.me(r);
            u.put("isLoginIm", true);
            Accounts.touch(u);
            return null;
        });
        b.route("user/get_imlogin_user_list.json", r -> {
            b.me(r);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject u : hospitalUsers()) {
                if (u.getBooleanValue("isLoginIm")) {
                    out.add(Accounts.dto(b, u));
                }
            }
            return out;
        });
        b.route("user/call.json", r -> call(r, r.get("called_userid"), r.get("tag")));
        b.route("user/call_one.json", r -> call(r, r.get("dingdinguserid"), r.get("tag")));
        b.route("user/get_call_list.json", r -> {
            Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
            for (JSONObject row : rows(b.me(r).getString("dingding_user_id"))) {
                if (!latest.containsKey(row.getString("user_id"))) {
                    latest.put(row.getString("user_id"), row);
                }
            }
            return new ArrayList<JSONObject>(latest.values());
        });
        b.route("user/get_call_detail.json", this::callDetail);
        b.route("user/call_list2.json", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            List<String> seen = new ArrayList<String>();
            for (JSONObject row : rows(b.me(r).getString("dingding_user_id"))) {
                for (String id : ids(row.getString("user_id"))) {
                    JSONObject u = b.find("users", "dingding_user_id", id);
                    if (u != null && !seen.contains(id)) {
                        seen.add(id);
                        out.add(Accounts.dto(b, u));
                    }
                }
            }
            return out;
        });
        b.route("user/create_conf.json", this::createConf);
        b.route("user/conf_invite_join.json", r -> {
            b.me(r);
            JSONObject c = conf(r);
            for (String id : ids(r.get("dingdinguserids"))) {
                member(c, id).put("state", 1);
            }
            return confJson(c);
        });
        b.route("user/conf_quit.json", r -> {
            b.me(r);
            JSONObject c = conf(r);
            for (Object m : c.getJSONArray("members")) {
                if (((JSONObject) m).getString("userid").equals(r.get("dingdinguserid"))) {
                    ((JSONObject) m).put("state", 3);
                    return confJson(c);
                }
            }
            throw new Backend.Fail("40006", "该用户不在会议中");
        });
        b.route("user/conf_dismiss.json", this::dismissConf);
        b.route("user/conf_query.json", r -> {
            b.me(r);
            JSONObject c = conf(r);
            // The stand-in phone network: a phone rung at one query has answered by the next.
            for (Object m : c.getJSONArray("members")) {
                if (((JSONObject) m).getIntValue("state") == 1) {
                    ((JSONObject) m).put("state", 2);
                }
            }
            return confJson(c);
        });
        b.route("user/get_notice_list.json", r -> {
            b.me(r);
            List<JSONObject> all = new ArrayList<JSONObject>(b.list("notices"));
            Collections.sort(all, new Comparator<JSONObject>() {
                public int compare(JSONObject x, JSONObject y) {
                    return Long.compare(y.getLongValue("gmt_createtime"), x.getLongValue("gmt_createtime"));
                }
            });
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject n : Backend.page(all, r.num("pageno", 1), r.num("pagesize", 20))) {
                out.add(notice(n));
            }
            return out;
        });
        b.route("user/get_notice_detail.json", r -> {
            b.me(r);
            return notice(b.need("notices", "id", r.get("notice_id"), "50001", "该通知不存在"));
        });
    }

    private Object deptList(Req r) {
        JSONObject u = b.me(r);
        String q = r.get("queryName");
        List<JSONObject> out = new ArrayList<JSONObject>();
        out.add(Backend.obj("id", -1L, "name", "我的好友"));
        for (JSONObject d : b.where("departments", "stationId", u.getString("stationId"))) {
            if (d.getString("name").contains(q) || !named(b.where("users", "departId", d.getString("code")), q).isEmpty()) {
                out.add(Backend.obj("id", Long.valueOf(d.getString("code")), "name", d.getString("name")));
            }
        }
        return out;
    }

    private List<JSONObject> named(List<JSONObject> users, String q) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : users) {
            if (!u.getString("dingding_user_id").isEmpty() && u.getString("name").contains(q)) {
                out.add(u);
            }
        }
        return out;
    }

    private List<JSONObject> hospitalUsers() {
        return named(b.list("users"), "");
    }

    private List<JSONObject> friends(String ding) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject inv : b.list("invites")) {
            String other = ding.equals(inv.getString("invitor")) ? inv.getString("invited")
                    : ding.equals(inv.getString("invited")) ? inv.getString("invitor") : null;
            JSONObject u = b.find("users", "dingding_user_id", other);
            if ("1".equals(inv.getString("state")) && u != null) {
                out.add(u);
            }
        }
        return out;
    }

    private Object invite(Req r) {
        b.me(r);
        String invitor = b.need("users", "dingding_user_id", r.get("invitor"), "20002", "未找到该用户").getString("dingding_user_id");
        String invited = b.need("users", "dingding_user_id", r.get("invited"), "20002", "未找到该用户").getString("dingding_user_id");
        if (invitor.equals(invited)) {
            throw new Backend.Fail("20003", "不能添加自己为好友");
        }
        if (friends(invitor).contains(b.find("users", "dingding_user_id", invited))) {
            throw new Backend.Fail("20004", "你们已经是好友了");
        }
        for (JSONObject inv : b.where("invites", "invitor", invitor)) {
            if (invited.equals(inv.getString("invited")) && "0".equals(inv.getString("state"))) {
                inv.put("time", System.currentTimeMillis());
                return null;
            }
        }
        b.list("invites").add(Backend.obj("invitor", invitor, "invited", invited, "state", "0", "time", System.currentTimeMillis()));
        return null;
    }

    private Object answer(Req r, String state) {
        b.me(r);
        for (JSONObject inv : b.where("invites", "invitor", r.get("invitor"))) {
            if (r.get("invited").equals(inv.getString("invited")) && "0".equals(inv.getString("state"))) {
                inv.put("state", state);
                inv.put("time", System.currentTimeMillis());
                return null;
            }
        }
        throw new Backend.Fail("20007", "该好友请求已处理");
    }

    /** Of the given hospital users, those who are strangers to another of them: in another hospital and not friends. */
    private Object strangers(Req r) {
        b.me(r);
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (String id : ids(r.get("hospUserIds"))) {
            JSONObject u = b.find("users", "dingding_user_id", id);
            if (u != null) {
                users.add(u);
            }
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : users) {
            List<JSONObject> friends = friends(u.getString("dingding_user_id"));
            for (JSONObject o : users) {
                if (o != u && !friends.contains(o)
                        && (u.getString("stationId").isEmpty() || !u.getString("stationId").equals(o.getString("stationId")))) {
                    out.add(Accounts.dto(b, u));
                    break;
                }
            }
        }
        return out;
    }

    // ---- calls ----

    private Object call(Req r, String target, String tag) {
        JSONObject me = b.me(r);
        JSONObject t = b.need("users", "dingding_user_id", target, "20002", "未找到该用户");
        if (t == me) {
            throw new Backend.Fail("40004", "不能呼叫自己");
        }
        b.list("calls").add(Backend.obj("call_id", b.next(), "call_type", tag, "caller", me.getString("dingding_user_id"),
                "members", new JSONArray(Collections.<Object>singletonList(target)), "mobile", r.get("called_mobile"),
                "time", System.currentTimeMillis(), "talk_time", 0L, "is_listening", "0", "conf", false));
        return null;
    }

    /** The user's calls, newest first, as data/CallListInfoDTO reads them (user_id = the other party or parties). */
    private List<JSONObject> rows(String ding) {
        List<JSONObject> calls = new ArrayList<JSONObject>(b.list("calls"));
        Collections.sort(calls, new Comparator<JSONObject>() {
            public int compare(JSONObject x, JSONObject y) {
                return Long.compare(y.getLongValue("time"), x.getLongValue("time"));
            }
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JSONObject c : calls) {
            List<String> others = new ArrayList<String>();
            others.add(c.getString("caller"));
            for (Object m : c.getJSONArray("members")) {
                others.add((String) m);
            }
            if (ding.isEmpty() || !others.remove(ding)) {
                continue;
            }
            Collections.sort(others);
            StringBuilder names = new StringBuilder();
            for (String id : others) {
                JSONObject u = b.find("users", "dingding_user_id", id);
                names.append(names.length() > 0 ? "、" : "").append(u == null ? id : u.getString("name"));
            }
            JSONObject single = others.size() == 1 ? b.find("users", "dingding_user_id", others.get(0)) : null;
            out.add(Backend.obj("id", Long.valueOf(c.getString("call_id")), "call_id", c.getString("call_id"),
                    "call_type", c.getString("call_type"), "user_call_type", ding.equals(c.getString("caller")) ? "1" : "0",
                    "user_name", names.toString(), "position", single == null ? "" : single.getString("position"),
                    "call_time", f.format(new Date(c.getLongValue("time"))), "talk_time", c.getLongValue("talk_time"),
                    "is_listening", c.getString("is_listening"), "user_id", join(others),
                    "people_count", c.getBooleanValue("conf") ? others.size() + 1 : 1));
        }
        return out;
    }

    private Object callDetail(Req r) {
        JSONObject me = b.me(r);
        Map<String, JSONObject> days = new LinkedHashMap<String, JSONObject>();
        for (JSONObject row : rows(me.getString("dingding_user_id"))) {
            if (row.getString("user_id").equals(r.get("call_user"))) {
                String day = row.getString("call_time").substring(0, 10);
                if (!days.containsKey(day)) {
                    days.put(day, Backend.obj("call_date", day, "callList", new JSONArray()));
                }
                days.get(day).getJSONArray("callList").add(row);
            }
        }
        // A meeting's people include the asker; a two-party call's is the other party alone.
        List<JSONObject> users = new ArrayList<JSONObject>();
        if (ids(r.get("call_user")).size() > 1) {
            users.add(Accounts.dto(b, me));
        }
        for (String id : ids(r.get("call_user"))) {
            JSONObject u = b.find("users", "dingding_user_id", id);
            if (u != null) {
                users.add(Accounts.dto(b, u));
            }
        }
        return Backend.obj("callList", new ArrayList<JSONObject>(days.values()), "userList", users);
    }

    // ---- phone meetings ----

    private Object createConf(Req r) {
        JSONObject me = b.me(r);
        List<String> ids = ids(r.get("dingdinguserids"));
        ids.remove(me.getString("dingding_user_id"));
        if (ids.isEmpty()) {
            throw new Backend.Fail("40005", "请选择参会人");
        }
        JSONObject c = Backend.obj("confid", b.next(), "host", me.getString("dingding_user_id"), "state", 1,
                "created", System.currentTimeMillis(), "members", new JSONArray());
        member(c, me.getString("dingding_user_id")).put("state", 1);
        for (String id : ids) {
            member(c, id).put("state", 1);
        }
        b.list("confs").add(c);
        return confJson(c);
    }

    private Object dismissConf(Req r) {
        JSONObject me = b.me(r);
        JSONObject c = conf(r);
        if (!c.getString("host").equals(me.getString("dingding_user_id"))) {
            throw new Backend.Fail("40003", "只有主持人可以结束会议");
        }
        c.put("state", 2);
        JSONArray others = new JSONArray();
        boolean answered = false;
        for (Object o : c.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (!m.getString("userid").equals(c.getString("host"))) {
                others.add(m.getString("userid"));
            }
            answered |= m.getIntValue("state") == 2 && !m.getString("userid").equals(c.getString("host"));
        }
        b.list("calls").add(Backend.obj("call_id", b.next(), "call_type", "3", "caller", c.getString("host"), "members", others,
                "time", c.getLongValue("created"), "talk_time", (System.currentTimeMillis() - c.getLongValue("created")) / 1000,
                "is_listening", answered ? "1" : "0", "conf", true));
        return null;
    }

    private JSONObject conf(Req r) {
        JSONObject c = b.need("confs", "confid", r.get("confid"), "40001", "会议不存在");
        if (c.getIntValue("state") != 1) {
            throw new Backend.Fail("40002", "会议已结束");
        }
        return c;
    }

    private JSONObject member(JSONObject c, String id) {
        for (Object m : c.getJSONArray("members")) {
            if (((JSONObject) m).getString("userid").equals(id)) {
                return (JSONObject) m;
            }
        }
        JSONObject u = b.need("users", "dingding_user_id", id, "20002", "未找到该用户");
        JSONObject m = Backend.obj("userid", id, "name", u.getString("name"), "state", 1);
        c.getJSONArray("members").add(m);
        return m;
    }

    private static JSONObject confJson(JSONObject c) {
        int online = 0;
        JSONArray members = new JSONArray();
        for (Object m : c.getJSONArray("members")) {
            online += ((JSONObject) m).getIntValue("state") == 2 ? 1 : 0;
            members.add(Backend.copy((JSONObject) m));
        }
        return Backend.obj("confid", c.getString("confid"), "state", c.getIntValue("state"),
                "user_count_all", members.size(), "user_count_online", online, "confUserStateList", members);
    }

    // ---- notices ----

    private JSONObject notice(JSONObject n) {
        JSONArray files = new JSONArray();
        for (Object o : n.getJSONArray("files")) {
            JSONObject f = (JSONObject) o;
            files.add(Backend.obj("id", f.getIntValue("id"), "file_name", f.getString("file_name"),
                    "file_url", fileUrl(b, f)));
        }
        return Backend.obj("id", n.getLongValue("id"), "title", n.getString("title"), "gmt_createtime", n.getString("gmt_createtime"),
                "content", n.getString("content"), "fileList", files);
    }

    /** Where the server serves a notice's attached file. */
    static String fileUrl(Backend b, JSONObject f) {
        return b.abs("files/n" + f.getString("id") + "/" + Backend.encode(f.getString("file_name")));
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<String>();
        for (String id : Arrays.asList(list.split(","))) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String join(List<String> ids) {
        StringBuilder s = new StringBuilder();
        for (String id : ids) {
            s.append(s.length() > 0 ? "," : "").append(id);
        }
        return s.toString();
    }
}
