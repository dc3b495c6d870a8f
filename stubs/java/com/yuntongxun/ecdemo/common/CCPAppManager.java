/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the signed-in
 * IM account (in memory, and as kept in the settings) and the way into a chat.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

public class CCPAppManager {

    private static ClientUser sClientUser;

    public static ClientUser getClientUser() {
        return sClientUser;
    }

    public static void setClientUser(ClientUser clientUser) {
        sClientUser = clientUser;
    }

    /** The account kept in the settings, or null when none is kept. */
    public static ClientUser getDBClientUser() {
        String text = ECPreferences.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO);
        return TextUtils.isEmpty(text) ? null : ClientUser.parse(text);
    }

    /** Opens the chat with a contact or group. */
    public static void startChattingAction(Context context, String contactId, String contactName) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_CONTACT_ID, contactId);
        intent.putExtra(ChattingActivity.EXTRA_CONTACT_NAME, contactName);
        context.startActivity(intent);
    }

    /**
     * Opens the chat with a person, keeping the name it is given for the contact (the conversation
     * list shows it); the stand-in chat screen has no use for the flag or the caller's tag.
     */
    public static void startChattingAction(Context context, String contactId, String contactName, boolean flag, String tag) {
        IMessageSqlManager.checkContact(contactId, contactName);
        startChattingAction(context, contactId, contactName);
    }
}
