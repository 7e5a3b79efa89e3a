/*
 * Lets the user view and edit saved details (phone number, meter number, email and the telone, zol
 * and coh fields) stored through SharedPreferencesUtils. onCreateView binds the views, gets the
 * preferences instance and fills the fields through loadPreferences. The save button writes every
 * field back with savePreferences and shows a success message. The back icon replaces this
 * fragment with HomeFragment, the same way TransactionList does.
 */
package zw.co.afrosoft.instapay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

public class UserPreferences extends IpapoBaseFragment {

    @BindView(R.id.MainTitle)
    TextView MainTitle;
    @BindView(R.id.iconBackToList)
    ImageView iconBackToList;
    @BindView(R.id.field_meter_number)
    EditText meterField;
    @BindView(R.id.field_phone_number)
    EditText phoneField;
    @BindView(R.id.field_email)
    EditText emailField;
    @BindView(R.id.field_telone_number)
    EditText teloneField;
    @BindView(R.id.field_zol)
    EditText zolField;
    @BindView(R.id.field_coh)
    EditText cohField;
    @BindView(R.id.button_save)
    Button saveButton;
    @BindView(R.id.label_instructions)
    TextView instructionsLabel;

    SharedPreferencesUtils mPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_preferences, container, false);
        // Any exception during setup is printed and logged and the view is still returned, so a
        // failure part-way leaves later steps, such as the click listeners or the loaded values,
        // undone.
        try {
            ButterKnife.bind(this, view);
            GlobalDeclarations.ViewAccountDetails = true;
            GlobalDeclarations.CurrentView = 1;
            Typeface NeoTech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
            MainActivity.MainTopBar.setVisibility(View.GONE);
            // Has to be set before loadPreferences runs and before any save, since both read
            // mPreferences.
            mPreferences = SharedPreferencesUtils.getInstance(getActivity());
            MainTitle.setTypeface(NeoTech);

            iconBackToList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            instructionsLabel.setTypeface(NeoTech);
            saveButton.setTypeface(NeoTech);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePreferences();
                }
            });

            loadPreferences();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("User Prefs", e.getMessage());
        }
        return view;
    }

    /**
     * Stores each field's current text as it stands, with no trimming or checks, so clearing a
     * field and saving overwrites the stored value.
     */
    public void savePreferences() {
        mPreferences.setPrefsPhoneNumber(phoneField.getText().toString());
        mPreferences.setPrefsMetreNumber(meterField.getText().toString());
        mPreferences.setPrefsEmailAddress(emailField.getText().toString());
        mPreferences.setPrefsTelone(teloneField.getText().toString());
        mPreferences.setPrefsZol(zolField.getText().toString());
        mPreferences.setPrefsCoh(cohField.getText().toString());
        showMessage("Details Saved.", IpapoBaseActivity.IpapoToastType.IPAPO_TOAST_TYPE_SUCCESS);
    }

    public void loadPreferences() {
        String phoneNumber = mPreferences.getPrefsPhoneNumber();
        String meterNumber = mPreferences.getPrefsMetreNumber();
        String emailAddress = mPreferences.getPrefsEmailAddress();
        String telone = mPreferences.getPrefsTelone();
        String zol = mPreferences.getPrefsZol();
        String COH = mPreferences.getPrefsCOH();
        // A field is filled only when its stored value is non-empty; otherwise the field keeps
        // what the layout gives it.
        if (!phoneNumber.equals("")) phoneField.setText(phoneNumber);
        if (!meterNumber.equals("")) meterField.setText(meterNumber);
        if (!emailAddress.equals("")) emailField.setText(emailAddress);
        if (!telone.equals("")) teloneField.setText(telone);
        if (!COH.equals("")) cohField.setText(COH);
        if (!zol.equals("")) zolField.setText(zol);
    }

    // method to handle back press events to go to the home page when back button is clicked
    @Override
    public void onBackPressed() {
        try {
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Returns to home page
    private void GotToHomePage() {
        // Same navigation as in TransactionList: a HomeFragment with position 0 replaces this
        // fragment, with no back stack entry.
        HomeFragment home = new HomeFragment();
        Bundle bundleData2 = new Bundle();
        bundleData2.putInt("position", 0);
        home.setArguments(bundleData2);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        ft.replace(R.id.content_frame, home);
        ft.commit();
    }
}
