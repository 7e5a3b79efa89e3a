/*
 * Tests MainActivity's launch and navigation under Robolectric. It covers the home screen and its
 * texts, the start of TransactionStatusChecker and the notification channel, the DEST launch
 * extra, and the drawer with its seven entries. It also covers the notice dialog fetched from the
 * local test server and stored in InstapayDatabase. The static helpers launch an activity, read
 * the fragment in the content frame after pending transactions run, and read a TextView's text.
 * Server tests stop or replace the test server to cover a late reply, a down server, and notices
 * newer than the last one stored.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zw.co.afrosoft.instapay.activities.NetworkError;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.models.EntityLightBulb;
import zw.co.afrosoft.instapay.fragments.AdditionalDetailsFragment;
import zw.co.afrosoft.instapay.fragments.FeedbackFragment;
import zw.co.afrosoft.instapay.services.TransactionStatusChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * A null intent gives the default launch; setup().visible() takes the activity to resumed with
     * its window shown.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    private static Fragment shown(MainActivity activity) {
        // Pending transactions run before the lookup so that a fragment just committed by a click
        // or back press is the one returned.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsHomeStartsStatusCheckAndNavigates() {
        MainActivity activity = launch(null);
        assertEquals("Instapay", text(activity.getWindow().getDecorView(), R.id.label_app_name));
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(text(activity.getWindow().getDecorView(), R.id.Title).isEmpty());
        assertFalse(text(activity.getWindow().getDecorView(), R.id.AppDescription).isEmpty());
        // The first started service must be the status checker; getNextStartedService removes it
        // from the queue.
        assertEquals(TransactionStatusChecker.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("ipapo_channel"));

        activity.findViewById(R.id.StartTransaction).performClick();
        assertTrue(shown(activity) instanceof OptionsListing);
        // Back from OptionsListing returns home, and a second back from home finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackDestinationOpensFeedback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("DEST", "FEEDBACK");
        assertTrue(shown(launch(intent)) instanceof FeedbackFragment);
    }

    @Test
    public void noticesAfterTheLastStoredOneAreStoredAndTheLastShows() {
        launch(null);
        // The server starts with two notices and the dialog shows the second, the last one.
        // Heading and Message map to the dialog's main and description texts.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject second = server().notices.get(1);
        assertEquals(second.get("Heading").getAsString(), text(dialog.getWindow().getDecorView(), R.id.main_text));
        assertEquals(second.get("Message").getAsString(), text(dialog.getWindow().getDecorView(), R.id.description_text));
        dialog.findViewById(R.id.closeLightBulb).performClick();
        assertFalse(dialog.isShowing());

        // A third notice with Id 3 is added, so the next launch must fetch notices after the
        // stored last id, store it and show it.
        JsonObject third = new JsonObject();
        third.addProperty("Id", 3);
        third.addProperty("Heading", "Maintenance");
        third.addProperty("Message", "Payments pause at midnight.");
        server().notices.add(third);
        launch(null);
        // Waiting for a dialog other than the closed one picks out the dialog from the second
        // launch.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", text(next.getWindow().getDecorView(), R.id.main_text));
        // Both the closeLightBulb and btnCloseLightBulb views dismiss the notice dialog.
        next.findViewById(R.id.btnCloseLightBulb).performClick();
        assertFalse(next.isShowing());
        // Only the new notice was asked for and stored: three rows in all, the last with id 3.
        EntityLightBulb last = InstapayDatabase.getInstapayDatabase(RuntimeEnvironment.getApplication()).lightBulbDao().getLightBulbLastEntry();
        assertEquals(3, last.getId());
        assertEquals(3, last.getEvpservice_lightBulb_id());
    }

    @Test
    public void noticesAnsweredAfterTheScreenIsGoneShowOnTheNextLaunch() throws Exception {
        // A server that answers the notices only once the first screen is gone.
        byte[] notices = server().notices.toString().getBytes(StandardCharsets.UTF_8);
        // The port and the serialised notices are kept so the slow server answers at the same
        // address with the same body.
        int port = server().port();
        stopServer();
        // The latch holds every request until the first activity has been destroyed, so the reply
        // arrives after its screen is gone.
        CountDownLatch gone = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        slow.createContext("/", exchange -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, notices.length);
            exchange.getResponseBody().write(notices);
            exchange.close();
        });
        slow.start();
        try {
            // The activity is set up and then paused, stopped and destroyed before the latch opens
            // and the reply goes out.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            gone.countDown();
            // runFor gives the late reply time to arrive and be handled while no screen exists.
            runFor(1500);
        } finally {
            slow.stop(0);
        }
        Dialog stale = ShadowDialog.getLatestDialog();
        server();
        launch(null);
        // The next launch must still show the second notice, even though the earlier reply came
        // with no screen to show it.
        waitFor(() -> ShadowDialog.getLatestDialog() != stale);
        assertEquals(server().notices.get(1).get("Heading").getAsString(),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.main_text));
    }

    @Test
    public void withTheServerDownNoNoticeShowsAndHomeStays() {
        // With the server stopped, the launch must show no dialog and stay on home; runFor gives
        // the failed fetch time to finish.
        stopServer();
        MainActivity activity = launch(null);
        runFor(1500);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    private static void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms cover about one second of animation. Calling computeScroll each
        // frame advances the drawer's scroller, which a drawn view would do by itself.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Whether the options menu, as the activity prepares it, shows the settings action. */
    private static boolean settingsShown(MainActivity activity) {
        // A fresh MenuBuilder is built and prepared the way the activity would, so the result
        // reflects the drawer state at that moment.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_settings).isVisible();
    }

    @Test
    public void drawerOpensFromTitleAndIconAndEachEntryOpensItsScreen() {
        MainActivity activity = launch(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View navDrawer = activity.findViewById(R.id.NavDrawer);
        // The title heading opens the drawer and the small launcher icon closes it. Each click is
        // followed by slide, because the drawer only counts as open or closed once its animation
        // ends.
        activity.findViewById(R.id.titleHeading).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(navDrawer));
        // The settings action hides while the drawer is open.
        assertFalse(settingsShown(activity));
        activity.findViewById(R.id.iconLauncherSmall).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(navDrawer));
        assertTrue(settingsShown(activity));

        ListView list = activity.findViewById(R.id.drawer_list);
        // icons and screens follow the list rows, index i for row i; getView with a null
        // convertView builds each row afresh.
        int[] icons = {R.drawable.drawer_icon_services, R.drawable.drawer_icon_transactions, R.drawable.brick,
                R.drawable.drawer_icon_options, R.drawable.drawer_icon_terms, R.drawable.drawer_icon_help, R.drawable.ic_action_about};
        Class<?>[] screens = {OptionsListing.class, TransactionList.class, UserPreferences.class,
                AdditionalDetailsFragment.class, TermsAndConditions.class, FeedbackFragment.class, AboutUsFagment.class};
        assertEquals(7, list.getCount());
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.MenuItem_Icon);
            // getCreatedFromResId gives the drawable resource the row's icon was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(screens[i], openDrawerEntry(activity, i).getClass());
        }
    }

    @Test
    public void networkErrorScreenShowsItsLayout() {
        NetworkError activity = Robolectric.buildActivity(NetworkError.class).setup().get();
        // The content frame's first child is the layout root, and the root's second child is
        // expected to be the heading TextView.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Network Unavailable", ((TextView) content.getChildAt(1)).getText().toString());
        // Resolving an explicit intent for NetworkError confirms the activity is declared in the
        // manifest.
        assertTrue(activity.getPackageManager().queryIntentActivities(new Intent(activity, NetworkError.class), 0).size() > 0);
    }
}
