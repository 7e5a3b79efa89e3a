/*
 * Tests, under Robolectric, how push messages become notifications, how the transaction detail
 * screen renders the intents those notifications carry, and how a refreshed push token becomes the
 * CustomerId of a later payment. The push helper calls the messaging service directly and compares
 * the shadow notification list before and after the call, so each test gets the one notification
 * its message posted. The opens helper then takes the last saved intent of that notification's
 * pending intent, and the detail-screen tests launch that intent as a real activity. Data messages
 * built by summary carry a status code and transaction fields, while notice messages carry an
 * empty data map and a notification payload, and the tests check that the two take different paths
 * through the same screen. The token test walks the method dialog and the wallet dialog, then
 * reads back what the test server recorded.
 */
package zw.co.afrosoft.instapay;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import zw.co.afrosoft.instapay.activities.TransactionDetailActivity;
import zw.co.afrosoft.instapay.fragments.FeedbackFragment;
import zw.co.afrosoft.instapay.network.model.BillTransactionResponse;
import zw.co.afrosoft.instapay.network.model.PaymentMethod;
import zw.co.afrosoft.instapay.services.firebase.IpapoFirebaseInstanceIdService;
import zw.co.afrosoft.instapay.services.firebase.IpapoMessagingService;
import zw.co.afrosoft.instapay.transactions.TransactionManager;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications, the transaction detail / notice screen and the push token. */
public class NotificationsTest extends AppTest {
    /**
     * The Robolectric application context, used to reach the notification manager and to resolve
     * the string resources that serve as intent extra keys, so the keys are the ones the app
     * itself reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the data payload of a transaction push; only status, receipt and reason vary between
     * calls, and the fixed fields let the tests assert the description verbatim. Status is a
     * string code: in the tests below "2" yields a "Transaction Completed" notification and "5" a
     * "Payment Failed" one. RefundConfirmed is the string "false" because the map holds only
     * strings.
     */
    private static Map<String, String> summary(String status, String receipt, String reason) {
        Map<String, String> data = new HashMap<>();
        data.put("AccountNumber", "0712345678");
        data.put("Amount", "5.0");
        data.put("InstapaymentId", "1001");
        data.put("PaymentDate", "2024-03-15 10:00:00");
        data.put("Receipt", receipt);
        data.put("Reason", reason);
        data.put("Status", status);
        data.put("TransactionDescription", "NetOne Airtime payment of $5.00 for 0712345678");
        data.put("RefundConfirmed", "false");
        return data;
    }

