/*
 * Collects a mobile number for an Ecocash payment and sends it to the activity-scoped
 * DetailsViewModel as MobilePaymentDetails. The number field can be prefilled from the saved phone
 * number when that number has an accepted prefix, or filled from a contact picked in the system
 * picker, whose result arrives in onActivityResult. OK checks the input in a fixed order and
 * reports each failure through the host, which must be an IpapoBaseActivity for the casts to work.
 * Only a number that passes every check is sent, and only then is the dialog dismissed.
 */
package zw.co.afrosoft.instapay.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.models.MobilePaymentDetails;
import zw.co.afrosoft.instapay.utilities.ContactPickerUtils;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;
import zw.co.afrosoft.instapay.utilities.Utility;
import zw.co.afrosoft.instapay.viewmodels.DetailsViewModel;

public class PurchaseEcocashDialog extends DialogFragment {

    private EditText textMobileNumber;
    /**
     * Request code sent with the contact picker and matched in onActivityResult to recognise its
     * result.
     */
    private final static int RESULT_PICK_CONTACT =100;

    public static PurchaseEcocashDialog newInstance() {
        return new PurchaseEcocashDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Scoped to the activity, so the payment request reaches the same DetailsViewModel the
        // host screen observes.
        DetailsViewModel detailsViewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);

        Typeface neotech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");

        // A plain Dialog with a custom theme and layout is returned, so every button and field is
        // wired up by hand below.
        final Dialog dialogView = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialogView.setContentView(R.layout.fragment_lotto_payment_ecocash);

        textMobileNumber = dialogView.findViewById(R.id.input_payment_mobile_number);
        textMobileNumber.setTypeface(neotech);
        Button btnOK = dialogView.findViewById(R.id.button_ok);
        btnOK.setTypeface(neotech);
        Button btnCancel = dialogView.findViewById(R.id.button_cancel);
        btnCancel.setTypeface(neotech);

        TextView lblInstructions = dialogView.findViewById(R.id.label_instructions);
        lblInstructions.setTypeface(neotech);

        ImageView contactPick = dialogView.findViewById(R.id.contact_pick_imageview);
        contactPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is launched from the fragment, so its result comes back to this
                // fragment's onActivityResult with RESULT_PICK_CONTACT.
                Intent pickContact  = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(pickContact, RESULT_PICK_CONTACT);
            }
        });

        String phoneNumber = SharedPreferencesUtils.getInstance(getActivity()).getPrefsPhoneNumber();
        // Prefills only a saved number with an accepted prefix. For example, one starting "078" is
        // copied in, while one starting "071" leaves the field empty.
        if(phoneNumber.startsWith("077") || phoneNumber.startsWith("078") || phoneNumber.startsWith("77") || phoneNumber.startsWith("78")){
            textMobileNumber.setText(phoneNumber);
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = textMobileNumber.getText().toString().trim();

                // Checks run in this order: empty, then numeric, then prefix. For example, "abc"
                // fails the numeric check, while a numeric "26377…" passes it but is rejected
                // because it starts with none of the four prefixes.
                if(phoneNumber.trim().equals("")){
                    // SHOW ERROR MESSAGE
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify mobile number to use for the Ecocash payment.");
                }else if(Utility.TryParseLong(phoneNumber.trim()) == null){
                    ((IpapoBaseActivity)getActivity()).showMessage("Please specify a numeric mobile number to use for the Ecocash payment.");
                }else if(!phoneNumber.startsWith("77") && !phoneNumber.startsWith("78") && !phoneNumber.startsWith("077") &&
                        !phoneNumber.startsWith("078")){
                    ((IpapoBaseActivity)getActivity()).showMessage("Please specify Econet mobile number to use for the Ecocash payment.");
                }else {
                    // A result that begins with "Error" means formatting failed; the "Error:"
                    // marker is stripped and the rest is shown to the user.
                    String mobileNumber = Utility.formatMobileNumber(phoneNumber);
                    if(mobileNumber.startsWith("Error")){
                        // AN ERROR HAS OCCURRED
                        mobileNumber = mobileNumber.replace("Error:", "");
                        ((IpapoBaseActivity)getActivity()).showMessage(mobileNumber);
                    }else {
                        // Only this branch sends a request and closes the dialog; every failed
                        // check above leaves it open so the number can be corrected.
                        MobilePaymentDetails mobilePaymentDetails = new MobilePaymentDetails(Utility.PAYMENT_METHOD.ECOCASH, "0", mobileNumber.trim());
                        detailsViewModel.requestPayment(mobilePaymentDetails);
                        dialogView.dismiss();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialogView.dismiss();
            }
        });

        return dialogView;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the contact-picker request code is handled; any other request code falls through
        // the switch untouched.
        switch (reqCode) {
            case (RESULT_PICK_CONTACT):
                // A cancelled pick leaves the field untouched.
                if (resultCode == Activity.RESULT_OK) {
                    // The picked number is placed in the field as returned and is checked only
                    // when OK is pressed.
                    String phoneNumber = ContactPickerUtils.contactPickedPhoneNumber(getActivity(), data);
                    textMobileNumber.setText(phoneNumber);
                }
                break;
        }
    }

}
