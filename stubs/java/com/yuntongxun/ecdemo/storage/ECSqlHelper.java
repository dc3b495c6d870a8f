/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the one SQLite
 * database its storage classes share. It holds contacts, groups and their members, and messages;
 * a conversation is the messages of one session.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xutils.x;

class ECSqlHelper extends SQLiteOpenHelper {

    private static ECSqlHelper sHelper;
    private final Context mApp;

    private ECSqlHelper(Context app) {
        super(app, "ecdemo.db", null, 1);
        mApp = app;
    }

    static synchronized SQLiteDatabase db() {
        Context app = x.app();
        // A new Application (a new process, or a new test run) opens its own database.
        if (sHelper == null || sHelper.mApp != app) {
            sHelper = new ECSqlHelper(app);
        }
        return sHelper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (contactid TEXT PRIMARY KEY, nickname TEXT, avatar TEXT, tel TEXT, sex INTEGER)");
        db.execSQL("CREATE TABLE im_groups (groupid TEXT PRIMARY KEY, name TEXT, owner TEXT, declare TEXT, notice INTEGER, joined INTEGER, muted INTEGER, discussion INTEGER)");
        db.execSQL("CREATE TABLE group_members (groupid TEXT, voipaccount TEXT, PRIMARY KEY (groupid, voipaccount))");
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionid TEXT, sender TEXT, receiver TEXT, text TEXT, userdata TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
