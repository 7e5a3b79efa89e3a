/*
 * Collects a mobile number for a OneMoney payment and sends it to the activity-scoped
 * DetailsViewModel as MobilePaymentDetails. The field is prefilled from the saved phone number
 * only when it starts with "071" or "71", and it can be replaced by a number chosen in the system
 * contact picker, which returns through onActivityResult. Pressing OK checks for empty input, then
 * a numeric value, then the prefix, then the result of Utility.formatMobileNumber. Each failure is
 * shown through the host IpapoBaseActivity, and only a number that passes every check is sent and
 * closes the dialog.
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

public class PurchaseOneMoneyDialog extends DialogFragment {

    private EditText textMobileNumber;
    /**
     * Request code passed to the contact picker; onActivityResult acts only on results carrying
     * it.
     */
    private final static int RESULT_PICK_CONTACT =100;

    public static PurchaseOneMoneyDialog newInstance() {
        return new PurchaseOneMoneyDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Taken from the activity's ViewModel store, so the host and its other fragments see the
        // payment request.
        DetailsViewModel detailsViewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);

        Typeface neotech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");

        // A themed plain Dialog with its own layout is returned, so the buttons, font and picker
        // icon are all set up by hand here.
        final Dialog dialogView = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialogView.setContentView(R.layout.fragment_payment_onemoney);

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
                // Starting the picker from the fragment sends its result to this fragment's
                // onActivityResult, not only to the activity.
                Intent pickContact  = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(pickContact, RESULT_PICK_CONTACT);
            }
        });

        String phoneNumber = SharedPreferencesUtils.getInstance(getActivity()).getPrefsPhoneNumber();
        // A saved number starting "071" or "71" is copied in; any other saved number, for example
        // one starting "077", leaves the field blank.
        if(phoneNumber.startsWith("071") || phoneNumber.startsWith("71")){
            textMobileNumber.setText(phoneNumber);
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = textMobileNumber.getText().toString().trim();

                // Checks run in this order: empty, then numeric, then prefix. For example, "0712x"
                // fails the numeric check, and a numeric "0772…" is rejected at the prefix check.
                if(phoneNumber.trim().equals("")){
                    // SHOW ERROR MESSAGE
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify mobile number to use for the OneMoney payment.");
                }else if(Utility.TryParseLong(phoneNumber.trim()) == null){
                    ((IpapoBaseActivity)getActivity()).showMessage("Please specify a numeric mobile number to use for the OneMoney payment.");
                }else if(!phoneNumber.startsWith("71") && !phoneNumber.startsWith("071")){
                    ((IpapoBaseActivity)getActivity()).showMessage("Please specify Netone mobile number to use for the OneMoney payment.");
                }else {
                    // A result starting with "Error" signals a formatting failure; its message,
                    // minus the "Error:" marker, is shown and the dialog stays open.
                    String mobileNumber = Utility.formatMobileNumber(phoneNumber);
                    if(mobileNumber.startsWith("Error")){
                        // AN ERROR HAS OCCURRED
                        mobileNumber = mobileNumber.replace("Error:", "");
                        ((IpapoBaseActivity)getActivity()).showMessage(mobileNumber);
                    }else {
                        // The request is sent with ONEMONEY as the method and the formatted
                        // number, and the dialog is dismissed only after that call.
                        MobilePaymentDetails mobilePaymentDetails = new MobilePaymentDetails(Utility.PAYMENT_METHOD.ONEMONEY, "0", mobileNumber.trim());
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

        // Results with other request codes are ignored by this switch.
        switch (reqCode) {
            case (RESULT_PICK_CONTACT):
                // Cancelling the picker leaves the field as it was.
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen contact's number goes into the field as returned and is checked
                    // only when OK is pressed.
                    String phoneNumber = ContactPickerUtils.contactPickedPhoneNumber(getActivity(), data);
                    textMobileNumber.setText(phoneNumber);
                }
                break;
        }
    }
}
