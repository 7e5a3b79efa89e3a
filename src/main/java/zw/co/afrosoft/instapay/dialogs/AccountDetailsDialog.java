/*
 * Lists the accounts saved in the local database by name and, when the user taps one, sends that
 * account's number to the activity-scoped DetailsViewModel. The names array is filled in the same
 * order as the accounts list, so the tapped index points straight back to the matching account.
 * The list is read once, when the dialog is built.
 */
package zw.co.afrosoft.instapay.dialogs;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.models.EntityAccount;
import zw.co.afrosoft.instapay.viewmodels.DetailsViewModel;

public class AccountDetailsDialog extends DialogFragment {

    public static final String MODULE_TYPE = "module_type";
    private AccountDao accountDao;

    /**
     * The module type goes into the arguments bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static AccountDetailsDialog newInstance(int moduleType) {
        AccountDetailsDialog accountDetailsDialog = new AccountDetailsDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(MODULE_TYPE, moduleType);
        accountDetailsDialog.setArguments(arguments);
        return accountDetailsDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        accountDao = InstapayDatabase.getInstapayDatabase(getActivity()).accountDao();
        // The query runs once per dialog creation, so accounts saved while the dialog is open do
        // not appear until it is built again.
        final List<EntityAccount> accounts = accountDao.getAllAccounts();
        // The array is sized to the list, so index i holds the name of accounts.get(i); with no
        // saved accounts the dialog shows an empty list.
        CharSequence[] accountNames = new CharSequence[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            accountNames[i] = accounts.get(i).getAccountName();
        }
        return new MaterialDialog.Builder(getActivity())
                .title("Saved Account Numbers")
                .backgroundColor(getActivity().getResources().getColor(R.color.ms_white))
                .items(accountNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The callback index is a position in accountNames, and because both were
                        // filled in the same order it picks the matching account.
                        EntityAccount account = accounts.get(which);
                        // Scoping to the activity hands this dialog the same DetailsViewModel the
                        // host screen and its other fragments use, so they receive the selected
                        // number.
                        DetailsViewModel detailsViewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
                        detailsViewModel.selectAccountNumber(account.getAccountNumber());
                    }
                }).build();
    }
}
