/*
 * Tests checkout from the airtime bill screen: the payment method dialog, each method, what the
 * server records, what the app stores locally, and the result dialog. openAirtime starts
 * BillPaymentsBaseActivity with three providers, billFor picks one, fills number and amount and
 * presses Complete, choose selects a method by Name, and payWith fills the wallet dialog that
 * choice opened. payment() then reads the server's record for the newest bill, stored() looks the
 * transaction up in the local database by status, and resultFor checks the purchase message. Setup
 * shortens the server's confirmation delay to 100 ms and teardown restores it, since the server
 * state is shared.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import android.arch.lifecycle.LiveData;

import androidx.work.WorkInfo;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.network.model.PaymentMethod;
import zw.co.afrosoft.instapay.parcelable.ServiceModuleParcelable;
import zw.co.afrosoft.instapay.services.SchedulerWorkManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the bill screen's Complete through the payment method, the payment and the purchase. */
public class PaymentsTest extends AppTest {
    /**
     * Adapter positions of the providers, in the order openAirtime adds them.
     */
    private static final int ECONET = 0, NETONE = 1, TELECEL = 2;
    private long confirmMillis;

    @Before
    public void quickEcocash() {
        confirmMillis = server().ecocashConfirmMillis;
        server().ecocashConfirmMillis = 100;
    }

    @After
    public void restoreEcocash() {
        server().ecocashConfirmMillis = confirmMillis;
    }

    /** The bill screen for the Airtime category, started as OptionsListing starts it. */
    static BillPaymentsBaseActivity openAirtime() {
        // Uses the same "serviceModule" extra key as the category tap, so the screen starts as it
        // would from the services list.
        ArrayList<ServiceModuleParcelable> providers = new ArrayList<>();
        providers.add(new ServiceModuleParcelable(1, 1, "Econet prepaid airtime", "ECONET_AIRTIME", "Econet Airtime"));
        providers.add(new ServiceModuleParcelable(2, 1, "NetOne prepaid airtime", "NETONE_AIRTIME", "NetOne Airtime"));
        providers.add(new ServiceModuleParcelable(3, 1, "Telecel prepaid airtime", "TELECEL_AIRTIME", "Telecel Airtime"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillPaymentsBaseActivity.class)
                .putParcelableArrayListExtra("serviceModule", providers);
        return Robolectric.buildActivity(BillPaymentsBaseActivity.class, intent).setup().visible().get();
    }

    private static void click(View root, String text) {
        // Depth-first search from root: every visible Button with exactly this text is clicked,
        // not only the first, so two matching visible buttons would both fire.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text) && root.getVisibility() == View.VISIBLE) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static Dialog shownDialogWith(int viewId) {
        // Only the latest dialog is considered, and it is returned only while showing and
        // containing viewId; otherwise the result is null, which lets callers wait on it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /** Picks the provider, fills DetailsStep with the number and $5 and completes it: the method dialog opens. */
    private static Dialog billFor(BillPaymentsBaseActivity activity, int provider, String phone) {
        // Advancing the main looper by 100 ms gives the provider list time to bind, since
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView providers = activity.findViewById(R.id.recyclerview_providers);
        providers.findViewHolderForAdapterPosition(provider).itemView.findViewById(R.id.provider_choice_radio_button).performClick();
        click(activity.getWindow().getDecorView(), "Next");
        EditText phoneField = activity.findViewById(R.id.product_field_phone_number);
        // The phone field's hint changing to the recharge prompt shows that the details step has
        // loaded before it is filled.
        waitFor(() -> phoneField.getHint().toString().endsWith("number to recharge"));
        phoneField.setText(phone);
        ((EditText) activity.findViewById(R.id.product_field_amount)).setText("5");
        return complete(activity);
    }

    private static Dialog complete(BillPaymentsBaseActivity activity) {
        // The method dialog appears only after the server answers Complete, hence the wait.
        click(activity.getWindow().getDecorView(), "Complete");
        waitFor(() -> shownDialogWith(R.id.SpinnerPaymentMethod) != null);
        return shownDialogWith(R.id.SpinnerPaymentMethod);
    }

    /** Chooses the method by Name in the method dialog and presses OK. */
    private static void choose(Dialog methods, String name) {
        Spinner spinner = methods.findViewById(R.id.SpinnerPaymentMethod);
        // Name is compared exactly. If no item matches, the spinner keeps its current selection
        // (the placeholder at first) and Save is still pressed.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(((PaymentMethod) spinner.getItemAtPosition(i)).Name)) {
                spinner.setSelection(i);
            }
        }
        methods.findViewById(R.id.dialogButtonSave).performClick();
    }

