// Part of the stand-in for the app's HTTP backend: the drug, lab-test, calculator and guideline
// trees and lists, search over them, favourites, news, banners, and the web pages the app opens.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Catalog {

    /** Kinds of item with a web page: kind, list, id field, title field. */
    private static final String[][] KINDS = {
            {"drug", "drugs", "id", "name"},
            {"inspect", "inspects", "id", "name"},
            {"cals", "cals", "id", "cname"},
            {"guide", "guides", "docId", "title"},
            {"news", "news", "id", "title"},
            {"banner", "banners", "cat_id", "cat_title"},
    };

    private final Backend b;

    Catalog(final Backend b) {
        this.b = b;
        b.route("tools/drug/nodeTree", r -> {
            b.me(r);
            JSONArray tree = b.data().getJSONObject("drugTree").getJSONArray(r.get("code"));
            return tree == null ? new JSONArray() : tree;
        });
        b.route("tools/drug/drugList", r -> {
            b.me(r);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : b.where("drugs", "cat", r.get("code"))) {
                if (d.getString("type").equals(r.get("type"))) {
                    out.add(item(d, "drug"));
                }
            }
            return Backend.page(out, r.num("pageIndex", 1), r.num("pageCount", 20));
        });
        b.route("tools/inspect/nodeTree", tree("inspectNodes"));
        b.route("tools/inspect/inspectList", leaves("inspect"));
        b.route("tools/cals/nodeTree", tree("calsNodes"));
        b.route("tools/cals/calsList", leaves("cals"));
        b.route("tools/guide/nodeTree", tree("guideNodes"));
        b.route("tools/guide/guideList", leaves("guide"));
        b.route("tools/search", this::search);
        b.route("tools/addfav", r -> {
            JSONObject u = b.me(r);
            if (fav(u, r) != null) {
                throw new Backend.Fail("10013", "已经收藏过了");
            }
            JSONObject f = Backend.obj("userid", u.getString("userid"), "id", Long.valueOf(b.next()), "code", r.get("code"),
                    "title", r.get("title"), "type", r.num("type", 0), "h5url", r.get("h5url"));
            b.list("favs").add(f);
            return f;
        });
        b.route("tools/delfav", r -> {
            JSONObject f = fav(b.me(r), r);
            if (f == null) {
                throw new Backend.Fail("10013", "没有收藏");
            }
            b.list("favs").remove(f);
            return null;
        });
        b.route("tools/getfav", r -> Backend.page(b.where("favs", "userid", b.me(r).getString("userid")),
                r.num("pageIndex", 1), r.num("pageCount", 20)));
        b.route("hos/health/zixun_type_list.json", r -> {
            b.me(r);
            return b.where("newsTypes", "app_type", r.get("app_type"));
        });
        b.route("hos/health/all_health_list.json", r -> {
            b.me(r);
            final String tag = r.get("tagIds");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject n : b.list("news")) {
                if (tag.isEmpty() || ("," + n.getString("tags") + ",").contains("," + tag + ",")) {
                    out.add(item(n, "news"));
                }
            }
            Collections.sort(out, new Comparator<JSONObject>() {
                public int compare(JSONObject x, JSONObject y) {
                    return tag.isEmpty() ? Integer.compare(y.getIntValue("click_count"), x.getIntValue("click_count"))
                            : y.getString("create_time").compareTo(x.getString("create_time"));
                }
            });
            return Backend.page(out, r.num("pageno", 1), r.num("pagesize", 20));
        });
        b.route("banner/android/hos_banner_cq.json", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : b.list("banners")) {
                out.add(item(c, "banner"));
            }
            return Backend.obj("banner", out);
        });
    }

    private Backend.Api tree(final String nodes) {
        return r -> {
            b.me(r);
            return b.where(nodes, "parentcode", r.get("code"));
        };
    }

    private Backend.Api leaves(final String kind) {
        return r -> {
            b.me(r);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : b.where(kind(kind)[1], "code", r.get("code"))) {
                out.add(item(o, kind));
            }
            return Backend.page(out, r.num("pageIndex", 1), r.num("pageCount", 20));
        };
    }

    private Object search(Req r) {
        b.me(r);
        String kind = "0".equals(r.get("type")) ? "drug" : "2".equals(r.get("type")) ? "inspect" : "3".equals(r.get("type")) ? "cals" : null;
        if (kind == null) {
            throw new Backend.Fail("90001", "不支持的搜索类型");
        }
        String text = r.get("text").trim().toLowerCase();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : b.list(kind(kind)[1])) {
            String words = "";
            for (String field : new String[]{kind(kind)[3], "pinyin", "ename"}) {
                words += o.containsKey(field) ? o.getString(field).toLowerCase() + " " : "";
            }
            if (words.contains(text)) {
                out.add(item(o, kind));
            }
        }
        return Backend.page(out, r.num("pageIndex", 1), r.num("pageCount", 20));
    }

    private JSONObject fav(JSONObject u, Req r) {
        for (JSONObject f : b.where("favs", "userid", u.getString("userid"))) {
            if (f.getString("code").equals(r.get("code")) && f.getString("type").equals(r.get("type"))) {
                return f;
            }
        }
        return null;
    }

    private static String[] kind(String kind) {
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return k;
            }
        }
        return null;
    }

    /** An item as the app reads it: its stored fields, with its image and page on this server. */
    private JSONObject item(JSONObject o, String kind) {
        JSONObject out = Backend.copy(o);
        String page = b.abs("h5/" + kind + "/" + o.getString(kind(kind)[2]));
        if ("news".equals(kind)) {
            out.put("h5_url", page);
        } else if ("banner".equals(kind)) {
            out.put("wap_url", page);
        } else {
            out.put("h5url", page);
        }
        if (o.containsKey("img_url")) {
            out.put("img_url", b.abs(o.getString("img_url")));
        }
        return out;
    }

    /** The page of an item at h5/KIND/ID; reading a news item counts a click. */
    static byte[] page(Backend b, String path) {
        String[] parts = path.split("/");
        String[] k = parts.length == 2 ? kind(parts[0]) : null;
        JSONObject o = k == null ? null : b.find(k[1], k[2], parts[1]);
        if (o == null) {
            return null;
        }
        if ("news".equals(k[0])) {
            o.put("click_count", o.getIntValue("click_count") + 1);
        }
        String text = o.getString("text");
        return html(o.getString(k[3]), text == null ? "" : "<p>" + text + "</p>");
    }

    /** The named pages: the notice detail page the app builds from NOTICEDETAIL_H5 (with links to its attachments), and the seed's pages. */
    static byte[] namedPage(Backend b, String name, Req r) {
        if ("notice_detail.html".equals(name)) {
            JSONObject n = b.find("notices", "id", r.get("notice_id"));
            if (n == null) {
                return null;
            }
            String files = "";
            for (Object o : n.getJSONArray("files")) {
                JSONObject f = (JSONObject) o;
                files += "<p><a href=\"" + esc(Contacts.fileUrl(b, f)) + "\">" + esc(f.getString("file_name")) + "</a></p>";
            }
            return html(n.getString("title"), n.getString("content") + files);
        }
        JSONObject p = b.data().getJSONObject("pages").getJSONObject(name);
        return p == null ? null : html(p.getString("title"), "<p>" + p.getString("text") + "</p>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
