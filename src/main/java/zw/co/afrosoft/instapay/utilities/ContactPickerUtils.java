/*
 * Reads the phone number from the contact row that a returned Intent's data URI points to, then
 * normalises it. Both public methods run the same query and cursor handling and differ only in the
 * sanitiser they apply. One rewrites a leading 263 country code to 0 and then strips punctuation;
 * the other only strips punctuation. Any failure, such as null intent data, an empty cursor or a
 * missing column, is caught and gives null.
 */
package zw.co.afrosoft.instapay.utilities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactPickerUtils {

    // Reads and returns the sanitized phone number of the picked contact
    public static String contactPickedPhoneNumber(Context context, Intent data) {

        String phoneNo = null;
        Cursor cursor = null;

        try {
            Uri uri = data.getData();
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // The result of moveToFirst is ignored: on an empty cursor the getString below throws,
            // and the catch turns that into null.
            cursor.moveToFirst();

            // getColumnIndex returns -1 when the row has no NUMBER column; getString(-1) then
            // throws and the method returns null.
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            phoneNo = sanitizeContact(cursor.getString(phoneIndex));

        } catch (Exception e) {
            e.printStackTrace();
            phoneNo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneNo;
    }

    public static String contactMasterCardPickedNumber(Context context, Intent data) {

        String phoneNo = null;
        Cursor cursor = null;

        try {
            Uri uri = data.getData();
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            phoneNo = sanitizeSpecialContact(cursor.getString(phoneIndex));

        } catch (Exception e) {
            e.printStackTrace();
            phoneNo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneNo;
    }

    // Replaces a 263 country prefix with 0 and removes spaces, hyphens, plus signs and brackets
    private static String sanitizeContact(String phoneNumber) {

        // For example, "+263 77 123-4567" becomes "0 77 123-4567", and the character class then
        // strips spaces, hyphens, plus signs and brackets, giving "0771234567".
        if (phoneNumber.startsWith("+263")) {
            phoneNumber = phoneNumber.replace("+263", "0");
            return phoneNumber.replaceAll("[\\- \\+ \\( \\)]", "");
        }
        // Check if the number starts with a 263
        else if (phoneNumber.startsWith("263")) {
            // replaceFirst only touches the leading 263, so "263771234567" becomes "0771234567".
            phoneNumber = phoneNumber.replaceFirst("263", "0");
            return phoneNumber.replaceAll("[\\- \\+ \\( \\)]", "");
        } else {
            // Numbers without a country code are only stripped: "(077) 123 4567" becomes
            // "0771234567".
            return phoneNumber.replaceAll("[\\- \\+ \\( \\)]", "");
        }
    }

    /**
     * Keeps any country code digits: "+263 77 123" becomes "26377123".
     */
    private static String sanitizeSpecialContact(String phoneNumber) {
        return phoneNumber.replaceAll("[\\- \\+ \\( \\)]", "");
    }
}
