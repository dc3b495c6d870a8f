/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the groups
 * kept on the device and their members.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupSqlManager {

    public static void insertGroup(ECGroup group, boolean joined, boolean muted, boolean discussion) {
        ContentValues values = new ContentValues();
        values.put("groupid", group.getGroupId());
        values.put("name", group.getName());
        values.put("owner", group.getOwner());
        values.put("declare", group.getDeclare());
        values.put("notice", group.isNotice());
        values.put("joined", joined);
        values.put("muted", muted);
        values.put("discussion", discussion);
        ECSqlHelper.db().insertWithOnConflict("im_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void insertGroupMembers(String groupId, String[] voipAccounts) {
        SQLiteDatabase db = ECSqlHelper.db();
        db.beginTransaction();
        try {
            for (String voipAccount : voipAccounts) {
                ContentValues values = new ContentValues();
                values.put("groupid", groupId);
                values.put("voipaccount", voipAccount);
                db.insertWithOnConflict("group_members", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The group's members in the order they joined, named as in the stored contacts. */
    public static List<ECGroupMember> getGroupMembers(String groupId) {
        List<ECGroupMember> members = new ArrayList<ECGroupMember>();
        Cursor cursor = ECSqlHelper.db().rawQuery("SELECT m.voipaccount, COALESCE(c.nickname, m.voipaccount)"
                + " FROM group_members m LEFT JOIN contacts c ON c.contactid = m.voipaccount"
                + " WHERE m.groupid = ? ORDER BY m.rowid", new String[]{groupId});
        try {
            while (cursor.moveToNext()) {
                members.add(new ECGroupMember(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return members;
    }
}
