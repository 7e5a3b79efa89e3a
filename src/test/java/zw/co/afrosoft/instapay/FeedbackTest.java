/*
 * Drives the Feedback screen of MainActivity under Robolectric. Each test opens the screen through
 * the drawer or a launch extra, fills the form with the helpers and clicks send. It then checks
 * toasts, field errors, the fragment left in the content frame and the JSON bodies the local test
 * server recorded. The fields activity and screen are shared state: field, fill and send need
 * screen set, and shown needs activity set, by openFeedback or by the test itself. Other cases
 * cover a reply after recreation, a stopped or failing server, and the call and WhatsApp support
 * buttons with and without permission or an installed app.
 */
package zw.co.afrosoft.instapay;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import zw.co.afrosoft.instapay.fragments.FeedbackFragment;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and contact support (on the Feedback screen). */
public class FeedbackTest extends AppTest {

    /**
     * Only tests that use openFeedback or build the activity directly set this; the recreation and
     * saved-values tests leave it null, so they must not call shown().
     */
    private MainActivity activity;
    private Fragment screen;

    /**
     * Drawer index 5 is the Feedback entry, as the assertion checks; setup().visible() brings the
     * activity to resumed with its window shown, so views accept clicks.
     */
    private void openFeedback() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        screen = openDrawerEntry(activity, 5);
        assertTrue(screen instanceof FeedbackFragment);
    }

    /**
     * Searches only inside the fragment's own view, so screen must be set and its view created; an
     * id from another layout gives null.
     */
    private EditText field(int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * type is a spinner position, not a label. Position 2 is sent as FeedBackType 2, and position
     * 0 makes the screen ask for a feedback type.
     */
    private void fill(String phone, String email, String message, int type) {
        field(R.id.edit_text_phone_number).setText(phone);
        field(R.id.edit_text_email_address).setText(email);
        field(R.id.edit_text_feedback_message).setText(message);
        ((Spinner) screen.getView().findViewById(R.id.feedback_type_spinner)).setSelection(type);
    }

    /**
     * Results such as toasts or navigation arrive later, so each caller follows this with waitFor,
     * runFor or settle before checking.
     */
    private void send() {
        screen.getView().findViewById(R.id.button_send_feedback).performClick();
    }

    /**
     * Pending fragment transactions run first so that a replacement the screen has committed is
     * seen by findFragmentById, not the old fragment.
     */
    private Fragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void validFeedbackIsSentAndReturnsHome() {
        openFeedback();
        fill("0781234567", "rudo@example.co.zw", "Great", 2);
        send();
        // Home only appears after a successful reply, so this wait also covers the server round
        // trip.
        waitFor(() -> shown() instanceof HomeFragment);
        assertEquals("Feedback Sent", toastText());
        // The last recorded body is this test's request. The checks below show how the phone,
        // email, message and spinner fields map to the JSON keys.
        JsonObject sent = server().feedback.get(server().feedback.size() - 1);
        assertEquals("0781234567", sent.get("PhoneNumber").getAsString());
        assertEquals("rudo@example.co.zw", sent.get("Email").getAsString());
        assertEquals("Great", sent.get("Message").getAsString());
        assertEquals(2, sent.get("FeedBackType").getAsInt());
    }

    @Test
    public void feedbackAnsweredAfterTheScreenIsRecreatedIsStillDelivered() {
        // The controller is kept so the activity can be recreated while the request is in flight.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        screen = openDrawerEntry(controller.get(), 5);
        // Recording the count first lets the test find its own body at index before, whatever
        // earlier requests the server logged.
        int before = server().feedback.size();
        fill("0781234567", "rudo@example.co.zw", "Great app", 2);
        send();
        // Recreation must close the processing dialog that sending opened, and the feedback must
        // still reach the server; runFor gives it time to do so.
        Dialog processing = ShadowDialog.getLatestDialog();
        controller.recreate();
        assertFalse(processing.isShowing());
        runFor(1500);
        assertEquals("Great app", server().feedback.get(before).get("Message").getAsString());
    }

    @Test
    public void invalidFeedbackShowsEveryMessageAndSendsNothing() {
        // This test reaches the screen through the DEST extra FEEDBACK instead of the drawer, so
        // it sets activity itself and shown() finds the fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("DEST", "FEEDBACK");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        screen = shown();
        assertTrue(screen instanceof FeedbackFragment);
        int before = server().feedback.size();
        // Every input is invalid: a phone number with a plus sign, an email with no dot after the
        // at sign, a four-character message against the five-character minimum, and spinner
        // position 0.
        fill("+263771234567", "rudo@example", "Good", 0);
        send();
        settle();
        assertEquals("Enter Valid Phone Number", field(R.id.edit_text_phone_number).getError().toString());
        assertEquals("Enter valid email address", field(R.id.edit_text_email_address).getError().toString());
        assertEquals("Enter feedback of atleast 5 characters", field(R.id.edit_text_feedback_message).getError().toString());
        assertEquals("Please select the feedback type", toastText());
        // An unchanged count proves that validation stopped the request before anything was
        // posted.
        assertEquals(before, server().feedback.size());
        assertTrue(shown() instanceof FeedbackFragment);
    }

    @Test
    public void savedPhoneAndEmailFillInTheFeedbackForm() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Drawer entry 2 holds the phone and email fields; saving them there should prefill the
        // Feedback form.
        Fragment accounts = openDrawerEntry(home, 2);
        ((EditText) accounts.getView().findViewById(R.id.field_phone_number)).setText("0731234567");
        ((EditText) accounts.getView().findViewById(R.id.field_email)).setText("chipo@example.com");
        accounts.getView().findViewById(R.id.button_save).performClick();
        // Waiting on the stored email in SharedPreferencesUtils ensures the values are saved
        // before the Feedback screen opens and reads them.
        waitFor(() -> "chipo@example.com".equals(SharedPreferencesUtils.getInstance(home).getPrefsEmailAddress()));

        screen = openDrawerEntry(home, 5);
        assertEquals("0731234567", field(R.id.edit_text_phone_number).getText().toString());
        assertEquals("chipo@example.com", field(R.id.edit_text_email_address).getText().toString());
    }

    @Test
    public void feedbackThatCannotBeDeliveredKeepsTheFormOrOpensAboutUs() throws Exception {
        openFeedback();
        // The port is kept so a second server can listen at the same address after the test server
        // stops.
        int port = server().port();
        stopServer();
        fill("0711234567", "rudo@example.co.zw", "Hello there", 1);
        send();
        // With nothing listening, the send fails with a toast starting with Network Error, and the
        // form stays shown.
        waitFor(() -> ShadowToast.getLatestToast() != null && toastText().startsWith("Network Error"));
        assertTrue(shown() instanceof FeedbackFragment);

        // A server that answers with an error status.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Each request gets status 500 and no body (length -1). An answered but failed request
        // moves the screen to AboutUsFagment with the contact-page message.
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            send();
            waitFor(() -> shown() instanceof AboutUsFagment);
            assertEquals("Network Error \n\n Please use details on contact us page", toastText());
        } finally {
            // Stopping inside finally frees the port even when an assertion above fails.
            failing.stop(0);
        }
    }

    @Test
    public void supportButtonsCallAndOpenWhatsApp() {
        openFeedback();
        // Granting CALL_PHONE and registering a WhatsApp activity that accepts https VIEW intents
        // lets both support buttons start their intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, links);

        // fabPlus toggles the support buttons: one click makes them clickable, and a second click
        // makes fabCall unclickable again.
        screen.getView().findViewById(R.id.fabPlus).performClick();
        assertTrue(screen.getView().findViewById(R.id.fabCall).isClickable());
        assertTrue(screen.getView().findViewById(R.id.fabWhatsApp).isClickable());

        screen.getView().findViewById(R.id.fabCall).performClick();
        // getNextStartedActivity removes the intent it returns, so each read gets the intent from
        // the click just before.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call and the WhatsApp link use the same number with no plus sign.
        assertEquals("tel:263771234567", call.getDataString());

        screen.getView().findViewById(R.id.fabWhatsApp).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=263771234567&text="));

        screen.getView().findViewById(R.id.fabPlus).performClick();
        assertFalse(screen.getView().findViewById(R.id.fabCall).isClickable());
    }

    @Test
    public void supportWithoutCallPermissionOrWhatsAppAsksAndSays() {
        openFeedback();
        // With CALL_PHONE denied, the call button asks for the permission instead of calling.
        // Robolectric records the request as a started REQUEST_PERMISSIONS activity, and no call
        // intent follows it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.getView().findViewById(R.id.fabPlus).performClick();

        screen.getView().findViewById(R.id.fabCall).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No WhatsApp activity is registered in this test, so the button only shows a toast and
        // starts nothing.
        screen.getView().findViewById(R.id.fabWhatsApp).performClick();
        assertEquals("WhatsApp not installed on your device", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
