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
import android.widget.TextView;

import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.models.MobilePaymentDetails;
import zw.co.afrosoft.instapay.utilities.ContactPickerUtils;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;
import zw.co.afrosoft.instapay.utilities.Utility;
import zw.co.afrosoft.instapay.viewmodels.DetailsViewModel;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link PurchaseTelecashDialog#newInstance} factory method to
 * create an instance of this dialog.
 */
public class PurchaseTelecashDialog extends DialogFragment {

    /********************* FIELD MEMBERS ********************/
    private EditText textRequestMobile;

    // constants
    private static final int RESULT_PICK_CONTACT = 100;

    // empty constructor required by framework
    public PurchaseTelecashDialog() {
        // require an empty constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PurchaseTelecashDialog.
     */
    public static PurchaseTelecashDialog newInstance() {
        // create instance of fragment
        return new PurchaseTelecashDialog();
    }

    /**
     * Builds the dialog by hand from a custom layout instead of onCreateView, so every view below
     * is looked up on the dialog itself.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // get view-model
        final DetailsViewModel viewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);

        // load font
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");

        // construct the dialog object
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        // The content view must be set before the findViewById calls below, or they return null.
        dialog.setContentView(R.layout.fragment_lotto_payment_telecash);

        // find the views
        final EditText textOtp = dialog.findViewById(R.id.input_payment_otp);
        textOtp.setTypeface(typeface);

        // Kept as a field because onActivityResult writes the picked contact number into it after
        // the contacts app returns.
        textRequestMobile = dialog.findViewById(R.id.input_payment_mobile_number);
        textRequestMobile.setTypeface(typeface);

        TextView labelInstructions = dialog.findViewById(R.id.label_instructions);
        labelInstructions.setTypeface(typeface);

        Button buttonOk = dialog.findViewById(R.id.button_ok);
        buttonOk.setTypeface(typeface);

        Button buttonCancel = dialog.findViewById(R.id.button_cancel);
        buttonCancel.setTypeface(typeface);

        // get prefs mobile
        String prefsMobile = SharedPreferencesUtils.getInstance(getActivity()).getPrefsPhoneNumber();

        // attach a click listener to the contact-pick-imageview
        dialog.findViewById(R.id.contact_pick_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open android contacts app
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // Started through the fragment so the result comes back to this fragment's
                // onActivityResult under RESULT_PICK_CONTACT.
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }
        });

        // check if prefs mobile is valid
        if(prefsMobile.startsWith("073") || prefsMobile.startsWith("73")) {
            // A saved number is prefilled only if it starts with "073" or "73"; any other saved
            // number leaves the field empty.
            textRequestMobile.setText(prefsMobile);
        }

        // wire-up listener for ok button
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retrieve mobile from text-box
                String mobile = textRequestMobile.getText().toString().trim();
                String otp = textOtp.getText().toString();

                // Checks run in order and only the first failure is shown: OTP empty, OTP not
                // numeric, OTP shorter than 6, then mobile empty, not numeric, or not starting
                // with "73" or "073". For example, OTP "12345" fails the length check.
                if (otp.trim().equals("")) {
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify the OTP before proceeding.");
                } else if (Utility.TryParseLong(otp.trim()) == null) {
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify a numeric OTP for the Telecash payment.");
                } else if (otp.trim().length() < 6) {
                    ((IpapoBaseActivity) getActivity()).showMessage("OTP must be at least 6 (six) digits for the Telecash payment.");
                }else if (mobile.trim().equals("")) {
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify mobile number to use for the Telecash payment.");

                } else if (Utility.TryParseLong(mobile.trim()) == null) {
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify a numeric mobile number to use for the Telecash payment.");

                } else if (!mobile.startsWith("73") && !mobile.startsWith("073")) {
                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify Telecel mobile number to use for the Telecash payment.");

                } else {
                    // mobile number is valid
                    String parsedMobile = Utility.formatMobileNumber(mobile);

                    // formatMobileNumber signals failure with text starting with "Error". The
                    // "Error:" prefix is stripped and the rest is shown to the user.
                    if(parsedMobile.startsWith("Error")) {
                        // formatting failed, show the error text
                        parsedMobile = parsedMobile.replace("Error:", "");

                        ((IpapoBaseActivity) getActivity()).showMessage(parsedMobile);

                    } else {
                        // prep the mobile-payment details object
                        MobilePaymentDetails paymentDetails = new MobilePaymentDetails(Utility.PAYMENT_METHOD.TELECASH, otp, parsedMobile.trim());
                        // request the payment
                        viewModel.requestPayment(paymentDetails);
                        // dismiss the dialog
                        dismiss();
                    }
                }
            }
        });

        // attach the click listener to the cancel button
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss the dialog
                dialog.dismiss();
            }
        });

        // return dialog object
        return dialog;
    }

    /**
     * Only successful contact picks are handled. A cancelled pick or any other request code leaves
     * the mobile field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK_CONTACT:
                    String contactNumber = ContactPickerUtils.contactPickedPhoneNumber(getActivity(), data);
                    // Overwrites whatever is in the field, including a prefilled number. The
                    // picked number is not checked until OK is pressed.
                    textRequestMobile.setText(contactNumber);
                    break;
            }
        }
    }
}
