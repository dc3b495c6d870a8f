/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: the text of a text message.
 */
package com.yuntongxun.ecsdk.im;

public class ECTextMessageBody {

    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
