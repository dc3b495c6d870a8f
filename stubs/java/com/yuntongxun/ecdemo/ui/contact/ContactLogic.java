/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): loading the
 * stored contacts.
 */
package com.yuntongxun.ecdemo.ui.contact;

import com.yuntongxun.ecdemo.storage.ContactSqlManager;

import java.util.ArrayList;

public class ContactLogic {

    public static ArrayList<ECContacts> initContacts() {
        return ContactSqlManager.getContacts();
    }

    /** The stand-in stores contacts in the form the app uses, so there is nothing to convert. */
    public static ArrayList<ECContacts> converContacts(ArrayList<ECContacts> contacts) {
        return contacts;
    }
}
