/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. A message with
 * a notification part becomes a plain title-and-body notification. A data-only message is read as
 * a transaction: it is parsed into a TransactionSummary and shown with a success or failure icon,
 * plus extras for TransactionDetailActivity. Every path ends in the public five-argument
 * sendNotification, which builds the notification, attaches a back-stack PendingIntent and posts
 * it under a static counter. That counter is shared by all instances in the process, and it
 * restarts at 100 whenever the process starts again.
 */
package zw.co.afrosoft.instapay.services.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.activities.TransactionDetailActivity;
import zw.co.afrosoft.instapay.network.model.TransactionSummary;
import zw.co.afrosoft.instapay.utilities.Constants;

public class IpapoMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Firebase Notification :";
    /**
     * Serves as both the notification id and the PendingIntent request code; it is incremented
     * after each post, so notifications do not replace each other and each keeps its own intent
     * extras.
     */
    private static int notificationId = 100;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Logging only; the branch below does not depend on the payload size.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // A non-null data map sends the tap to TransactionDetailActivity with the body; a null
            // map sends it to MainActivity.
            if (remoteMessage.getData() != null) {
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), true);
            } else {
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), false);
            }
        } else {
            // The data-only path expects the keys read in getSummaryData.
            TransactionSummary summary = getSummaryData(remoteMessage.getData());
            // Must run before sendNotification, which takes the notification title from the status
            // description.
            summary.setStatusDescription();
            sendNotification(summary);
        }
    }

    private TransactionSummary getSummaryData(Map<String, String> data) {
        String AccountNumber = data.get("AccountNumber");
        // A missing Amount makes parseDouble throw a NullPointerException, and a missing or
        // non-numeric InstapaymentId makes parseLong throw a NumberFormatException; for example,
        // "12.50" parses to 12.5.
        double Amount = Double.parseDouble(data.get("Amount"));
        long InstapaymentId = Long.parseLong(data.get("InstapaymentId"));
        String PaymentDate = data.get("PaymentDate");
        String Receipt = data.get("Receipt");
        String Reason = data.get("Reason");
        String Status = data.get("Status");
        String TransactionDescription = data.get("TransactionDescription");
        // Yields true only for "true" in any letter case; a missing key or any other text gives
        // false.
        boolean RefundConfirmed = Boolean.parseBoolean(data.get("RefundConfirmed"));

        return new TransactionSummary(
                AccountNumber,
                Amount,
                InstapaymentId,
                PaymentDate,
                Receipt,
                Reason,
                Status,
                TransactionDescription,
                RefundConfirmed
        );
    }

    private void sendNotification(TransactionSummary summary) {
        String statusDescription = summary.getStatusDescription();
        String transactionDescription = summary.getTransactionDescription();
        int icon;

        // Only an exact, case-sensitive "Completed" gets the success icon; every other status,
        // including "Refunded", gets the failure icon.
        if (summary.getStatus().equals("Completed")) {
            icon = R.drawable.ic_stat_success;
        } else {
            icon = R.drawable.ic_stat_failure;
        }

        // Extra keys are taken from string resources, so any reader of these extras has to look
        // them up through the same resources.
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        intent.putExtra(getString(R.string.transaction_description), summary.getTransactionDescription());
        intent.putExtra(getString(R.string.trans_status), summary.getStatusDescription());
        intent.putExtra(getString(R.string.trans_receipt), summary.getReceipt());
        intent.putExtra(getString(R.string.reason4fail), summary.getReason());

        // The status description becomes the title and the transaction description becomes the
        // body.
        sendNotification(statusDescription, transactionDescription, icon, intent, TransactionDetailActivity.class);
    }

    /**
     * Message-based notifications always use the success icon, whatever their content.
     */
    private void sendNotification(String messageTitle, String messageBody, boolean showDetails) {
        if (showDetails) {
            Intent intent = new Intent(this, TransactionDetailActivity.class);
            intent.putExtra(getString(R.string.notif_description), messageBody);
            // A boolean true under the msg key, which the transaction-summary path never sets,
            // lets the receiving screen tell the two sources apart.
            intent.putExtra(getString(R.string.msg), true);
            sendNotification(messageTitle, messageBody, R.drawable.ic_stat_success, intent, TransactionDetailActivity.class);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            sendNotification(messageTitle, messageBody, R.drawable.ic_stat_success, intent, MainActivity.class);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    public void sendNotification(CharSequence messageTitle, CharSequence messageBody, int icon, Intent intent, Class<?> activity) {
        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need the channel id; older versions use the single-argument builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, Constants.DEFAULT_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder
                .setSmallIcon(icon)
                .setColor(Color.BLUE)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Places the declared parents of the target activity under the intent, so back navigation
        // passes through them.
        stackBuilder.addParentStack(activity);
        stackBuilder.addNextIntent(intent);
        // Uses the counter's current value, which is the same id the notify call below posts
        // under.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        notificationBuilder.setContentIntent(resultPendingIntent);
        // Post-increment posts under the current id and then advances the counter; for example,
        // the first message uses 100 and the next uses 101.
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }
}
