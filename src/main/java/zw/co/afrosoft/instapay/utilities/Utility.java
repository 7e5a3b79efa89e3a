/*
 * Static, stateless helpers used independently of each other. The enums pair names with fixed
 * numeric ids. The methods build a progress dialog, validate mobile numbers, group tokens with
 * hyphens, and parse numbers returning null on bad input. Others check JSON fields, compare the
 * device API level and hide the soft keyboard.
 */
package zw.co.afrosoft.instapay.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import zw.co.afrosoft.instapay.R;

public class Utility {

    static final String charset = "UTF-8";

    /**
     * getPaymentId returns the fixed id, which is not the ordinal: Cash has ordinal 0 but id 1.
     */
    public enum PAYMENT_TYPE{
        Cash(1),
        Telecash(2),
        OneWallet(3),
        Ecocash(4),
        Econet_Airtine(5),
        Telecel_Airtime(6),
        NetOne_Airtime(7);

        private int paymentId;

        PAYMENT_TYPE(int id){
            paymentId = id;
        }

        public int getPaymentId(){
            return paymentId;
        }
    }

    /**
     * Ids do not follow declaration order. ELECTRICITY_PURCHASE is declared third but has id 2,
     * and DSTV_PURCHASE is 100, so look values up by getTransID, never by ordinal.
     */
    public enum TRANSACTION_TYPE{
        AIRTIME_PURCHASE(1),
        LOTTO_PURCHASE(4),
        ELECTRICITY_PURCHASE(2),
        NOT_APPLICABLE(5),
        DSTV_PURCHASE(100),
        ALL_PURCHASE(101),
        BILL_PAYMENT(3);

        private int transID;

        TRANSACTION_TYPE(int id){
            transID = id;
        }

        public int getTransID(){
            return transID;
        }
    }

    public enum PRODUCT_TYPE{
        Prepaid_Electricity(1),
        Lotto(6),
        EconetEVD(12),
        EconetPinless(13),
        TelecelEVD(14),
        TelecelPinless(15),
        NetonePinless(16),
        NetoneEVD(17);

        private int productId;

        PRODUCT_TYPE(int id){
            productId = id;
        }

        public int getProductId(){
            return productId;
        }
    }

    public enum PROCESS_STATUS{
        Pending(1),
        Completed(2),
        Failed(3);

        private int statusId;

        PROCESS_STATUS(int id){
            statusId = id;
        }

        public int getStatusId(){
            return statusId;
        }
    }

    /**
     * Carries no ids, only its constant names and ordinals.
     */
    public enum PAYMENT_METHOD{
        TELECASH,
        ECOCASH,
        VISAMASTERCARD,
        V_PAYMENT,
        ONEMONEY
    }

    /**
     * Builds the dialog with the app name as its title but does not show it; the caller must call
     * show().
     */
    public static ProgressDialog startProgressDialog(String message, Context context) {

        ProgressDialog progress = new ProgressDialog(context, R.style.CustomDialogTheme);
        progress.setMessage(message);
        progress.setTitle(context.getString(R.string.app_name));

        return progress;
    }

    /**
     * Returns the input unchanged when it passes, otherwise a message starting with "Error:", so
     * callers must check that prefix rather than null. The checks run in order: 00263 prefix, 263
     * prefix, length 9 to 10, then a leading 7 or 07. For example, "0771234567" comes back as is,
     * while "263771234567" fails on the prefix before the length is checked. The characters after
     * the prefix are not checked.
     */
    public static String formatMobileNumber(String accNumber) {

        int length = accNumber.length();
        if(accNumber.startsWith("00263")){
            accNumber = "Error:Expected mobile number formats are 7XXXXXXXX or 07XXXXXXXX.";
        }
        else if(accNumber.startsWith("263")){
            accNumber = "Error:Expected mobile number formats are 7XXXXXXXX or 07XXXXXXXX.";
        }
        else if(length < 9 || length > 10){
            accNumber = "Error:Expected mobile number must have 9 or 10 digits e.g. 7XXXXXXXX or 07XXXXXXXX.";
        }
        else if(!accNumber.startsWith("7") && !accNumber.startsWith("07")){
            accNumber = "Error:Expected mobile number formats are 7XXXXXXXX or 07XXXXXXXX.";
        }

        return accNumber;
    }

    /**
     * Inserts a hyphen after every fourth character. "12345678" becomes "1234-5678", "123456789"
     * becomes "1234-5678-9", and an empty string returns "".
     */
    public static String formatToken(String token) {

        StringBuilder rtnToken = new StringBuilder();

        // Split the tokens into individual characters
        char[] tokenCharacters = token.toCharArray();

        for (int i = 1; i <= tokenCharacters.length; i++) {
            rtnToken.append(tokenCharacters[i - 1]);
            // Breaking before the modulo check stops a trailing hyphen when the length is a
            // multiple of 4.
            if(i == tokenCharacters.length)
                break;

            if(i % 4 == 0){
                rtnToken.append("-");
            }
        }

        return rtnToken.toString();
    }

    /**
     * Unparseable text gives null instead of an exception. A null argument still throws, because
     * Double.parseDouble(null) raises NullPointerException, which is not caught here.
     */
    public static Double TryParseDouble(String value)
    {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Long.parseLong rejects null, decimals such as "1.5" and out-of-range values with
     * NumberFormatException, so all of these return null.
     */
    public static Long TryParseLong(String value)
    {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True only when the object exists, has the key and its value is not JSON null.
     */
    public static boolean contains(final JSONObject aObject, final String aField) {
        return aObject != null && aObject.has(aField) && !aObject.isNull(aField);
    }

    public static String firstLetter(String word){
        // Throws StringIndexOutOfBoundsException for an empty string.
        return word.substring(0, 1);
    }

    public static boolean isICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focusedView == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                focusedView.getWindowToken(), 0);
    }
}
