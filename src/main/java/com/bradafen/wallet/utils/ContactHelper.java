package com.bradafen.wallet.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.bradafen.wallet.entity.Person;

import java.util.ArrayList;

/**
 * Reads the phone numbers of the address book (one Person per number) for the contact picker.
 */
public class ContactHelper {

    private final Context context;

    public ContactHelper(Context context) {
        this.context = context;
    }

    /** Every contact phone number with its display name, sorted by name. Empty when none. */
    public ArrayList<Person> getContacts(Context context) {
        ArrayList<Person> list = new ArrayList<Person>();
        ContentResolver resolver = (context != null ? context : this.context).getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1);
                    if (number == null) {
                        continue;
                    }
                    Person person = new Person();
                    person.setName(cursor.getString(0));
                    person.setNumber(number);
                    list.add(person);
                }
            }
        } catch (SecurityException e) {
            // READ_CONTACTS not granted: no contacts
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** A mainland mobile number: 11 digits starting 13..19 (the same rule as CommonUtils). */
    public boolean isMobileNO(String phone) {
        return phone != null && CommonUtils.isMobileNO(phone);
    }
}