    /** Delivers a push message to the app's messaging service and returns the notification it posts. */
    private Notification push(RemoteMessage message) {
        // Snapshot taken before delivery so that notifications from earlier pushes in the same
        // test are excluded from the result.
        List<Notification> before = shadowOf(notifications()).getAllNotifications();
        // A fresh service is built and created for each message, and onMessageReceived runs
        // synchronously, so its notification is already posted when the next line reads the list.
        Robolectric.buildService(IpapoMessagingService.class).create().get().onMessageReceived(message);
        List<Notification> after = shadowOf(notifications()).getAllNotifications();
        // Removing the earlier notifications leaves only what this message posted; the assertion
        // then fails if the message posted none or more than one.
        after.removeAll(before);
        assertEquals(1, after.size());
        return after.get(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(Notification n) {
        // toString is called without a null check, so a notification with no title fails with a
        // NullPointerException rather than an assertion message.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** The screen the notification opens: the last intent of its task stack. */
    private static Intent opens(Notification n) {
        // The shadow exposes the intents the PendingIntent was built with; when it wraps a back
        // stack, the destination is the last one. For example, with two intents, index length - 1
        // = 1 picks the second. An empty array would throw ArrayIndexOutOfBoundsException.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    private static String text(android.app.Activity activity, int id) {
        // The id must name a TextView in the activity's layout; any other view type throws
        // ClassCastException, and an id that is not found throws a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushMessagesPostNotificationsThatOpenTheDetailScreen() {
        // Status "2" with a receipt and a reason of "N/A": the completed case.
        Notification completed = push(new RemoteMessage("instapay", summary("2", "12345678", "N/A"), null));
        assertEquals("Transaction Completed", title(completed));
        assertEquals("NetOne Airtime payment of $5.00 for 0712345678", completed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon's resource id is what tells success and failure apart in the status bar.
        assertEquals(R.drawable.ic_stat_success, completed.getSmallIcon().getResId());
        Intent detail = opens(completed);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Each extra is read under a resource-string key, which checks that status, description,
        // receipt and reason are all forwarded under the keys TransactionDetailActivity reads.
        assertEquals("Transaction Completed", detail.getStringExtra(app.getString(R.string.trans_status)));
        assertEquals("NetOne Airtime payment of $5.00 for 0712345678", detail.getStringExtra(app.getString(R.string.transaction_description)));
        assertEquals("12345678", detail.getStringExtra(app.getString(R.string.trans_receipt)));
        assertEquals("N/A", detail.getStringExtra(app.getString(R.string.reason4fail)));

        // Status "5" with an empty receipt; only the title and icon are checked here.
        Notification failed = push(new RemoteMessage("instapay", summary("5", "", "Insufficient funds"), null));
        assertEquals("Payment Failed", title(failed));
        assertEquals(R.drawable.ic_stat_failure, failed.getSmallIcon().getResId());

        // An empty data map plus a notification payload takes the notice path: title and body come
        // from the payload, and the opened intent carries the R.string.msg boolean. The default of
        // false in getBooleanExtra makes a missing extra fail the check.
        Notification notice = push(new RemoteMessage("instapay", new HashMap<>(), new RemoteMessage.Notification("Airtime bonus", "10% extra on NetOne airtime today")));
        assertEquals("Airtime bonus", title(notice));
        assertEquals("10% extra on NetOne airtime today", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(opens(notice).getBooleanExtra(app.getString(R.string.msg), false));
        // Three pushes in this test leave three notifications, so each push added its own
        // notification instead of replacing the previous one.
        assertEquals(3, shadowOf(notifications()).size());
    }

    @Test
    public void detailScreenFromANotificationShowsTheTransactionOrTheNotice() {
        // Launches the detail screen with the exact intent the notification would open, covering
        // the hand-off from service to activity. The 20-digit receipt is shown after the "TOKEN :
        // " prefix as five groups of four, each followed by a space.
        Intent fromNotification = opens(push(new RemoteMessage("instapay", summary("5", "12345678901234567890", "Insufficient funds"), null)));
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, fromNotification).setup().get();
        assertEquals("Payment Failed", text(detail, R.id.txtStatus));
        assertEquals("NetOne Airtime payment of $5.00 for 0712345678", text(detail, R.id.txtDescription));
        assertEquals("TOKEN :  1234 5678 9012 3456 7890 ", text(detail, R.id.txtReceipt));
        // A non-empty reason is shown under its label after a newline, and the view is visible.
        assertEquals("DESCRIPTION  : \nInsufficient funds", text(detail, R.id.txtReason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtReason).getVisibility());

        // Feedback starts MainActivity with DEST set to "FEEDBACK" and finishes the detail screen,
        // so Back does not return to it.
        detail.findViewById(R.id.btnFeedback).performClick();
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("FEEDBACK", feedback.getStringExtra("DEST"));
        assertTrue(detail.isFinishing());
        // Starting MainActivity with that intent puts a FeedbackFragment in content_frame, which
        // ties the DEST extra to the screen it selects.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, feedback).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FeedbackFragment);

        // A fresh activity from the same intent, because the previous one is finishing.
        detail = Robolectric.buildActivity(TransactionDetailActivity.class, fromNotification).setup().get();
        detail.findViewById(R.id.btnOk).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // OK goes home with no DEST extra, so MainActivity opens its default content rather than
        // feedback.
        assertNull(home.getStringExtra("DEST"));
        assertTrue(detail.isFinishing());

        // For a notice, the screen shows the "NOTICE" title and the body as the description, and
        // hides the feedback button; OK still returns home and finishes.
        Intent notice = opens(push(new RemoteMessage("instapay", new HashMap<>(), new RemoteMessage.Notification("Airtime bonus", "10% extra today"))));
        detail = Robolectric.buildActivity(TransactionDetailActivity.class, notice).setup().get();
        assertEquals("NOTICE", text(detail, R.id.txtTitle));
        assertEquals("10% extra today", text(detail, R.id.txtDescription));
        assertEquals(View.GONE, detail.findViewById(R.id.btnFeedback).getVisibility());
        detail.findViewById(R.id.btnOk).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void receiptIsShownInGroupsOfFourAndMissingReceiptOrReasonStayHidden() {
        // The intent is built by hand rather than from a push so that the receipt and reason
        // branches can be driven directly; no reason4fail extra is set.
        Intent intent = new Intent(app, TransactionDetailActivity.class)
                .putExtra(app.getString(R.string.trans_status), "Transaction Completed")
                .putExtra(app.getString(R.string.trans_receipt), "1234567890");
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
        // Ten digits give 1234, 5678 and then the remaining 90, each followed by a space, so the
        // last group may be shorter than four. With no reason extra at all, the reason view is
        // GONE.
        assertEquals("TOKEN :  1234 5678 90 ", text(detail, R.id.txtReceipt));
        assertEquals(View.GONE, detail.findViewById(R.id.txtReason).getVisibility());

        // Overwrites extras on the same intent: an empty receipt and an empty reason hide both
        // views, so an empty value is treated like a missing one.
        intent.putExtra(app.getString(R.string.trans_receipt), "").putExtra(app.getString(R.string.reason4fail), "");
        detail = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.txtReceipt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txtReason).getVisibility());
    }

    @Test
    public void refreshedTokenIsStoredAndSentAsCustomerIdWithTheNextPayment() throws Exception {
        // onTokenRefresh is called on a created service directly, and the stored value is then
        // compared with what FirebaseInstanceId reports.
        Robolectric.buildService(IpapoFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token may be saved after onTokenRefresh returns, so the test waits until the
        // preference equals it instead of asserting at once.
        waitFor(() -> token.equals(SharedPreferencesUtils.getInstance(app).getPrefsToken()));

        // Reuses the bill fixture from TransactionStatusTest and feeds its fields straight to
        // TransactionManager, skipping the bill screen.
        BillTransactionResponse bill = TransactionStatusTest.netOneBill();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TransactionManager.getInstance(activity, bill.getMessage(), bill.getTransactionId(), bill.getServiceModuleType(), "NETONE_AIRTIME",
                bill.getAmount(), "", "NetOne Airtime", new Timer()).transact();
        waitFor(() -> methodsDialog() != null);
        Spinner methods = methodsDialog().findViewById(R.id.SpinnerPaymentMethod);
        // Position 1 follows the placeholder at position 0; the assertion confirms which method
        // that is, so a change in method order fails here rather than further on.
        methods.setSelection(1);
        assertEquals("ONEMONEY", ((PaymentMethod) methods.getSelectedItem()).Name);
        methodsDialog().findViewById(R.id.dialogButtonSave).performClick();
        // Saving the method adds the wallet DialogFragment through a fragment transaction;
        // executing pending transactions makes it findable by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog oneMoney = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Purchase OneMoney")).getDialog();
        ((EditText) oneMoney.findViewById(R.id.input_payment_mobile_number)).setText("0712345678");
        oneMoney.findViewById(R.id.button_ok).performClick();

        // The payment is matched by the bill's TransactionId because the server's payment map can
        // hold other payments; its CustomerId must equal the refreshed token.
        waitFor(() -> server().payments.values().stream().anyMatch(p -> p.get("TransactionId").getAsLong() == bill.getTransactionId()));
        JsonObject payment = server().payments.values().stream().filter(p -> p.get("TransactionId").getAsLong() == bill.getTransactionId()).findFirst().get();
        assertEquals(token, payment.get("CustomerId").getAsString());
    }

    private static Dialog methodsDialog() {
        // Scans every dialog Robolectric recorded and returns the first one still showing that
        // contains the method spinner. Returning null instead of throwing lets waitFor keep
        // polling until the dialog appears.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.SpinnerPaymentMethod) != null) return d;
        return null;
    }
}
