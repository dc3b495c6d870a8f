/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the signed-in
 * IM account. Its text form (toString) is what the settings keep; parse reads it back.
 */
package com.yuntongxun.ecdemo.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECInitParams;

public class ClientUser {

    private final String userId;
    private String userName;
    private String appKey;
    private String appToken;
    private String password;
    private String avatar;
    private String signature;
    private ECInitParams.LoginAuthType loginAuthType;
    private int pVersion;
    /** Nothing in the app gives a sex: 0 means not given. */
    private int sex;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("userName", userName);
        json.put("appKey", appKey);
        json.put("appToken", appToken);
        json.put("password", password);
        json.put("avatar", avatar);
        json.put("signature", signature);
        json.put("loginAuthType", loginAuthType);
        json.put("pVersion", pVersion);
        json.put("sex", sex);
        return json.toJSONString();
    }

    public static ClientUser parse(String text) {
        JSONObject json = JSON.parseObject(text);
        ClientUser user = new ClientUser(json.getString("userId"));
        user.userName = json.getString("userName");
        user.appKey = json.getString("appKey");
        user.appToken = json.getString("appToken");
        user.password = json.getString("password");
        user.avatar = json.getString("avatar");
        user.signature = json.getString("signature");
        user.loginAuthType = json.getObject("loginAuthType", ECInitParams.LoginAuthType.class);
        user.pVersion = json.getIntValue("pVersion");
        user.sex = json.getIntValue("sex");
        return user;
    }
}
