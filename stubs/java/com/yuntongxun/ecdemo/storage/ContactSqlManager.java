/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the contacts
 * kept on the device, one row per IM account.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syralio.appcq.data.User;
import com.syralio.appcq.data.UserDTO;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSqlManager {

    public static void addContactByUserDTO(UserDTO user) {
        insertContacts(Collections.singletonList(contact(user.getUserid(), user.getName(), user.getAvatar(), user.getTel())));
    }

    public static void addContactByUser(User user) {
        insertContacts(Collections.singletonList(contact(user.dingding_user_id, user.name, user.img_url, user.tel)));
    }

    public static void insertContacts(List<ECContacts> contacts) {
        SQLiteDatabase db = ECSqlHelper.db();
        db.beginTransaction();
        try {
            for (ECContacts contact : contacts) {
                db.insertWithOnConflict("contacts", null, values(contact), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void insertContact(ECContacts contact, int sex) {
        ContentValues values = values(contact);
        values.put("sex", sex);
        ECSqlHelper.db().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored contact with this id, or null. */
    public static ECContacts getDBContact(String contactid) {
        ArrayList<ECContacts> contacts = query("contactid = ?", new String[]{contactid});
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    public static ArrayList<ECContacts> getContacts() {
        return query(null, null);
    }

    private static ArrayList<ECContacts> query(String selection, String[] selectionArgs) {
        ArrayList<ECContacts> contacts = new ArrayList<ECContacts>();
        Cursor cursor = ECSqlHelper.db().query("contacts", new String[]{"contactid", "nickname", "avatar", "tel"},
                selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                contacts.add(contact(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private static ECContacts contact(String contactid, String nickname, String avatar, String tel) {
        ECContacts contact = new ECContacts();
        contact.setContactid(contactid);
        contact.setNickname(nickname);
        contact.setAvatar(avatar);
        contact.setTel(tel);
        return contact;
    }

    private static ContentValues values(ECContacts contact) {
        ContentValues values = new ContentValues();
        values.put("contactid", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("avatar", contact.getAvatar());
        values.put("tel", contact.getTel());
        return values;
    }
}
