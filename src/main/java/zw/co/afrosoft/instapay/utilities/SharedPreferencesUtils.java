/*
 * Wraps the default SharedPreferences with a getter and setter for each of a fixed set of string
 * keys. getInstance lazily builds one shared instance from the application context. Writes go
 * through setPrefs on a background AsyncTask, while reads are synchronous. A read made right after
 * a set can still return the old value until that task has run.
 */
package zw.co.afrosoft.instapay.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

    private static SharedPreferencesUtils sInstance;

    /**
     * Static and reassigned by every constructor call, so all instances, including ones built
     * directly with the public constructor, share one store.
     */
    private static SharedPreferences sharedPreferences;

    private static final String PREFS_METRE_NUMBER = "pref_metre_number";
    private static final String PREFS_PHONE_NUMBER = "pref_phone_number";
    private static final String PREFS_EMAIL_ADDRESS = "pref_email_address";
    private static final String PREFS_TELONE_NUMBER = "pref_telone";
    private static final String PREFS_COH = "pref_city_of_harare";
    private static final String PREFS_ZOL = "pref_zol";
    public static final String FIREBASE_TOKEN = "pref_fb_token";

    public SharedPreferencesUtils(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used; later calls return the cached instance whatever
     * context is passed.
     */
    public static final SharedPreferencesUtils getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    private void setPrefs(final String key, final String value) {
        // doInBackground runs off the calling thread. key and value are captured final, so each
        // call writes its own pair.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                // apply updates the in-memory map and writes to disk asynchronously, reporting no
                // success or failure.
                editor.apply();
                return null;
            }
        }.execute();
    }

    public void setPrefsMetreNumber(String metreNumber) {
        setPrefs(PREFS_METRE_NUMBER, metreNumber);
    }

    public void setPrefsPhoneNumber(String number) {
        setPrefs(PREFS_PHONE_NUMBER, number);
    }

    public void setPrefsEmailAddress(String email) {
        setPrefs(PREFS_EMAIL_ADDRESS, email);
    }

    public void setPrefsTelone(String number) {
        setPrefs(PREFS_TELONE_NUMBER, number);
    }

    public void setPrefsCoh(String number) {
        setPrefs(PREFS_COH, number);
    }

    public void setPrefsZol(String number) {
        setPrefs(PREFS_ZOL, number);
    }

    public void setPrefsFirebaseToken(String token) {
        setPrefs(FIREBASE_TOKEN, token);
    }

    public final String getPrefsEmailAddress() {
        // A key that was never set reads as an empty string.
        return sharedPreferences.getString(PREFS_EMAIL_ADDRESS, "");
    }

    public final String getPrefsMetreNumber() {
        return sharedPreferences.getString(PREFS_METRE_NUMBER, "");
    }

    public final String getPrefsPhoneNumber() {
        return sharedPreferences.getString(PREFS_PHONE_NUMBER, "");
    }

    public final String getPrefsTelone() {
        return sharedPreferences.getString(PREFS_TELONE_NUMBER, "");
    }

    public final String getPrefsToken() {
        // Unlike the other getters, a missing token reads as "undefined" rather than an empty
        // string.
        return sharedPreferences.getString(FIREBASE_TOKEN, "undefined");
    }

    public final String getPrefsZol() {
        return sharedPreferences.getString(PREFS_ZOL, "");
    }

    public final String getPrefsCOH() {
        return sharedPreferences.getString(PREFS_COH, "");
    }

}
