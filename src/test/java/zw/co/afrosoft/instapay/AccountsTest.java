/*
 * Robolectric tests of the two account screens reached from MainActivity's drawer. Entry 2 saves
 * the user's own details to shared preferences and shows them again, and entry 3 keeps a list of
 * named account numbers in the Room database. Each test launches MainActivity, opens the screen
 * through openDrawerEntry, drives views and MaterialDialogs directly, and uses waitFor where
 * results arrive asynchronously, such as database reads or server answers. The private helpers
 * find views by walking the view tree.
 */
package zw.co.afrosoft.instapay;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.models.EntityAccount;
import zw.co.afrosoft.instapay.fragments.AdditionalDetailsFragment;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Accounts and Additional Accounts. */
public class AccountsTest extends AppTest {

    /**
     * Ids of the six My Accounts fields, in the same order as the first test's values array, so
     * index i pairs a field with its value.
     */
    private static final int[] FIELDS = {R.id.field_phone_number, R.id.field_meter_number, R.id.field_email,
            R.id.field_telone_number, R.id.field_zol, R.id.field_coh};

    /**
     * Fills every field, saves, checks the toast and the preferences, leaves through the screen's
     * back icon, then reopens the entry to see the saved values loaded back into the fields.
     */
    @Test
    public void myAccountsSavesTheDetailsAndShowsThemOnReopening() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment screen = openDrawerEntry(activity, 2);
        assertTrue(screen instanceof UserPreferences);
        String[] values = {"0771234567", "37132456789", "tendai@example.co.zw", "0242700001", "ZOL-5521", "COH-88120"};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) screen.getView().findViewById(FIELDS[i])).setText(values[i]);
        }
        screen.getView().findViewById(R.id.button_save).performClick();
        assertEquals("Details Saved.", toastText());

        // What the bill details step and the wallet dialogs read.
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(activity);
        // The saved values can reach the preferences after the click returns, so the test waits on
        // the last field before reading the others.
        waitFor(() -> prefs.getPrefsCOH().equals("COH-88120"));
        assertEquals("0771234567", prefs.getPrefsPhoneNumber());
        assertEquals("tendai@example.co.zw", prefs.getPrefsEmailAddress());
        assertEquals("37132456789", prefs.getPrefsMetreNumber());

        // The screen change runs as a fragment transaction, which takes effect only once pending
        // transactions are executed.
        screen.getView().findViewById(R.id.iconBackToList).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

        screen = openDrawerEntry(activity, 2);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(values[i], ((EditText) screen.getView().findViewById(FIELDS[i])).getText().toString());
        }
    }

    /**
     * Adds an account through the dialog and checks its list row, then follows the bill flow to
     * its saved-account picker and picks that account.
     */
    @Test
    public void additionalAccountsAddsAnAccountThatTheBillAccountPickerOffers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment screen = openDrawerEntry(activity, 3);
        assertTrue(screen instanceof AdditionalDetailsFragment);

        screen.getView().findViewById(R.id.ButtonAddDetail).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add an Account", dialog.getTitleView().getText().toString());
        View add = dialog.getActionButton(DialogAction.POSITIVE);
        // The Add button stays disabled until both the name and the number hold text, and clearing
        // the name disables it again.
        assertFalse(add.isEnabled());
        ((EditText) dialog.findViewById(R.id.metre_owner_name)).setText("Home");
        assertFalse(add.isEnabled());
        ((EditText) dialog.findViewById(R.id.metre_detail_number)).setText("37132456789");
        assertTrue(add.isEnabled());
        ((EditText) dialog.findViewById(R.id.metre_owner_name)).setText("");
        assertFalse(add.isEnabled());
        ((EditText) dialog.findViewById(R.id.metre_owner_name)).setText("Home");
        add.performClick();
        assertFalse(dialog.isShowing());

        RecyclerView list = screen.getView().findViewById(R.id.metre_details_recyclerview);
        // The list is filled from the database after the dialog closes, so the test waits for one
        // row before settling the layout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        settle();
        assertRow(list, 0, "Home", "37132456789");

        // The bill details step (Services, Bills, City of Harare, Next), then its account picker.
        ListView categories = openDrawerEntry(activity, 0).getView().findViewById(R.id.MenuOptionList);
        // The categories arrive from the server; four are expected before the third is tapped.
        // That tap starts the bill payment activity, which Robolectric only records, so the test
        // builds it from the recorded intent.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 4);
        categories.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BillPaymentsBaseActivity bill = Robolectric.buildActivity(BillPaymentsBaseActivity.class, intent).setup().visible().get();
        settle();
        RecyclerView providers = bill.findViewById(R.id.recyclerview_providers);
        providers.getChildAt(0).findViewById(R.id.provider_choice_radio_button).performClick();
        assertEquals("City of Harare", ((TextView) providers.getChildAt(0).findViewById(R.id.provider_name_textview)).getText().toString());
        findByText(bill.getWindow().getDecorView(), "Next").performClick();
        settle();
        // Next loads the chosen provider's fields behind a loading dialog; the picker icon is
        // tapped only once that dialog is gone.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        bill.findViewById(R.id.account_pick_imageview).performClick();
        bill.getSupportFragmentManager().executePendingTransactions();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved Account Numbers", picker.getTitleView().getText().toString());
        settle();
        // The picker lists saved accounts by name; choosing a row copies its number into the
        // account number field.
        View row = picker.getRecyclerView().getChildAt(0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.md_title)).getText().toString());
        row.performClick();
        settle();
        assertEquals("37132456789", ((EditText) bill.findViewById(R.id.product_field_account_number)).getText().toString());
    }

    /**
     * Puts two accounts straight into the database before launch, edits the first through its row
     * menu, then deletes the second, first checking that cancelling the confirmation keeps it.
     */
    @Test
    public void rowMenuEditsAnAccountAndDeletesOneOnlyAfterConfirmation() {
        // Inserted before the activity starts, so the list shows both rows on its first load.
        AccountDao accounts = InstapayDatabase.getInstapayDatabase(RuntimeEnvironment.getApplication()).accountDao();
        accounts.insertAccount(new EntityAccount("37132456789", "Home"));
        accounts.insertAccount(new EntityAccount("04123456", "Shop"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Fragment screen = openDrawerEntry(activity, 3);
        RecyclerView list = screen.getView().findViewById(R.id.metre_details_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        settle();

        // Edit: the dialog comes prefilled and overwrites that row.
        chooseFromRowMenu(list, 0, "Edit");
        activity.getSupportFragmentManager().executePendingTransactions();
        MaterialDialog edit = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) edit.findViewById(R.id.metre_owner_name);
        assertEquals("Home", name.getText().toString());
        assertEquals("37132456789", ((EditText) edit.findViewById(R.id.metre_detail_number)).getText().toString());
        name.setText("Mum's house");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Mum's house".equals(((TextView) list.getChildAt(0).findViewById(R.id.text_view_metre_owner)).getText().toString()));
        // The edit overwrites the existing row rather than adding one: the count stays two and the
        // first row carries the new name.
        assertEquals(2, accounts.getAllAccounts().size());
        assertEquals("Mum's house", accounts.getAllAccounts().get(0).getAccountName());

        // Delete: Cancel keeps the row, Delete removes it.
        chooseFromRowMenu(list, 1, "Delete");
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation message names the owner of the chosen row.
        assertEquals("Are you sure you want to delete meter number for Shop ?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, accounts.getAllAccounts().size());

        chooseFromRowMenu(list, 1, "Delete");
        confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals(1, accounts.getAllAccounts().size());
        assertRow(list, 0, "Mum's house", "37132456789");
    }

    /**
     * Checks the owner and number text of the row view at that child index; child indexes match
     * adapter positions only while every row is on screen, as with these short lists.
     */
    private static void assertRow(RecyclerView list, int position, String name, String number) {
        View row = list.getChildAt(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.text_view_metre_owner)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.text_view_metre_number)).getText().toString());
    }

    /** Opens a row's menu (the PopupMenu of menu_popup_metres) and taps the item with that title. */
    private static void chooseFromRowMenu(RecyclerView list, int position, String title) {
        // settle lets the popup appear before the shadow application is asked for the latest popup
        // window.
        list.getChildAt(position).findViewById(R.id.iv_popup_options).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findListView(popup.getContentView());
        // Items are matched by their title text; performItemClick takes the row view, its position
        // and its id.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        // Reached only when no item carries the title.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * string; null when none does.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first ListView under the view, which holds the popup menu's
     * items; null when there is none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
