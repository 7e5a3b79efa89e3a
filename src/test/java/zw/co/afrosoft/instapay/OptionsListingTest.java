/*
 * Tests the services category list reached from MainActivity: its rows, the provider list a tap
 * hands to BillPaymentsBaseActivity, and the error state and retry when the server is down. The
 * categories arrive from the server, so waitForCategories blocks until the list has an adapter
 * with at least one row, and tapRow then drives the list's item-click listener. openCategory
 * packages the same steps for other tests and returns the started intent.
 */
package zw.co.afrosoft.instapay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.adapters.MainMenuAdapter;
import zw.co.afrosoft.instapay.parcelable.ServiceModuleParcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The service categories (OptionsListing). */
public class OptionsListingTest extends AppTest {

    @Test
    public void servicesFromTheDrawerListTheCategoriesAndATapOpensItsProviders() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        openDrawerEntry(activity, 0);
        ListView list = waitForCategories(activity);

        // The test server lists four categories; row 2 is checked for title, description and icon.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Bills", ((TextView) row.findViewById(R.id.MenuItem_Title)).getText().toString());
        assertEquals("Pay City of Harare, Telone and ZOL bills",
                ((TextView) row.findViewById(R.id.MenuItem_description)).getText().toString());
        // Checking getIconId as well as the rendered drawable covers both the chosen resource and
        // its binding into the row.
        assertEquals(R.drawable.drawer_icon_services, ((MainMenuAdapter) list.getAdapter()).getIconId(2));
        assertNotNull(((ImageView) row.findViewById(R.id.MenuItem_Icon)).getDrawable());

        tapRow(list, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillPaymentsBaseActivity.class.getName(), intent.getComponent().getClassName());
        List<String> providers = new ArrayList<>();
        // Providers travel as a parcelable list under "serviceModule"; collecting their module
        // names in order checks both content and order.
        for (Object provider : intent.getParcelableArrayListExtra("serviceModule")) {
            providers.add(((ServiceModuleParcelable) provider).getModuleName());
        }
        assertEquals("[City of Harare, Telone ADSL, Telone Landline, ZOL]", providers.toString());

        // A category the server lists without providers opens nothing.
        tapRow(list, 3);
        // getNextStartedActivity consumes each intent it returns, so after the one read above,
        // null means tapping row 3 started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withTheServerDownServicesShowTheErrorAndRetryWithItBackShowsOnlyTheCategories() {
        // Stopping the server before launch makes the first category load fail.
        stopServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.StartTransaction).performClick();
        // The empty-state layout may not exist until the services screen is inflated, so the wait
        // checks for null before reading its visibility.
        waitFor(() -> activity.findViewById(R.id.empty_state_layout) != null
                && activity.findViewById(R.id.empty_state_layout).getVisibility() == View.VISIBLE);
        assertEquals("Oh Snap! Seems like something went wrong :(",
                ((TextView) activity.findViewById(R.id.empty_state_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.MenuOptionList).getVisibility());

        // server() is called again before the retry so that the refresh reaches a running server,
        // as the assertions that follow require.
        server();
        activity.findViewById(R.id.providers_button_refresh).performClick();
        ListView list = waitForCategories(activity);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_state_layout).getVisibility());
    }

    /**
     * The app's way to a bill: launch it, open Services from the drawer, tap the category of that
     * name; returns the Intent it started (for BillPaymentsBaseActivity). Used by BillPaymentStepsTest.
     */
    static Intent openCategory(String name) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        openDrawerEntry(activity, 0);
        ListView list = waitForCategories(activity);
        // Taps every row whose title equals name. If none matches, nothing starts and the method
        // returns null; if several match, each is tapped and the first started intent is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.MenuItem_Title)).getText().toString().equals(name)) {
                tapRow(list, i);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView waitForCategories(MainActivity activity) {
        waitFor(() -> {
            ListView list = activity.findViewById(R.id.MenuOptionList);
            // A count of zero keeps the wait going, so an adapter that is set but still empty is
            // not accepted.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return activity.findViewById(R.id.MenuOptionList);
    }

    static void tapRow(ListView list, int position) {
        // getView builds a fresh row for the position, and the position doubles as the item id
        // passed to the click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
