package com.syralio.appcq;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Backend;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps that several job tests share, done through the screens as a user does them. */
final class Jobs {

    static final String PASSWORD = "123456";

    private Jobs() {
    }

    /** Starts the app with no saved user and signs in from the entrance screen. */
    static Activity signIn(String phone) {
        Start.launch();
        Start.press("登录");
        Start.type("mobile_no", phone);
        Start.type("password", PASSWORD);
        Start.press("登录");
        return Start.current();
    }

    /** Signs in and puts off the update the main screen offers. */
    static Activity home(String phone) {
        signIn(phone);
        Start.press("以后再说");
        return Start.current();
    }

    /** Clicks the view with this id on the screen on top. */
    static void click(int id) {
        Start.current().findViewById(id).performClick();
        Start.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers a new phone from the entrance screen with the code the server texted to it. */
    static Activity register(String phone) {
        Start.launch();
        Start.press("注册");
        Start.type("mobile_no", phone);
        Start.press("获取验证码");
        Start.type("sms_et", Backend.start().lastSmsCode(phone));
        Start.type("pw_et", PASSWORD);
        Start.press("完成");
        return Start.current();
    }

    /** Puts a row into what the server holds under key, as made elsewhere (another device, an editor). */
    static void serverAdd(String key, Object... kv) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        synchronized (Backend.start()) {
            Backend.start().data().getJSONArray(key).add(row);
        }
    }

    /** The rows the server holds under key whose field has the value. */
    static List<JSONObject> rows(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        synchronized (Backend.start()) {
            for (Object o : Backend.start().data().getJSONArray(key)) {
                if (value.equals(((JSONObject) o).getString(field))) {
                    out.add((JSONObject) o);
                }
            }
        }
        return out;
    }

    /** The page the web screen on top shows, as its URL serves it. */
    static String page() throws Exception {
        WebView web = (WebView) Start.current().findViewById(R.id.web_bridge_webview);
        InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
        try {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** Presses the view showing text while the server cannot be reached. */
    static void pressUnreached(String text) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Start.press(text);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
