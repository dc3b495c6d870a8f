/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: one chat message.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class ECMessage {

    public enum Type {
        TXT
    }

    private long id;
    private String to;
    private String sessionId;
    private String from;
    private String userData;
    private ECTextMessageBody body;

    public static ECMessage createECMessage(Type type) {
        // The type argument is ignored and not stored in this stub, unlike the SDK, whose message
        // keeps the type it was created with.
        return new ECMessage();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The SDK's own spelling of getFrom. */
    public String getForm() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public ECTextMessageBody getBody() {
        return body;
    }

    public void setBody(ECTextMessageBody body) {
        this.body = body;
    }
}
