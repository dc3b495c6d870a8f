/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the messages
 * kept on the device, and the conversations they make up (one per session).
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMessageSqlManager {

    /** Keeps a contact for this id unless one is stored already. */
    public static void checkContact(String contactid, String name) {
        ContentValues values = new ContentValues();
        values.put("contactid", contactid);
        values.put("nickname", name);
        ECSqlHelper.db().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Stores the message and returns its row id. */
    public static long insertIMessage(ECMessage message) {
        ContentValues values = new ContentValues();
        values.put("sessionid", message.getSessionId());
        values.put("sender", message.getForm());
        values.put("receiver", message.getTo());
        values.put("text", message.getBody().getMessage());
        values.put("userdata", message.getUserData());
        return ECSqlHelper.db().insert("messages", null, values);
    }

    /** The session's messages, oldest first, each as "sender: text". */
    public static List<String> getMessages(String sessionId) {
        List<String> messages = new ArrayList<String>();
        Cursor cursor = ECSqlHelper.db().rawQuery("SELECT COALESCE(c.nickname, m.sender), m.text"
                + " FROM messages m LEFT JOIN contacts c ON c.contactid = m.sender"
                + " WHERE m.sessionid = ? ORDER BY m.id", new String[]{sessionId});
        try {
            while (cursor.moveToNext()) {
                messages.add(cursor.getString(0) + ": " + cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * One entry per session, latest first: "sessionId", "name" (the group's or contact's name) and
     * "text" (the last message).
     */
    public static List<Map<String, String>> getConversations() {
        List<Map<String, String>> conversations = new ArrayList<Map<String, String>>();
        Cursor cursor = ECSqlHelper.db().rawQuery("SELECT m.sessionid, COALESCE(g.name, c.nickname, m.sessionid), m.text, MAX(m.id)"
                + " FROM messages m LEFT JOIN im_groups g ON g.groupid = m.sessionid"
                + " LEFT JOIN contacts c ON c.contactid = m.sessionid"
                + " GROUP BY m.sessionid ORDER BY MAX(m.id) DESC", null);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> conversation = new HashMap<String, String>();
                conversation.put("sessionId", cursor.getString(0));
                conversation.put("name", cursor.getString(1));
                conversation.put("text", cursor.getString(2));
                conversations.add(conversation);
            }
        } finally {
            cursor.close();
        }
        return conversations;
    }
}
