/*
 * Rewrites phone numbers that contain one of two country codes by adding the prefix "00780" before
 * the code, and undoes that rewrite. checkNumber is the single rule: call applies it before
 * dialing, and updateTelNumber applies it to every phone row in the device contacts, then writes
 * back only the rows it changed in one batch. clearNumber strips the prefix plus code again.
 */
package com.renlerio.jianling.common;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class PhoneUtils {
    /**
     * Checked in this order; the first code found that leaves at least 12 characters wins.
     */
    private static String[] countryCodes = { "86", "63" };

    public static String checkNumber(String number) {
        for (String con : countryCodes) {
            // Only the first occurrence of the code is used, and anything before it, such as a
            // plus sign, is dropped.
            int i = number.indexOf(con);
            if (i >= 0) {
                String substring = number.substring(i);
                // Example: "+8613812345678" finds "86" at index 1, and the substring
                // "8613812345678" has 13 characters, giving "007808613812345678". A shorter number
                // is returned unchanged.
                if (substring.length() >= 12) {
                    number = "00780" + substring;
                    break;
                }
            }
        }

        return number;
    }

    /**
     * Example: "007808613812345678" loses "0078086" and becomes "13812345678". Each code's prefix
     * is removed at most once.
     */
    public static String clearNumber(String number) {
        String res = number;

        for (String con : countryCodes) {
            res = res.replaceFirst("00780" + con, "");
        }
        return res;
    }

    /**
     * Starts an ACTION_CALL intent, which dials without user confirmation and needs the CALL_PHONE
     * permission; the name argument is not read.
     */
    public static void call(String name, String number, Activity activity) {
        number = checkNumber(number);

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""
                + number));
        activity.startActivity(intent);

    }

    /**
     * Reads every contact and rewrites each phone number that checkNumber changes, in one batch
     * applied after all cursors are closed.
     */
    public static void updateTelNumber(Activity activity) {
        Uri contactUri = ContactsContract.Contacts.CONTENT_URI;

        ContentResolver cr = activity.getContentResolver();
        Cursor contactIdCursor = cr
                .query(contactUri, null, null, null, null);

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        while (contactIdCursor.moveToNext()) {
            String id = contactIdCursor.getString(contactIdCursor
                    .getColumnIndex(ContactsContract.Contacts._ID));

            // Fetches every data row of this contact; the loop below reads phone columns from each
            // of them.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, "contact_id = " + id, null, null);

            while (cursor.moveToNext()) {
                String type = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                String mime = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Data.MIMETYPE));
                String number = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String rawId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

                String result = checkNumber(number);
                // An already prefixed number maps to itself, for example "007808613812345678"
                // finds "86" after the prefix and rebuilds the same string, so repeated runs add
                // no updates.
                if (!result.equals(number)) {
                    ops.add(ContentProviderOperation
                            .newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                    ContactsContract.Data.RAW_CONTACT_ID
                                            + "=? AND "
                                            + ContactsContract.Data.MIMETYPE
                                            + " = ? AND "
                                            + ContactsContract.CommonDataKinds.Phone.TYPE
                                            + "=?",
                                    new String[] { rawId, mime, type })
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    result).build());
                }

            }
            cursor.close();
        }
        contactIdCursor.close();

        try {
            // Any failure of the batch is silently ignored, so the caller cannot tell whether
            // contacts were changed.
            activity.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
        }
    }

}
