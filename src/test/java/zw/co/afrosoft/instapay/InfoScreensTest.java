/*
 * Checks the two information screens in MainActivity's drawer: terms at entry 4 and About Us at
 * entry 6. The terms test reads the label to confirm the bundled terms appear as plain text with
 * no HTML tags. It then returns home with the back icon and with the back key. The About Us test
 * checks the description and contact numbers, and that each social link starts a VIEW intent for
 * its own page.
 */
package zw.co.afrosoft.instapay;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Terms and Conditions and About Us. */
public class InfoScreensTest extends AppTest {

    @Test
    public void termsShowTheBundledTextAndBackReturnsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment screen = openDrawerEntry(activity, 4);
        assertTrue(screen instanceof TermsAndConditions);
        String terms = ((TextView) screen.getView().findViewById(R.id.label_terms)).getText().toString();
        // Passing terms as the failure message shows the actual text when the prefix check fails.
        assertTrue(terms, terms.startsWith("Instapay Terms and Conditions"));
        assertTrue(terms.contains("A payment sent with wrong details may not be recoverable."));
        // A literal <p> would mean the markup was shown as text instead of being rendered.
        assertFalse(terms.contains("<p>"));

        screen.getView().findViewById(R.id.iconBackToList).performClick();
        // Pending transactions run before the lookup so that the switch back to HomeFragment is
        // seen.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

        // The device's back key also returns home.
        openDrawerEntry(activity, 4);
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void aboutUsShowsItsTextsAndOpensTheSocialPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment screen = openDrawerEntry(activity, 6);
        assertTrue(screen instanceof AboutUsFagment);
        assertTrue(((TextView) screen.getView().findViewById(R.id.about_us_desc)).getText().toString().startsWith("Instapay lets you"));
        assertEquals("+263 77 123 4567", ((TextView) screen.getView().findViewById(R.id.tv_wa_num)).getText().toString());
        assertEquals("+263 24 270 0000", ((TextView) screen.getView().findViewById(R.id.tv_tel_no)).getText().toString());

        // links and pages are parallel arrays: the view at index i must open the address at the
        // same index.
        int[] links = {R.id.facebook_tv, R.id.twitter_tv, R.id.linkedin_tv};
        String[] pages = {"https://www.facebook.com/examplecompany", "https://twitter.com/examplecompany",
                "https://www.linkedin.com/in/example-company/"};
        for (int i = 0; i < links.length; i++) {
            screen.getView().findViewById(links[i]).performClick();
            // Each click's intent is taken off the queue, so the next pass reads only its own
            // link.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }
    }
}
