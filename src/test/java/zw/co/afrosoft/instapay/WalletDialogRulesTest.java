/*
 * Checks the rejection messages of the Ecocash, OneMoney and Telecash dialogs. show opens the
 * airtime payment screen and shows a dialog over it, and ok fills the fields, presses OK and
 * returns the message. In each test every input passes all earlier checks and fails only the next
 * one. This shows the order of the checks: blank, non-numeric, wrong network, then length, with
 * Telecash checking its OTP before the number.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import org.junit.Test;

import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.dialogs.PurchaseEcocashDialog;
import zw.co.afrosoft.instapay.dialogs.PurchaseOneMoneyDialog;
import zw.co.afrosoft.instapay.dialogs.PurchaseTelecashDialog;
import zw.co.afrosoft.instapay.utilities.Utility;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks that the three wallet dialogs make before a payment is requested, and Utility.formatMobileNumber. */
public class WalletDialogRulesTest extends AppTest {
    /**
     * The same text, prefixed with "Error:", is what formatMobileNumber returns for a number of
     * the wrong length.
     */
    private static final String LENGTH = "Expected mobile number must have 9 or 10 digits e.g. 7XXXXXXXX or 07XXXXXXXX.";

    private Dialog dialog;

    private void show(DialogFragment wallet) {
        BillPaymentsBaseActivity activity = PaymentsTest.openAirtime();
        wallet.show(activity.getSupportFragmentManager(), "wallet");
        // Idling the main looper lets the fragment transaction run, so getDialog returns the
        // created dialog.
        shadowOf(getMainLooper()).idle();
        dialog = wallet.getDialog();
    }

    /** Presses OK with these inputs; the dialog must stay open, and the message it showed is returned. */
    private String ok(String otp, String number) {
        // Only the Telecash tests pass an OTP; the other dialogs get null and the OTP field is
        // left alone.
        if (otp != null) {
            ((EditText) dialog.findViewById(R.id.input_payment_otp)).setText(otp);
        }
        ((EditText) dialog.findViewById(R.id.input_payment_mobile_number)).setText(number);
        dialog.findViewById(R.id.button_ok).performClick();
        assertTrue(dialog.isShowing());
        return toastText();
    }

    @Test
    public void ecocashNeedsAnEconetNumber() {
        show(PurchaseEcocashDialog.newInstance());
        // A single space counts as no number.
        assertEquals("Please specify mobile number to use for the Ecocash payment.", ok(null, " "));
        assertEquals("Please specify a numeric mobile number to use for the Ecocash payment.", ok(null, "077-123456"));
        assertEquals("Please specify Econet mobile number to use for the Ecocash payment.", ok(null, "0712345678"));
        // Eleven digits pass the numeric and network checks and fail only on length.
        assertEquals(LENGTH, ok(null, "07812345678"));
    }

    @Test
    public void oneMoneyNeedsANetOneNumber() {
        show(PurchaseOneMoneyDialog.newInstance());
        assertEquals("Please specify mobile number to use for the OneMoney payment.", ok(null, ""));
        assertEquals("Please specify a numeric mobile number to use for the OneMoney payment.", ok(null, "07l2345678"));
        assertEquals("Please specify Netone mobile number to use for the OneMoney payment.", ok(null, "0771234567"));
        // Eight digits fail only on length.
        assertEquals(LENGTH, ok(null, "71234567"));
    }

    @Test
    public void telecashNeedsASixDigitOtpThenATelecelNumber() {
        show(PurchaseTelecashDialog.newInstance());
        assertEquals("Please specify the OTP before proceeding.", ok("", "0731234567"));
        assertEquals("Please specify a numeric OTP for the Telecash payment.", ok("12345a", "0731234567"));
        // Five digits fail the minimum of six.
        assertEquals("OTP must be at least 6 (six) digits for the Telecash payment.", ok("12345", "0731234567"));
        assertEquals("Please specify mobile number to use for the Telecash payment.", ok("123456", ""));
        // Spaces inside the number make it non-numeric.
        assertEquals("Please specify a numeric mobile number to use for the Telecash payment.", ok("123456", "073 123 4567"));
        assertEquals("Please specify Telecel mobile number to use for the Telecash payment.", ok("123456", "0771234567"));
        assertEquals(LENGTH, ok("123456", "073123456789"));
    }

    @Test
    public void formatMobileNumberKeepsNineOrTenDigitNumbersOfSeven() {
        // A nine-digit number starting with 7 and a ten-digit one starting with 07 come back
        // unchanged.
        assertEquals("771234567", Utility.formatMobileNumber("771234567"));
        assertEquals("0771234567", Utility.formatMobileNumber("0771234567"));
        String formats = "Error:Expected mobile number formats are 7XXXXXXXX or 07XXXXXXXX.";
        // Numbers that start with neither 7 nor 07 get the formats message at lengths 14, 9 and
        // 10. Only a number with a valid start reaches the length check, as 77123456 (eight
        // digits) and 07712345678 (eleven) show.
        assertEquals(formats, Utility.formatMobileNumber("00263771234567"));
        assertEquals(formats, Utility.formatMobileNumber("263771234"));
        assertEquals(formats, Utility.formatMobileNumber("0871234567"));
        assertEquals("Error:" + LENGTH, Utility.formatMobileNumber("77123456"));
        assertEquals("Error:" + LENGTH, Utility.formatMobileNumber("07712345678"));
    }
}
