package com.syralio.appcq;

import android.app.Activity;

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
}
