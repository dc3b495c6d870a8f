/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: the login options the app names.
 */
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH
    }

    public enum LoginMode {
        FORCE_LOGIN
    }
}
