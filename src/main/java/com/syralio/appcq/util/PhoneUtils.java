/*
 * Adds a contact to the device's address book through the app context's ContentResolver. insert
 * first creates an empty raw contact and reads its id from the returned Uri. It then adds a
 * display-name row, and insertPhone adds one phone row per number, each row linked by that raw
 * contact id. The raw contact must exist before any data row, since every data row needs its id.
 */
package com.syralio.appcq.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import com.syralio.appcq.SyraLioApplication;

public class PhoneUtils {

	/**
	 * Adds a contact with this name and two phone numbers to the phone's address book.
	 */
	public static void insert(String name, String phone1, String phone2) {
		ContentResolver resolver = SyraLioApplication.getContext().getContentResolver();
		Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
		// The new raw contact's id is the number at the end of the returned Uri.
		long rawContactId = ContentUris.parseId(rawContactUri);

		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);

		// Each number gets its own data row, and both are typed as work numbers.
		insertPhone(resolver, rawContactId, phone1);
		insertPhone(resolver, rawContactId, phone2);
	}

	private static void insertPhone(ContentResolver resolver, long rawContactId, String phone) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
		values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
}
