/*
 * Tests the check of pending transactions end to end against the server the tests talk to.
 * paidAndPurchased creates a bill, pays it and buys it, so the server holds a finished purchase. A
 * Pending row with that id is inserted, and the check service is run by hand with the intent the
 * app's launch started. Another test runs the check with the server stopped, and a third feeds
 * TransactionSummary a table of status codes.
 */
package zw.co.afrosoft.instapay;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.api.InstapayAPIService;
import zw.co.afrosoft.instapay.network.model.BillTransaction;
import zw.co.afrosoft.instapay.network.model.BillTransactionResponse;
import zw.co.afrosoft.instapay.network.model.MobileWalletPayment;
import zw.co.afrosoft.instapay.network.model.PurchaseRequest;
import zw.co.afrosoft.instapay.network.model.TransactionSummary;
import zw.co.afrosoft.instapay.services.TransactionStatusChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status check of pending transactions, and the status codes it rests on. */
public class TransactionStatusTest extends AppTest {

    /** Initiates a $5 NetOne airtime bill on the server, as the bill screen does (also used by NotificationsTest). */
    static BillTransactionResponse netOneBill() throws IOException {
        BillTransaction bill = new BillTransaction("", "", "", 5.0, "0712345678", "2");
        BillTransactionResponse response = new APIClientManager().getInstapayService().initiateBillTransaction(bill).execute().body();
        // The server's message is the failure text, so a rejected bill reports why.
        assertTrue(response.getMessage(), response.isSuccess());
        return response;
    }

    /** Pays a bill with OneMoney (confirmed at once) and buys it on the server; returns the InstapaymentId. */
    private static long paidAndPurchased() throws IOException {
        BillTransactionResponse bill = netOneBill();
        InstapayAPIService api = new APIClientManager().getInstapayService();
        MobileWalletPayment payment = new MobileWalletPayment("undefined");
        payment.setTransactionId(bill.getTransactionId());
        payment.setAmount(bill.getAmount());
        payment.setAccountNumber("263712345678");
        payment.setModuleType(bill.getServiceModuleType());
        payment.setPayMethod(5);
        // The InstapaymentId returned by the payment is the id the purchase is made under and the
        // id the test stores its Pending row with.
        long id = api.makePayment(payment).execute().body().getInstapaymentId();
        // The purchase's response is not read; the test goes on to check what the status check
        // makes of the purchase.
        api.makePurchase(new PurchaseRequest("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", id, bill.getServiceModuleType())).execute();
        return id;
    }

    private static TransactionDao dao() {
        return InstapayDatabase.getInstapayDatabase(RuntimeEnvironment.getApplication()).transactionDao();
    }

    private static EntityTransaction stored(String status) {
        List<EntityTransaction> rows = dao().getTransactionStatus(status);
        // Null unless exactly one row has the status, so a duplicate row fails the checks just as
        // a missing one would.
        return rows.size() == 1 ? rows.get(0) : null;
    }

    @Test
    public void pendingTransactionIsStoredCompletedWithItsReceiptWhenTheAppStarts() throws Exception {
        long id = paidAndPurchased();
        // The row carries the server's InstapaymentId, so the status lookup can find the purchase.
        dao().insert(new EntityTransaction(id, 5.0, " NetOne Airtime payment worth 5.00 dollars", 0L, "Pending", new Date(), 1, "ONEMONEY"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records started services without running them, so the intent sent during
        // start-up is taken and run through the service by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TransactionStatusChecker.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread.
        Robolectric.buildIntentService(TransactionStatusChecker.class, started).create().handleIntent();

        waitFor(() -> stored("Completed") != null);
        EntityTransaction done = stored("Completed");
        assertEquals(id, done.getTransactionId());
        // The stored receipt must equal the one the server recorded for this purchase id.
        assertEquals(server().purchases.get(id).get("Receipt").getAsString(), done.getReceipt());
        assertEquals("N/A", done.getReasonForFailure());
        // Together with the checks above, a null here means the Pending row was updated instead of
        // a Completed row being added beside it.
        assertEquals(null, stored("Pending"));
    }

    @Test
    public void lookupWithTheServerDownShowsTheLookupFailedNotification() {
        dao().insert(new EntityTransaction(7, 5.0, " NetOne Airtime payment", 0L, "Pending", new Date(), 1, "ONEMONEY"));
        // With the server stopped the lookup request fails, which leads to the offline
        // notification checked below.
        stopServer();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildIntentService(TransactionStatusChecker.class, new Intent(app, TransactionStatusChecker.class)).create().handleIntent();

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Transaction Lookup Failed", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You seem to be offline :(", shown.extras.getString(Notification.EXTRA_TEXT));
        // The failed lookup leaves the row Pending with its id unchanged.
        assertEquals(7, stored("Pending").getTransactionId());
    }

    @Test
    public void statusCodesMapToTheirDisplayStatusAndDescription() {
        // Codes 1 and 2 both map to Completed with different descriptions, 3 to Retrying, 5 to
        // Failed, and 4 and 0 to Pending.
        String[][] cases = {{"1", "Completed", "Payment Success"}, {"2", "Completed", "Transaction Completed"},
                {"3", "Retrying", "Transaction Failed"}, {"5", "Failed", "Payment Failed"},
                {"4", "Pending", "Transaction Processing"}, {"0", "Pending", "Transaction Processing"}};
        for (String[] c : cases) {
            TransactionSummary summary = new TransactionSummary("", 5.0, 1, "", "", "", c[0], "", false);
            // This call sets the description from the status code, so it comes before either
            // getter.
            summary.setStatusDescription();
            // The code is the assert message, so a failure names its case.
            assertEquals(c[0], c[1], summary.getStatus());
            assertEquals(c[0], c[2], summary.getStatusDescription());
        }
    }
}
