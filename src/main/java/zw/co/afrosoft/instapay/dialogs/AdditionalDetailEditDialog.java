/*
 * Dialog for adding or editing a saved account, given as an owner name and a number, in the local
 * database. The mode depends only on whether an arguments bundle exists: newInstance(id, name,
 * number) opens it for editing with the fields prefilled, and newInstance() opens it for adding.
 * The Add button is enabled only while both fields hold text, checked again on each edit. Pressing
 * Add inserts or updates through AccountDao and then dismisses.
 */
package zw.co.afrosoft.instapay.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.models.EntityAccount;

public class AdditionalDetailEditDialog extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog and the Add
     * handler, which read them back.
     */
    private static final String ACCOUNT_ID = "account_id";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String ACCOUNT_NUMBER = "account_number";

    /**
     * These fields are bound against the dialog's custom view, not a fragment layout, by the
     * generated AdditionalDetailEditDialog_ViewBinding.
     */
    @BindView(R.id.metre_owner_name) EditText metreOwnerEt;
    @BindView(R.id.metre_detail_number) EditText metreDetailNumberEt;

    private AccountDao accountDao;
    private MaterialDialog dialog;

    public static AdditionalDetailEditDialog newInstance(long id,String name, String number) {
        AdditionalDetailEditDialog frag = new AdditionalDetailEditDialog();
        Bundle args = new Bundle();
        args.putLong(ACCOUNT_ID, id);
        args.putString(ACCOUNT_NAME, name);
        args.putString(ACCOUNT_NUMBER, number);
        frag.setArguments(args);
        return frag;
    }

    public static AdditionalDetailEditDialog newInstance() {
        return new AdditionalDetailEditDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog object must exist first, because binding and enableAdd below read its custom
        // view and its positive action button.
        dialog = new MaterialDialog.Builder(getActivity())
                .title("Add an Account")
                .customView(R.layout.dialog_add_metre, true)
                .positiveText("Add").negativeText("Cancel").show();
        // This must come before any enableAdd call, since enableAdd reads both EditText fields and
        // they are null until bound.
        ButterKnife.bind(this, dialog.getCustomView());


        accountDao = InstapayDatabase.getInstapayDatabase(getActivity()).accountDao();
        // Both fields are still empty at this point, so this call leaves Add disabled.
        enableAdd();

        // Edit mode: the fields are prefilled from the arguments. A bundle that exists but holds a
        // null name still counts as edit mode.
        if (!isDetailsEmpty()) {
            String name = getArguments().getString(ACCOUNT_NAME);
            String number = getArguments().getString(ACCOUNT_NUMBER);
            metreOwnerEt.setText(name);
            metreDetailNumberEt.setText(number);
        }

        // The text watchers are not attached yet, so setText above does not trigger them; this
        // call is what enables Add for a prefilled account.
        enableAdd();

        // Both watchers re-run enableAdd on every character change, so the button follows the
        // current contents of both fields.
        metreOwnerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableAdd();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        metreDetailNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableAdd();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A View can hold only one click listener, so this replaces the dialog's own handling of
        // the button, and dismiss is called explicitly at the end.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String name = metreOwnerEt.getText().toString();
                String number = metreDetailNumberEt.getText().toString();

                // In add mode a new account is built from the two-argument constructor. In edit
                // mode the id kept in the arguments is passed, so updateAccount targets the record
                // that was opened.
                if (isDetailsEmpty()) {
                    accountDao.insertAccount(new EntityAccount(number, name));
                }
                else {
                    long id = getArguments().getLong(ACCOUNT_ID);
                    EntityAccount accountToUpdate = new EntityAccount(id, number, name);
                    accountDao.updateAccount(accountToUpdate);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Checks with isEmpty and no trimming. For example, owner "A" with an empty number disables
     * Add, while a single space in each field enables it.
     */
    private void enableAdd() {
        if (!metreOwnerEt.getText().toString().isEmpty() &&
                !metreDetailNumberEt.getText().toString().isEmpty()) {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        }
        else {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
    }


    /**
     * True only when no arguments bundle was set, which is what newInstance() leaves; every other
     * path counts as editing.
     */
    private boolean isDetailsEmpty() {
        return getArguments() == null;
    }
}
