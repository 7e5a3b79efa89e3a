/*
 * Background pass that rechecks locally stored transactions still marked "Pending" against the
 * remote transaction API. The service is started by an intent and reads the pending rows through
 * the DAO. For each row it enqueues an asynchronous status lookup. When a response carries a final
 * status, the row's status, receipt and failure reason are written back, so that row drops out of
 * later passes. A lookup that fails to reach the server posts a single offline notification.
 */
package zw.co.afrosoft.instapay.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.activities.TransactionDetailActivity;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.api.TransactionAPIService;
import zw.co.afrosoft.instapay.network.model.TransactionSummary;
import zw.co.afrosoft.instapay.utilities.Constants;

public class TransactionStatusChecker extends IntentService {

    /**
     * Passed to the IntentService constructor, which uses it to name the worker thread.
     */
    public static final String NAME = "zw.co.afrosoft.instapay.services.TransactionStatusChecker";
    private TransactionAPIService transactionAPI;
    private TransactionDao transactionDao;
    private NotificationManager notificationManager;
    /**
     * A fixed id for the offline notification, also used as the PendingIntent request code, so
     * repeated failures replace one notification instead of stacking.
     */
    private int notificationId = 200;

    public TransactionStatusChecker() {
        super(NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent call, so the API client, DAO and notification
        // manager are ready when the loop uses them.
        transactionAPI = new APIClientManager().getTransactionService();
        InstapayDatabase db = InstapayDatabase.getInstapayDatabase(getApplicationContext());
        transactionDao = db.transactionDao();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<EntityTransaction> transactions = null;
        // Any exception while loading rows or queuing calls silently ends the pass; the rows stay
        // Pending until the next intent triggers another pass.
        try {
            transactions = transactionDao.getTransactionStatus("Pending");

            // enqueue does not block, so this loop only queues the lookups and onHandleIntent
            // returns before any response arrives.
            for (EntityTransaction transaction : transactions) {
                checkStatusAndUpdate(transaction);
            }
        } catch (Exception e) {

        }
    }

    private void checkStatusAndUpdate(final EntityTransaction transaction) {
        // The stored transaction id is the key for the remote lookup.
        Call<TransactionSummary> call = transactionAPI.getTransactionStatus(transaction.getTransactionId());
        call.enqueue(new Callback<TransactionSummary>() {
            @Override
            public void onResponse(Call<TransactionSummary> call, Response<TransactionSummary> response) {
                // A non-success response or an empty body leaves the local row untouched, so it
                // stays Pending and is retried next pass.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus() != null) {
                        // Status comes as a numeric code; map it to its display status first.
                        response.body().setStatusDescription();
                        // Only the three final states are written back, compared case-sensitively
                        // after setStatusDescription; any other status leaves the row Pending. For
                        // example, a "Completed" response stores its receipt and reason on the
                        // row.
                        if (response.body().getStatus().equals("Completed") || response.body().getStatus().equals("Failed") || response.body().getStatus().equals("Refunded")) {
                            transaction.setStatus(response.body().getStatus());
                            transaction.setReceipt(response.body().getReceipt());
                            transaction.setReasonForFailure(response.body().getReason());
                            // Saves the same entity object that was read by the query, now mutated
                            // in place; it is reachable here because it was captured as final.
                            transactionDao.updateTransaction(transaction);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionSummary> call, Throwable throwable) {
                // Called for each failed lookup; several failures in one pass still show only one
                // notification, because the id is fixed.
                showNetworkUnavailableNotification();
            }
        });
    }

    private void showNetworkUnavailableNotification() {
        NotificationCompat.Builder notificationBuilder = null;
        // Android O and later require a channel id on the builder; older versions use the
        // single-argument constructor. Both branches set the same content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(this, Constants.DEFAULT_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_failure)
                    .setColor(Color.BLUE)
                    .setContentTitle("Transaction Lookup Failed")
                    .setContentText("You seem to be offline :(")
                    .setAutoCancel(true);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_failure)
                    .setColor(Color.BLUE)
                    .setContentTitle("Transaction Lookup Failed")
                    .setContentText("You seem to be offline :(")
                    .setAutoCancel(true);
        }

        // A tap opens MainActivity with the declared parent chain of TransactionDetailActivity
        // placed beneath it for back navigation.
        Intent resultIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(TransactionDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT together with the fixed request code reuses one PendingIntent and
        // refreshes its contents on each failure.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
