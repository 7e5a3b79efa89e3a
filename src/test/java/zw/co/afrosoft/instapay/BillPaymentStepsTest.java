/*
 * Robolectric tests of BillPaymentsBaseActivity, the two-step bill payment screen: a provider
 * list, then a details form built from fields the local test server supplies. Each test opens the
 * screen from a category intent made by OptionsListingTest.openCategory, drives the
 * StepperLayout's Next and Complete buttons, and inspects the bills the server records. The
 * details written before each test prefill the form, and the helpers wait on the main looper for
 * server answers before asserting.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.stepstone.stepper.StepperLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.views.NiceSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill payment screen's steps: PickProviderStep and DetailsStep. */
public class BillPaymentStepsTest extends AppTest {

    /** Saved details as My Accounts stores them. */
    @Before
    public void saveDetails() {
        // commit, rather than apply, writes these before any activity is built, so the phone,
        // email and meter fields can be prefilled from them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_phone_number", "0771234567")
                .putString("pref_email_address", "tino@example.com")
                .putString("pref_metre_number", "37123456789")
                .commit();
    }

    /**
     * Next without a chosen provider stays on step 0 and animates the description as a prompt;
     * after a choice it moves to step 1. Back then returns to step 0, and Back on step 0 finishes
     * the activity.
     */
    @Test
    public void pickProviderNeedsAChoiceThenMovesToTheDetailsAndBackLeaves() {
        BillPaymentsBaseActivity activity = openBill("Bills");
        StepperLayout stepper = activity.findViewById(R.id.stepperlayout);
        RecyclerView providers = activity.findViewById(R.id.recyclerview_providers);
        assertEquals(4, providers.getAdapter().getItemCount());
        assertEquals("Telone Landline", ((TextView) providerRow(providers, 2).findViewById(R.id.provider_name_textview)).getText().toString());

        button(stepper, "Next").performClick();
        assertEquals(0, stepper.getCurrentStepPosition());
        assertNotNull(activity.findViewById(R.id.textViewProvidersDescription).getAnimation());

        providerRow(providers, 2).findViewById(R.id.provider_choice_radio_button).performClick();
        button(stepper, "Next").performClick();
        assertEquals(1, stepper.getCurrentStepPosition());
        waitForFields(activity);
        assertEquals("Landline number", ((EditText) activity.findViewById(R.id.product_field_account_number)).getHint().toString());
        // The server's additional fields are found by the small numeric ids the activity gives
        // them, here 1 for the extension drop-down.
        NiceSpinner extensions = ((ViewGroup) activity.findViewById(R.id.additional_details)).findViewById(1);
        assertEquals("Please select extension", extensions.getText().toString());

        activity.onBackPressed();
        assertEquals(0, stepper.getCurrentStepPosition());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills one provider's form, including a text field, a check box and a drop-down, completes
     * it, and checks the JSON the server received.
     */
    @Test
    public void detailsShowTheServersFieldsAndCompleteSendsTheBillThenOffersThePaymentMethods() {
        BillPaymentsBaseActivity activity = openProvider("Bills", 0);
        assertEquals("0771234567", text(activity, R.id.product_field_phone_number));
        assertEquals("tino@example.com", text(activity, R.id.product_field_email_address));
        assertEquals("City of Harare account number", ((EditText) activity.findViewById(R.id.product_field_account_number)).getHint().toString());

        type(activity, R.id.product_field_account_number, "1234567");
        type(activity, R.id.product_field_acount_name, "T Moyo");
        type(activity, R.id.product_field_amount, "20");
        ViewGroup fields = activity.findViewById(R.id.additional_details);
        // No error shows while the field is still untouched.
        EditText stand = fields.findViewById(1);
        assertEquals("Stand number", stand.getHint().toString());
        assertNull(stand.getError());
        stand.setText("S-42");
        LinearLayout checkBoxes = activity.findViewById(R.id.additional_details_checkbox);
        // Each check box sits in its own wrapper inside additional_details_checkbox, so the box is
        // the wrapper's first child.
        CheckBox arrears = (CheckBox) ((ViewGroup) checkBoxes.getChildAt(0)).getChildAt(0);
        arrears.setChecked(true);
        NiceSpinner paymentType = fields.findViewById(4);
        assertEquals("Please select payment type", paymentType.getText().toString());
        choose(paymentType, "Water");

        // Counting bills before Complete lets sentBill wait for exactly this submission.
        int before = server().bills.size();
        button(activity.findViewById(R.id.stepperlayout), "Complete").performClick();
        JsonObject bill = sentBill(before);
        assertEquals("1234567", bill.get("AccountNumber").getAsString());
        assertEquals("T Moyo", bill.get("CustomerName").getAsString());
        assertEquals("0771234567", bill.get("PhoneNumber").getAsString());
        assertEquals("tino@example.com", bill.get("Email").getAsString());
        assertEquals(20.0, bill.get("Amount").getAsDouble(), 0);
        assertEquals("4", bill.get("ServiceModuleType").getAsString());
        // Each additional field is sent as a name and value pair; the unchecked box still goes as
        // false, and the drop-down sends its entry's code, WATER, in place of the label it shows.
        assertEquals("[{\"FieldName\":\"Stand number\",\"FieldValue\":\"S-42\"},{\"FieldName\":\"includeArrears\",\"FieldValue\":\"true\"},"
                + "{\"FieldName\":\"emailReceipt\",\"FieldValue\":\"false\"},{\"FieldName\":\"paymentType\",\"FieldValue\":\"WATER\"}]", bill.get("AdditionalFields").toString());

        // Once the server accepts the bill, a dialog holding the payment method spinner follows,
        // while the activity stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.SpinnerPaymentMethod) != null);
        Dialog methods = ShadowDialog.getLatestDialog();
        assertTrue(methods.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * A category with a single provider goes straight to the details step. Fixed fields that fail
     * the server's rules get its messages as field errors, and no bill is sent.
     */
    @Test
    public void aSingleProviderGoesStraightOnAndFixedFieldsFailingTheServersRulesShowItsMessagesAndSendNothing() {
        BillPaymentsBaseActivity activity = openBill("Electricity");
        StepperLayout stepper = activity.findViewById(R.id.stepperlayout);
        assertEquals(1, stepper.getCurrentStepPosition());
        waitForFields(activity);
        // The account number is prefilled from the saved meter number, and this provider hides the
        // account name row.
        assertEquals("37123456789", text(activity, R.id.product_field_account_number));
        assertEquals(View.GONE, activity.findViewById(R.id.product_linear_acount_name).getVisibility());

        type(activity, R.id.product_field_account_number, "3712345");
        type(activity, R.id.product_field_email_address, "tino@");
        type(activity, R.id.product_field_amount, "10");
        int before = server().bills.size();
        button(stepper, "Complete").performClick();
        // Seven digits fail the eleven-digit rule and an address without a domain fails the email
        // rule, while the untouched phone and the amount 10 pass.
        assertEquals("Enter the 11 digit meter number", error(activity, R.id.product_field_account_number));
        assertEquals("Enter a valid email address", error(activity, R.id.product_field_email_address));
        assertNull(error(activity, R.id.product_field_phone_number));
        assertNull(error(activity, R.id.product_field_amount));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Equal counts show that nothing reached the server.
        assertEquals(before, server().bills.size());
    }

    /**
     * A category drop-down adds a second drop-down of that category's items. Choosing another
     * category replaces it rather than adding one, and choosing an item fixes the amount and locks
     * the field.
     */
    @Test
    public void aCategoryDropDownOffersTheChosenCategorysItemsWhichFillTheAmountAndTheChosenItemIsSent() {
        BillPaymentsBaseActivity activity = openProvider("Bills", 1);
        assertEquals(View.GONE, activity.findViewById(R.id.product_linear_email).getVisibility());
        type(activity, R.id.product_field_account_number, "1234567");
        ViewGroup fields = activity.findViewById(R.id.additional_details);
        NiceSpinner category = fields.findViewById(1);
        assertEquals("Please select package", category.getText().toString());
        choose(category, "Prepaid");
        assertEquals("Select prepaid package", subSpinner(fields).getText().toString());
        choose(category, "Postpaid");
        // The field count after switching category shows that only one sub-drop-down row remains.
        assertEquals(3, fields.getChildCount());
        NiceSpinner packages = subSpinner(fields);
        assertEquals("Select postpaid package", packages.getText().toString());
        choose(packages, "Home Uncapped");
        EditText amount = activity.findViewById(R.id.product_field_amount);
        // The chosen package's price fills the amount with two decimals and disables editing, so
        // the amount sent is the package's.
        assertEquals("60.00", amount.getText().toString());
        assertFalse(amount.isEnabled());

        int before = server().bills.size();
        button(activity.findViewById(R.id.stepperlayout), "Complete").performClick();
        // Only the chosen item's code goes as package; the untouched installation field still
        // goes, empty.
        assertEquals("[{\"FieldName\":\"package\",\"FieldValue\":\"HOMEUNC\"},{\"FieldName\":\"installation\",\"FieldValue\":\"\"}]", sentBill(before).get("AdditionalFields").toString());
    }

    /**
     * Fills a drop-down for one provider, goes back and completes the bill for another; the bill's
     * additional fields hold only the second provider's fields.
     */
    @Test
    public void aBillCarriesOnlyTheFieldsOfTheProviderNowShown() {
        BillPaymentsBaseActivity activity = openProvider("Bills", 3);
        choose(((ViewGroup) activity.findViewById(R.id.additional_details)).findViewById(1), "Fibroniks Pro - $90");
        activity.onBackPressed();
        providerRow(activity.findViewById(R.id.recyclerview_providers), 0).findViewById(R.id.provider_choice_radio_button).performClick();
        button(activity.findViewById(R.id.stepperlayout), "Next").performClick();
        // Waiting on the hint tells when the second provider's fields have replaced the first's.
        waitFor(() -> "City of Harare account number".equals(String.valueOf(((EditText) activity.findViewById(R.id.product_field_account_number)).getHint())));
        type(activity, R.id.product_field_account_number, "88001234");
        type(activity, R.id.product_field_acount_name, "R Dube");
        type(activity, R.id.product_field_amount, "42");
        type(activity, R.id.product_field_phone_number, "0719876543");
        ViewGroup fields = activity.findViewById(R.id.additional_details);
        ((EditText) fields.findViewById(1)).setText("B-117");
        choose(fields.findViewById(4), "Refuse");

        int before = server().bills.size();
        button(activity.findViewById(R.id.stepperlayout), "Complete").performClick();
        assertEquals("[{\"FieldName\":\"Stand number\",\"FieldValue\":\"B-117\"},{\"FieldName\":\"includeArrears\",\"FieldValue\":\"false\"},"
                + "{\"FieldName\":\"emailReceipt\",\"FieldValue\":\"false\"},{\"FieldName\":\"paymentType\",\"FieldValue\":\"REFUSE\"}]", sentBill(before).get("AdditionalFields").toString());
    }

    /**
     * Saves a Bills screen's state, opens another category in between, then recreates the Bills
     * screen from that state; it must list the Bills providers, not those of the category opened
     * last.
     */
    @Test
    public void aScreenTheSystemRecreatesListsItsOwnProviders() {
        ActivityController<BillPaymentsBaseActivity> bills = Robolectric.buildActivity(BillPaymentsBaseActivity.class,
                OptionsListingTest.openCategory("Bills")).setup();
        Bundle saved = new Bundle();
        bills.saveInstanceState(saved).pause().stop().destroy();
        // Opening Airtime in between makes its providers the latest loaded, which the recreated
        // screen must not show.
        openBill("Airtime");
        BillPaymentsBaseActivity recreated = Robolectric.buildActivity(BillPaymentsBaseActivity.class,
                OptionsListingTest.openCategory("Bills")).setup(saved).get();
        RecyclerView providers = recreated.findViewById(R.id.recyclerview_providers);
        assertEquals(4, providers.getAdapter().getItemCount());
    }

    /**
     * Submits without the package the provider requires; the server refuses it, its message
     * appears in the app's custom toast, no bill is recorded and the screen stays open.
     */
    @Test
    public void aBillTheServerRefusesShowsItsMessage() {
        BillPaymentsBaseActivity activity = openProvider("Bills", 3);
        type(activity, R.id.product_field_account_number, "123456");
        type(activity, R.id.product_field_amount, "30");
        int before = server().bills.size();
        button(activity.findViewById(R.id.stepperlayout), "Complete").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The toast text is made of a title line, an empty line and the server's message, each
        // padded with spaces.
        assertEquals(" Error \n  \n Please select a package",
                ((TextView) toast.getView().findViewById(R.id.label_toast_text)).getText().toString());
        assertEquals(before, server().bills.size());
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the bill payment screen as a tap on that category does. A device measures a new
     * window more than once; Robolectric once. A second pass lets the pager settle on the step
     * that a single provider moves it to while the first pass makes the steps.
     */
    private static BillPaymentsBaseActivity openBill(String category) {
        BillPaymentsBaseActivity activity = Robolectric.buildActivity(BillPaymentsBaseActivity.class,
                OptionsListingTest.openCategory(category)).setup().visible().get();
        // requestLayout asks for the second measure pass, and idling the looper for a second runs
        // it along with the page change.
        activity.findViewById(R.id.recyclerview_providers).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Waits for the server to record one more bill than it had and returns that bill. */
    private static JsonObject sentBill(int before) {
        waitFor(() -> server().bills.size() > before);
        // The bill under the largest key is taken as the one just sent.
        return server().bills.get(Collections.max(server().bills.keySet()));
    }

    /** Opens the category, chooses its provider at that position and moves on to the details. */
    private static BillPaymentsBaseActivity openProvider(String category, int provider) {
        BillPaymentsBaseActivity activity = openBill(category);
        providerRow(activity.findViewById(R.id.recyclerview_providers), provider).findViewById(R.id.provider_choice_radio_button).performClick();
        button(activity.findViewById(R.id.stepperlayout), "Next").performClick();
        waitForFields(activity);
        return activity;
    }

    /** Waits for the server's fields to be rendered: its amount field names the amount row "Amount". */
    private static void waitForFields(BillPaymentsBaseActivity activity) {
        waitFor(() -> "Amount".equals(String.valueOf(((EditText) activity.findViewById(R.id.product_field_amount)).getHint())));
    }

    /** The second-level drop-down of a category drop-down (its row has the id 12345). */
    private static NiceSpinner subSpinner(ViewGroup fields) {
        return (NiceSpinner) ((ViewGroup) fields.findViewById(12345)).getChildAt(0);
    }

    private static View providerRow(RecyclerView providers, int position) {
        // Returns the bound row at that adapter position; a row not laid out gives a null holder
        // and so a NullPointerException.
        RecyclerView.ViewHolder holder = providers.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** Opens the drop-down and taps the row showing that entry. */
    private static void choose(NiceSpinner spinner, String entry) {
        // The click opens the popup only when the spinner has entries; the shadow application
        // records it as the latest list popup.
        spinner.performClick();
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Rows are compared by their items' text; the rows leave out the entry already chosen, so
        // that entry can't be picked again.
        for (int row = 0; row < popup.getListView().getAdapter().getCount(); row++) {
            if (popup.getListView().getAdapter().getItem(row).toString().equals(entry)) {
                // The click goes through NiceSpinner's item listener, which maps the row back to
                // its data-set index and updates the text checked next.
                popup.performItemClick(row);
                assertEquals(entry, spinner.getText().toString());
                return;
            }
        }
        throw new AssertionError(entry + " is not offered");
    }

    /**
     * Depth-first search for the first Button with that text, such as the stepper's Next and
     * Complete buttons; null when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(BillPaymentsBaseActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(BillPaymentsBaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(BillPaymentsBaseActivity activity, int id) {
        // Null when the field shows no error, so tests can assertNull on fields that passed.
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
