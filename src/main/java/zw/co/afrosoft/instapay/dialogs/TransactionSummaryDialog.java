package zw.co.afrosoft.instapay.dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.fragments.FeedbackFragment;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link TransactionSummaryDialog#newInstance} factory method to
 * create an instance of this dialog.
 */
public class TransactionSummaryDialog extends DialogFragment {

    /********************* FIELD MEMBERS ********************/
    private Typeface typeface;

    /********************* CONSTANTS DECLARATIONS ********************/
    public static final String MODULE_TYPE = "module_type";
    /**
     * Argument keys shared by newInstance and onCreateDialog. Both sides must use the same
     * constants.
     */
    public static final String DESCRIPTION = "description";
    public static final String TOKEN = "token";

    // empty constructor required by framework
    public TransactionSummaryDialog() {
        // require an empty constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TransactionSummaryDialog.
     */
    public static TransactionSummaryDialog newInstance(int moduleType, String description, String token) {
        // create instance of fragment
        TransactionSummaryDialog fragment = new TransactionSummaryDialog();

        // packing variables into arguments
        Bundle args = new Bundle();
        // Values go into the arguments Bundle so they survive the framework recreating the
        // fragment. onCreateDialog reads them back by the same keys.
        args.putInt(MODULE_TYPE, moduleType);
        args.putString(DESCRIPTION, description);
        args.putString(TOKEN, token);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // find the module type to be displayed in the dialog
        int drwbl_icon;
        int drwbl_button_bkgd;
        int color_button_text;
        // The module type picks the icon, button background and text colour. 1 uses the airtime
        // set, 5 and 8 share the zetdc set, and any other value falls back to paybills.
        int moduleType = this.getArguments().getInt(MODULE_TYPE);

        switch (moduleType) {
            case 1:
                drwbl_icon = R.drawable.icon_transactions_airtime_large;
                drwbl_button_bkgd = R.drawable.button_transaction_dialog_airtime;
                color_button_text = R.color.color_transactions_airtime;
                break;
            case 5:
            // Shares case 8's resources.
            case 8:
                drwbl_icon = R.drawable.icon_transactions_zetdc_large;
                drwbl_button_bkgd = R.drawable.button_transaction_dialog_zetdc;
                color_button_text = R.color.color_transactions_zetdc;
                break;
            default:
                drwbl_icon = R.drawable.icon_transactions_paybills_large;
                drwbl_button_bkgd = R.drawable.button_transaction_dialog_paybills;
                color_button_text = R.color.color_transactions_paybills;
                break;
        }

        // construct the dialog object
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        // The content view must be set before the findViewById calls below.
        dialog.setContentView(R.layout.dialog_transaction_summary);

        // load font
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");

        // find views
        ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
        dialogIcon.setImageResource(drwbl_icon);

        TextView description = dialog.findViewById(R.id.DialogDescription);
        description.setTypeface(this.typeface);
        // retrieve token
        String token = this.getArguments().getString(TOKEN, "");
        // A missing or empty token shows only the description. Otherwise the token is appended on
        // its own line, e.g. "Paid \n TOKEN :1234".
        if(token.equals("")) {
            description.setText(this.getArguments().getString(DESCRIPTION));
        } else {
            description.setText(this.getArguments().getString(DESCRIPTION) + " \n TOKEN :" + token);
        }

        // add a listener to the OK button
        Button   button   = dialog.findViewById(R.id.dialogButtonOK);
        // Both buttons use the module-specific background and text colour chosen in the switch
        // above.
        button.setBackgroundDrawable(getResources().getDrawable(drwbl_button_bkgd));
        button.setTextColor(getResources().getColor(color_button_text));
        button.setTypeface(this.typeface);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss clicked
                dialog.dismiss();
            }
        });

        // hook-up a listener on the contact support button
        Button supportButton = dialog.findViewById(R.id.dialogButtonContactSupport);
        supportButton.setBackgroundDrawable(getResources().getDrawable(drwbl_button_bkgd));
        supportButton.setTextColor(getResources().getColor(color_button_text));
        supportButton.setTypeface(this.typeface);
        // Closes the dialog, then puts the feedback page into content_frame. The transaction is
        // added to the back stack so Back returns to the previous content.
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss clicked
                dialog.dismiss();

                // navigate to the support page
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // replace current fragment
                ft.replace(R.id.content_frame, FeedbackFragment.newInstance());
                // add to backstack so that we can return to this page if user presses the back button
                ft.addToBackStack(null);
                // commit the transaction
                ft.commit();
            }
        });

        // return dialog object
        return dialog;
    }
}