    /** Fills the wallet dialog that the method dialog opened and presses its OK. */
    private static void payWith(BillPaymentsBaseActivity activity, String tag, String number, String otp) {
        // Running pending main-thread work attaches the wallet DialogFragment that choose added,
        // so it can be found by tag.
        shadowOf(getMainLooper()).idle();
        Dialog wallet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) wallet.findViewById(R.id.input_payment_mobile_number)).setText(number);
        // A null otp leaves the OTP field untouched, for methods that have none.
        if (otp != null) {
            ((EditText) wallet.findViewById(R.id.input_payment_otp)).setText(otp);
        }
        wallet.findViewById(R.id.button_ok).performClick();
    }

    private static long lastBill() {
        // The highest bill key is taken as the bill this test created.
        return Collections.max(server().bills.keySet());
    }

    /** The payment the server recorded for the last bill. */
    private static JsonObject payment() {
        // A bill gains InstapaymentId only once a payment is made against it; waiting for that key
        // and then looking payments up by it links the bill to its payment.
        waitFor(() -> server().bills.get(lastBill()).has("InstapaymentId"));
        return server().payments.get(server().bills.get(lastBill()).get("InstapaymentId").getAsLong());
    }

    private static EntityTransaction stored(String status, long instapaymentId) {
        // Queries by status and then searches by id, returning null when nothing matches so that
        // waitFor can keep polling.
        for (EntityTransaction t : InstapayDatabase.getInstapayDatabase(RuntimeEnvironment.getApplication()).transactionDao().getTransactionStatus(status)) {
            if (t.getTransactionId() == instapaymentId) {
                return t;
            }
        }
        return null;
    }

    /** Waits for the result dialog and checks that it shows the server's purchase message. */
    private static Dialog resultFor(long instapaymentId, String provider, String target) {
        waitFor(() -> shownDialogWith(R.id.DialogDescription) != null);
        Dialog result = shownDialogWith(R.id.DialogDescription);
        // The expected text is built from the server's own receipt: provider P, target N and
        // receipt R give "P purchase of $5.00 for N was successful.\nReceipt token: R".
        String receipt = server().purchases.get(instapaymentId).get("Receipt").getAsString();
        assertEquals(provider + " purchase of $5.00 for " + target + " was successful.\nReceipt token: " + receipt,
                ((TextView) result.findViewById(R.id.DialogDescription)).getText().toString());
        return result;
    }

    @Test
    public void methodDialogShowsBillAndProviderMethods() {
        BillPaymentsBaseActivity activity = openAirtime();
        Dialog methods = billFor(activity, ECONET, "0771234567");

        // The "5" typed in the amount field is shown as "5.0".
        assertEquals("5.0", ((TextView) methods.findViewById(R.id.TextDisplayAmount)).getText().toString());
        assertEquals("Payment for Econet Airtime\nEconet Airtime: $5.00 for 0771234567\nReference: " + lastBill() + "\nChoose a payment method to pay",
                ((TextView) methods.findViewById(R.id.TextDisplayDescription)).getText().toString());
        Spinner spinner = methods.findViewById(R.id.SpinnerPaymentMethod);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            shown.add(((PaymentMethod) spinner.getItemAtPosition(i)).Description);
        }
        // Position 0 is the placeholder; the methods listed are those for the first provider.
        assertEquals(List.of("Select payment method", "EcoCash", "Visa / MasterCard", "AfroPay Wallet"), shown);

        // Saving while the placeholder is selected shows a toast and keeps the dialog open; Cancel
        // closes it.
        methods.findViewById(R.id.dialogButtonSave).performClick();
        assertEquals("Please specify the payment method.", toastText());
        assertTrue(methods.isShowing());
        methods.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(methods.isShowing());
    }

    /** EcoCash and the result dialog's OK: the number without its 0 gets 263, the status is polled until confirmed. */
    @Test
    public void ecocashPollsUntilConfirmedThenPurchasesAndOkReturnsToMenu() {
        BillPaymentsBaseActivity activity = openAirtime();
        choose(billFor(activity, ECONET, "0771234567"), "Ecocash");
        // The number is typed without its leading 0, so "771234567" is sent as "263771234567".
        payWith(activity, "Purchase Ecocash", "771234567", null);

        JsonObject payment = payment();
        assertEquals("263771234567", payment.get("AccountNumber").getAsString());
        assertEquals(0, payment.get("PayMethod").getAsInt());
        long id = payment.get("InstapaymentId").getAsLong();
        // The transaction is stored locally as Pending while confirmation is outstanding.
        waitFor(() -> stored("Pending", id) != null);
        assertEquals("ECOCASH", stored("Pending", id).getPaymentMethod());

        Dialog result = resultFor(id, "Econet Airtime", "0771234567");
        result.findViewById(R.id.dialogButtonOK).performClick();
        // The result dialog's OK finishes the bill screen.
        assertTrue(activity.isFinishing());
    }

    /** OneMoney and the result dialog's Contact Support. */
    @Test
    public void oneMoneyPaysWithMethod5ThenSupportOpensFeedback() {
        BillPaymentsBaseActivity activity = openAirtime();
        choose(billFor(activity, NETONE, "0712345678"), "ONEMONEY");
        // Here the number keeps its leading 0 and is still sent as "263712345678", so the 0 is
        // replaced rather than kept; the payment carries PayMethod 5.
        payWith(activity, "Purchase OneMoney", "0712345678", null);

        JsonObject payment = payment();
        assertEquals("263712345678", payment.get("AccountNumber").getAsString());
        assertEquals(5, payment.get("PayMethod").getAsInt());
        long id = payment.get("InstapaymentId").getAsLong();
        Dialog result = resultFor(id, "NetOne Airtime", "0712345678");
        assertEquals("ONEMONEY", stored("Pending", id).getPaymentMethod());

        // Contact Support goes to MainActivity with DEST "FEEDBACK", the same target as the detail
        // screen's feedback button.
        result.findViewById(R.id.dialogButtonContactSupport).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("FEEDBACK", feedback.getStringExtra("DEST"));
    }

    @Test
    public void telecashSendsOtpStoresAndPurchases() {
        BillPaymentsBaseActivity activity = openAirtime();
        choose(billFor(activity, TELECEL, "0731234567"), "Telecash");
        payWith(activity, "Purchase Telecel", "0731234567", "123456");

        JsonObject payment = payment();
        assertEquals("263731234567", payment.get("AccountNumber").getAsString());
        // The OTP typed as "123456" reaches the server as the number 123456.
        assertEquals(123456, payment.get("Otp").getAsInt());
        assertEquals(0, payment.get("PayMethod").getAsInt());
        long id = payment.get("InstapaymentId").getAsLong();
        resultFor(id, "Telecel Airtime", "0731234567");
        // This method's transaction is stored as Complete, where the other methods store Pending.
        assertEquals("TELECASH", stored("Complete", id).getPaymentMethod());
    }

    @Test
    public void visaStoresPendingAndOpensPaymentPage() {
        BillPaymentsBaseActivity activity = openAirtime();
        // No wallet dialog follows this choice: the choice alone creates the payment, stores it as
        // Pending, finishes the screen and opens a view intent built from the payment's
        // MerchantReference.
        choose(billFor(activity, ECONET, "0771234567"), "VisaMasterCard");

        JsonObject payment = payment();
        long id = payment.get("InstapaymentId").getAsLong();
        waitFor(activity::isFinishing);
        assertEquals("VISAMASTERCARD", stored("Pending", id).getPaymentMethod());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://pay.example/PaymentInfo?MR=" + payment.get("MerchantReference").getAsString(), page.getDataString());
    }

    @Test
    public void afroPaySendsMethodIdAndOpensServerPage() {
        BillPaymentsBaseActivity activity = openAirtime();
        choose(billFor(activity, ECONET, "0771234567"), "AfroPay");

        JsonObject payment = payment();
        assertEquals(6, payment.get("PayMethod").getAsInt());
        long id = payment.get("InstapaymentId").getAsLong();
        waitFor(activity::isFinishing);
        assertEquals("AfroPay Wallet", stored("Pending", id).getPaymentMethod());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // This method's page is served under the test server's base URL.
        assertEquals(server().baseUrl() + "afropay/pay?ref=" + payment.get("MerchantReference").getAsString(), page.getDataString());
    }

    @Test
    public void refusedPaymentShowsServerMessageAndServerDownShowsNetworkUnavailable() {
        BillPaymentsBaseActivity activity = openAirtime();
        choose(billFor(activity, TELECEL, "0731234567"), "Telecash");
        // The seven-digit OTP "1000000" is refused: the server's message appears as a toast and
        // the bill gets no InstapaymentId.
        payWith(activity, "Purchase Telecel", "0731234567", "1000000");
        waitFor(() -> "Invalid one-time PIN".equals(toastText()));
        assertFalse(server().bills.get(lastBill()).has("InstapaymentId"));

        // The same screen is still open, so Complete is pressed again; with the server stopped the
        // toast reads "Network Unavailable" and the screen stays open.
        choose(complete(activity), "Telecash");
        stopServer();
        payWith(activity, "Purchase Telecel", "0731234567", "123456");
        waitFor(() -> "Network Unavailable".equals(toastText()));
        assertFalse(activity.isFinishing());
    }

    /** The EcoCash status worker as SchedulerWorkManager enqueues it, for a confirmed payment and with the server down. */
    @Test
    public void statusWorkerOutputsServerStatusAndFailsWithError() {
        // Seeds a payment record under id 42 directly, so the status worker can be tested without
        // the checkout flow.
        JsonObject confirmed = new JsonObject();
        confirmed.addProperty("Method", "Ecocash");
        confirmed.addProperty("CreatedMillis", 0L);
        confirmed.addProperty("Amount", 5.0);
        server().payments.put(42L, confirmed);

        WorkInfo done = statusOf(42L);
        assertEquals(WorkInfo.State.SUCCEEDED, done.getState());
        // The worker's output carries Message and Success; the amount 5.0 is formatted as "$5.00".
        assertEquals("Payment of $5.00 confirmed", done.getOutputData().getString("Message"));
        assertTrue(done.getOutputData().getBoolean("Success", false));

        // The port is read before stopServer so that server() is not called while the server is
        // meant to be down; the failure message must mention this port.
        String port = String.valueOf(server().port());
        stopServer();
        WorkInfo failed = statusOf(42L);
        assertEquals(WorkInfo.State.FAILED, failed.getState());
        // A default of true makes a missing Success key fail the check.
        assertFalse(failed.getOutputData().getBoolean("Success", true));
        assertTrue(failed.getOutputData().getString("Message"), failed.getOutputData().getString("Message").contains(port));
    }

    private static WorkInfo statusOf(long instapaymentId) {
        // observeForever collects every WorkInfo the LiveData emits without a lifecycle owner; the
        // wait ends once the latest state is finished (succeeded, failed or cancelled), and that
        // latest entry is returned.
        LiveData<WorkInfo> status = new SchedulerWorkManager().performEcocashStatusCheckBackGroundTask(instapaymentId);
        List<WorkInfo> seen = new ArrayList<>();
        status.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getState().isFinished());
        return seen.get(seen.size() - 1);
    }
}
