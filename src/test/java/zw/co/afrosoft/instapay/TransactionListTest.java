/*
 * Tests the My Transactions screen against rows written straight into the app's Room database
 * through the transaction DAO. store inserts a row, openMyTransactions launches MainActivity and
 * opens the screen from the drawer, and rows forces the RecyclerView through a measure and layout
 * pass so its row views exist and can be read. descriptions reduces each row to its short name,
 * and select changes the type filter spinner. rows and descriptions read the list field that
 * openMyTransactions sets, so they only work after it.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.fragments.FeedbackFragment;
import zw.co.afrosoft.instapay.services.TransactionStatusChecker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Transactions (list, filter, refresh) and the summary dialog. */
public class TransactionListTest extends AppTest {
    private MainActivity activity;
    private RecyclerView list;

    private static TransactionDao dao() {
        return InstapayDatabase.getInstapayDatabase(RuntimeEnvironment.getApplication()).transactionDao();
    }

    /**
     * Every row gets the same fixed date and the same method value, so the order and the date and
     * method columns depend only on what each test passes in.
     */
    private static void store(long id, int moduleType, String description, double amount, String status, String receipt) {
        EntityTransaction t = new EntityTransaction(id, amount, description, 0L, status,
                new GregorianCalendar(2024, Calendar.MARCH, 15).getTime(), moduleType, "ONEMONEY");
        t.setReceipt(receipt);
        dao().insert(t);
    }

    /** Launches the app, taps drawer entry 1 and lets the list load (one second after it is built). */
    private TransactionList openMyTransactions() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TransactionList screen = (TransactionList) openDrawerEntry(activity, 1);
        settle();
        list = screen.getView().findViewById(R.id.rectransaction);
        return screen;
    }

    /** The rows on screen, laid out, top first. */
    private List<View> rows() {
        // Without a measure and layout pass the RecyclerView creates no child views; the tall
        // exact height lets the rows the tests store be laid out as children, so index 0 is the
        // top row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private List<String> descriptions() {
        List<String> out = new ArrayList<>();
        // A stored " ZETDC payment worth 20.50 dollars" shows as "ZETDC Purchase", which this
        // reduces to "ZETDC".
        for (View row : rows()) out.add(text(row, R.id.TextDescription).replace(" Purchase", ""));
        return out;
    }

    private void select(TransactionList screen, int position) {
        ((Spinner) screen.getView().findViewById(R.id.SpinnerTranTypes)).setSelection(position);
        // Runs tasks queued on the main looper for up to 200 ms of looper time, so the selection's
        // effects apply before the rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void myTransactionsListsStoredTransactionsNewestFirstAndRefreshChecksStatus() {
        store(101, 1, " NetOne Airtime payment worth 5.00 dollars", 5.0, "Pending", "");
        store(102, 5, " ZETDC payment worth 20.50 dollars", 20.5, "Completed", "12345678");
        openMyTransactions();
        // Both rows are waited for before reading; with equal dates the higher id, 102, is
        // expected on top.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<View> rows = rows();
        assertEquals(Arrays.asList("ZETDC Purchase", "20.5", "15-Mar-2024", "ONEMONEY", "Completed"), Arrays.asList(text(rows.get(0), R.id.TextDescription),
                text(rows.get(0), R.id.TextAmount), text(rows.get(0), R.id.TextDate), text(rows.get(0), R.id.TextTransactionMethod), text(rows.get(0), R.id.TextStatus)));
        assertEquals("NetOne Purchase", text(rows.get(1), R.id.TextDescription));
        assertEquals("Pending", text(rows.get(1), R.id.TextStatus));

        // Launching the app already started a service, so the record is cleared to make
        // getNextStartedService return the one the Refresh press started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        activity.findViewById(R.id.ButtonRefresh).performClick();
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TransactionStatusChecker.class.getName(), check.getComponent().getClassName());
        // After the status check is requested, the list must still hold both rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void myTransactionsLeftWithinASecondOfOpeningLeavesTheNextScreenShowing() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        // Drawer entry 1 is tapped and its fragment transaction run without the settle that
        // openMyTransactions does, so the list's delayed load is still pending when entry 0 is
        // opened.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(openDrawerEntry(activity, 0) instanceof OptionsListing);
        // settle lets the left screen's pending work run; the assert then checks that this work
        // did not replace OptionsListing in the content frame.
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OptionsListing);
    }

    @Test
    public void eachFilterShowsOnlyItsTypeAndEarlierFiltersStopFeedingTheList() {
        // Room's LiveData runs its queries and delivers at once on the main (test) thread, so every
        // list the screen is given can be seen in order.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) {
                // Posts from other threads still go to the main looper, so they wait until the
                // test idles it instead of running off the test thread.
                if (isMainThread()) runnable.run(); else new Handler(getMainLooper()).post(runnable);
            }
            @Override public boolean isMainThread() { return getMainLooper().isCurrentThread(); }
        });
        try {
            String[] names = {"Airtime", "ZETDC5", "ZETDC8", "ZOL", "ADSL", "Landline", "Harare", "Other"};
            int[] types = {1, 5, 8, 9, 6, 7, 4, 2};
            // Ids fall from 300 to 293 in array order, so with equal dates the expected unfiltered
            // order is the order of names.
            for (int i = 0; i < types.length; i++) store(300 - i, types[i], names[i] + " payment", 1, "Pending", "");
            TransactionList screen = openMyTransactions();
            assertEquals(Arrays.asList(names), descriptions());
            String[][] shown = {{"Airtime"}, {"ZETDC5", "ZETDC8"}, {"Harare"}, {"Landline"}, {"ADSL"}, {"ZOL"}};
            // Traced through the data, position 1 shows type 1, 2 shows types 5 and 8, 6 shows 4,
            // 5 shows 7, 4 shows 6 and 3 shows 9; type 2 ("Other") shows under none of these
            // filters.
            int[] positions = {1, 2, 6, 5, 4, 3};
            for (int i = 0; i < positions.length; i++) {
                select(screen, positions[i]);
                assertEquals("position " + positions[i], Arrays.asList(shown[i]), descriptions());
            }

            // A change to the table reaches the list only through the ZOL filter now chosen.
            List<Integer> delivered = new ArrayList<>();
            // Registered after the last selection, so it counts only the deliveries caused by the
            // insert below.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() { delivered.add(list.getAdapter().getItemCount()); }
            });
            store(400, 1, "Airtime payment", 2, "Pending", "");
            // One delivery holding one item: an Airtime row leaves the ZOL result unchanged, while
            // the earlier Airtime filter would have delivered two items.
            assertEquals(Arrays.asList(1), delivered);
            assertEquals(Arrays.asList("ZOL"), descriptions());
        } finally {
            // Clearing the delegate puts back the library's default executor so later tests don't
            // inherit the synchronous one; being in finally, it also runs when an assert fails.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void tappingARowShowsItsSummaryAndContactSupportOpensFeedback() {
        store(201, 1, "NetOne Airtime payment worth 5.00 dollars", 5.0, "Completed", "12345678");
        store(202, 9, "ZOL payment worth 10.00 dollars", 10.0, "Pending", "");
        openMyTransactions();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        FragmentManager fm = activity.getSupportFragmentManager();

        // Row 0 is the ZOL row, since id 202 is higher than 201; it has no receipt, so its summary
        // shows the stored description alone.
        rows().get(0).performClick();
        fm.executePendingTransactions();
        // The dialog fragment is found by its tag, which begins with a space.
        Dialog summary = ((DialogFragment) fm.findFragmentByTag(" Transaction Summary")).getDialog();
        assertEquals("ZOL payment worth 10.00 dollars", text(summary.getWindow().getDecorView(), R.id.DialogDescription));
        summary.findViewById(R.id.dialogButtonOK).performClick();
        fm.executePendingTransactions();
        assertFalse(summary.isShowing());

        rows().get(1).performClick();
        fm.executePendingTransactions();
        summary = ((DialogFragment) fm.findFragmentByTag(" Transaction Summary")).getDialog();
        // A row with a receipt gets a TOKEN line after its description, so the NetOne row's
        // receipt 12345678 follows a line break.
        assertEquals("NetOne Airtime payment worth 5.00 dollars \n TOKEN :12345678", text(summary.getWindow().getDecorView(), R.id.DialogDescription));
        summary.findViewById(R.id.dialogButtonContactSupport).performClick();
        fm.executePendingTransactions();
        assertFalse(summary.isShowing());
        // Contact Support both dismisses the summary and puts FeedbackFragment in the content
        // frame.
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof FeedbackFragment);
    }
}
