/*
 * Shows the feedback form, fills in the saved phone and email when they pass the same checks used
 * on submit, and sends the form through the feedback service. A successful send returns to the
 * home screen, a server error moves to the about-us screen, and a network failure only shows a
 * message. The progress dialog is shared between the send, its callbacks and onDestroyView. Three
 * floating buttons are dispatched through onClick by view id: the plus button shows or hides the
 * call and messaging buttons, and those two contact a support number read from Firebase Remote
 * Config.
 */
package zw.co.afrosoft.instapay.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.AboutUsFagment;
import zw.co.afrosoft.instapay.GlobalDeclarations;
import zw.co.afrosoft.instapay.HomeFragment;
import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.IpapoBaseFragment;
import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.adapters.AfroSpinnerAdapter;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.model.FeedbackResponse;
import zw.co.afrosoft.instapay.network.model.UserFeedback;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.NavigationUtils;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;
import zw.co.afrosoft.instapay.utilities.TypographyUtils;
import zw.co.afrosoft.instapay.utilities.Utility;

/**
 * This fragment handles side nav feedback Fragment
 */

public class FeedbackFragment extends IpapoBaseFragment
    implements OnClickListener {
  /**
   * ButterKnife.bind in onCreateView fills these fields, so they are null before that call and
   * after the bindings are cleared.
   */
  @BindView(R.id.MainTitle)
  TextView mainTitleText;
  @BindView(R.id.iconBackToList)
  ImageView backButton;
  @BindView(R.id.button_cancel)
  Button cancelButton;
  @BindView(R.id.button_send_feedback)
  Button sendFeedbackButton;
  @BindView(R.id.edit_text_email_address)
  EditText emailEditText;
  @BindView(R.id.edit_text_phone_number)
  EditText phoneNumberEditText;
  @BindView(R.id.edit_text_feedback_message)
  EditText feedbackMessageEditText;
  @BindView(R.id.feedback_type_spinner)
  Spinner feedbackTypeSpinner;
  @BindView(R.id.fabWhatsApp)
  FloatingActionButton fabWhatsApp;
  @BindView(R.id.fabCall)
  FloatingActionButton fabCall;
  @BindView(R.id.fabPlus)
  FloatingActionButton fabPlus;
  /**
   * Created on the first send and reused while it is still showing, then dismissed by the send
   * callbacks or by onDestroyView.
   */
  private ProgressDialog mProgressDialog;
  /**
   * Only animateFAB flips this; it starts false, so the first tap on the plus button opens the
   * extra buttons.
   */
  private boolean isFabOpen = false;
  private Animation fabOpen, fabClose, rotateForward, rotateBackward;
  /**
   * Pattern.matches needs the whole text to match: one of four three-digit prefixes then seven
   * digits, so "0771234567" passes while "0791234567" and "077123456" fail.
   */
  private static final String PATTERN_PHONE_NUMBER = "^((077)|(073)|(071)|(078))[0-9]{7}";
  /**
   * Request code passed with the CALL_PHONE permission request in makeCall.
   */
  private static final int REQUEST_PHONE_CALL = 1;
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback, container, false);
    // Binding must come before autofillFields and the listener setup, because both use the bound
    // views.
    ButterKnife.bind(this, view);

    autofillFields();
    // CurrentView stays 1 while this screen is shown, and onBackPressed sets it back to 0.
    GlobalDeclarations.ViewAccountDetails = true;
    GlobalDeclarations.CurrentView = 1;
    MainActivity.MainTopBar.setVisibility(View.GONE);

    backButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    sendFeedbackButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        submitFeedback();
      }
    });

    cancelButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel clears every field and resets the spinner before leaving, so the form is empty if
        // it is opened again.
        cleanUpUI();
        onBackPressed();
      }
    });

    mainTitleText.setTypeface(TypographyUtils.get(getActivity(), "NeoTech"));

    // isValid treats spinner position 0 of the FeedbackType array as "no type chosen".
    AfroSpinnerAdapter adapter =
        new AfroSpinnerAdapter(getActivity(), R.layout.spinner_item_generic,
            getResources().getStringArray(R.array.FeedbackType));
    feedbackTypeSpinner.setAdapter(adapter);

    //animations
    fabClose = AnimationUtils.loadAnimation(this.getContext(), R.anim.fab_close);
    fabOpen = AnimationUtils.loadAnimation(this.getContext(), R.anim.fab_open);
    rotateBackward = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_backward);
    rotateForward = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_forward);
    //listeners
    fabCall.setOnClickListener(this);
    fabPlus.setOnClickListener(this);
    fabWhatsApp.setOnClickListener(this);

    //opening feedback
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    // The analytics event carries the device's instance token along with the open marker.
    Bundle bundle = new Bundle();
    bundle.putString("feedback", "feedback opened");
    bundle.putString("notification_token", FirebaseInstanceId.getInstance().getToken());
    mFirebaseAnalytics.logEvent(Constants.OPEN_FEEDBACK, bundle);

    return view;
  }

  /**
   * Returns the fragment with an empty arguments bundle; nothing in this class reads the
   * arguments.
   */
  public static FeedbackFragment newInstance() {

    Bundle bundle = new Bundle();
    FeedbackFragment changeFeedback = new FeedbackFragment();
    changeFeedback.setArguments(bundle);
    return changeFeedback;
  }

  /**
   * isValid reads the fields again and marks every failing one, and the send happens only when all
   * checks pass; the spinner position is sent as the feedback type number.
   */
  private void submitFeedback() {
    String phoneNumber = phoneNumberEditText.getText().toString();
    String emailAddress = emailEditText.getText().toString();
    String feedbackMessage = feedbackMessageEditText.getText().toString();
    int feedbacktypePosition = feedbackTypeSpinner.getSelectedItemPosition();

    if (isValid()) {
      connectAndSendFeedback(feedbackMessage, phoneNumber, emailAddress, feedbacktypePosition);
    }
  }

  private void connectAndSendFeedback(String feedbackMessage, String phoneNumber,
      String emailAddress, int feedbackTypePosition) {

    // A dialog that is already showing is kept as it is, so a second tap during a send does not
    // stack a second dialog.
    if (mProgressDialog == null || !mProgressDialog.isShowing()) {
      mProgressDialog = Utility.startProgressDialog("Processing...", getActivity());
      mProgressDialog.show();

      // Calling setContentView after show replaces the dialog body with the please-wait layout.
      mProgressDialog.setContentView(R.layout.dialog_please_wait);
    }

    UserFeedback userFeedback =
        new UserFeedback(emailAddress, feedbackTypePosition, feedbackMessage, phoneNumber);
    APIClientManager clientManager = new APIClientManager();
    Call<FeedbackResponse> call = clientManager.getFeedbackService().sendFeedBack(userFeedback);
    // Retrofit runs the request on a background thread and delivers the callbacks on Android's
    // main thread, so they can touch views.
    call.enqueue(new Callback<FeedbackResponse>() {
      @Override
      public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        // A screen left or recreated meanwhile has dismissed its dialog and has no activity.
        if (getActivity() == null) {
          return;
        }
        mProgressDialog.dismiss();

        // A 2xx reply shows a success toast and goes home; any other reply sends the user to the
        // about-us screen for contact details.
        if (response.isSuccessful()) {
          ((IpapoBaseActivity) getActivity()).showMessage("Feedback Sent",
              IpapoBaseActivity.IpapoToastType.IPAPO_TOAST_TYPE_SUCCESS);
          onBackPressed();
        } else {
          ((IpapoBaseActivity) getActivity()).showMessage(
              "Network Error \n\n Please use details on contact us page");
          goToContacts();
        }
      }

      @Override
      public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        if (getActivity() == null) {
          return;
        }
        // On transport failure the user stays on the form with their entries kept.
        mProgressDialog.dismiss();
        ((IpapoBaseActivity) getActivity()).showMessage("Network Error \n\n ");
      }
    });
  }

  /**
   * Saved values that fail validation are skipped, so a stored "+263771234567" leaves the phone
   * field empty instead of pre-failing it.
   */
  private void autofillFields() {
    // The phone and email saved on My Accounts.
    SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance(getActivity());
    String defaultPhoneNumer = preferences.getPrefsPhoneNumber();
    String defaultEmail = preferences.getPrefsEmailAddress();

    if (defaultPhoneNumer != null && !defaultPhoneNumer.isEmpty() && Pattern.matches(
        PATTERN_PHONE_NUMBER, defaultPhoneNumer)) {
      phoneNumberEditText.setText(defaultPhoneNumer);
    }
    if (defaultEmail != null && !defaultEmail.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(
        defaultEmail).matches()) {
      emailEditText.setText(defaultEmail);
    }
  }

  private void cleanUpUI() {
    emailEditText.setText("");
    phoneNumberEditText.setText("");
    feedbackMessageEditText.setText("");
    // Selecting position 0 brings back the placeholder that isValid rejects.
    feedbackTypeSpinner.setSelection(0, true);
  }

  /**
   * All four checks run without stopping at the first failure, so every bad field shows its error
   * at once, and passing fields have stale errors cleared.
   */
  private boolean isValid() {
    String phoneNumber = phoneNumberEditText.getText().toString();
    String email = emailEditText.getText().toString();
    String feedbackMessage = feedbackMessageEditText.getText().toString();
    int feedbackTypePosition = feedbackTypeSpinner.getSelectedItemPosition();
    boolean isValid = true;

    if (phoneNumber.isEmpty() || !Pattern.matches(PATTERN_PHONE_NUMBER, phoneNumber)) {
      phoneNumberEditText.setError("Enter Valid Phone Number");
      isValid = false;
    } else {
      phoneNumberEditText.setError(null);
    }

    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      emailEditText.setError("Enter valid email address");
      isValid = false;
    } else {
      emailEditText.setError(null);
    }

    // The length check alone covers the empty case; "abcd" (4 characters) fails and "hello"
    // passes.
    if (feedbackMessage.isEmpty() || feedbackMessage.length() < 5) {
      feedbackMessageEditText.setError("Enter feedback of atleast 5 characters");
      isValid = false;
    } else {
      feedbackMessageEditText.setError(null);
    }

    // The spinner has no inline error, so a missing type is reported with a toast instead.
    if (feedbackTypePosition == 0) {
      showErrorMessage();
      isValid = false;
    }
    return isValid;
  }

  private void showErrorMessage() {
    ((IpapoBaseActivity) getActivity()).showMessage("Please select the feedback type",
        IpapoBaseActivity.IpapoToastType.IPAPO_TOAST_TYPE_ERROR);
  }

  /**
   * Resets the global view flag and then replaces this screen with home; any exception during the
   * transaction is printed rather than thrown.
   */
  @Override
  public void onBackPressed() {
    try {
      GlobalDeclarations.CurrentView = 0;
      GoToHomePage();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the content frame with a HomeFragment whose position argument is 0. The transaction
   * is not added to the back stack.
   */
  private void GoToHomePage() {
    HomeFragment homeFragment = new HomeFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("position", 0);
    homeFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction =
        getFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
        R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,
        R.animator.fragment_slide_right_exit);
    fragmentTransaction.replace(R.id.content_frame, homeFragment);
    fragmentTransaction.commit();
  }

  private void goToContacts() {
    NavigationUtils.navigateToFragment(new AboutUsFagment(), getActivity());
  }

  /**
   * Clickability is switched together with each animation, so the hidden call and messaging
   * buttons cannot take taps.
   */
  private void animateFAB() {
    if (isFabOpen) {
      fabCall.startAnimation(fabClose);
      fabWhatsApp.startAnimation(fabClose);
      fabWhatsApp.setClickable(false);
      fabCall.setClickable(false);
      isFabOpen = false;
    } else {
      fabCall.startAnimation(fabOpen);
      fabWhatsApp.startAnimation(fabOpen);
      fabWhatsApp.setClickable(true);
      fabCall.setClickable(true);
      isFabOpen = true;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Dismissing here keeps the please-wait dialog from outliving the view when the user leaves
   * during a send.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
  }

  /**
   * The support number is read from remote config on every click, including plus-button taps that
   * do not use it.
   */
  @Override
  public void onClick(View v) {
    String phoneToBeCalled = FirebaseRemoteConfig.getInstance()
        .getString("support_number");

    switch (v.getId()) {
      case R.id.fabPlus:
        animateFAB();
        break;
      case R.id.fabWhatsApp:
        Bundle bundle = new Bundle();
        bundle.putString("whatsapp", "whatsapp opened");
        bundle.putString("notification_token",FirebaseInstanceId.getInstance().getToken());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent(Constants.OPEN_WA, bundle);
        openWhatsApp(phoneToBeCalled);
        break;
      case R.id.fabCall:
        makeCall(phoneToBeCalled);
        break;
    }
  }

  /**
   * Without CALL_PHONE this tap only asks for the permission and places no call, so the user has
   * to tap again after granting it.
   */
  private void makeCall(String phoneToBeCalled) {
    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneToBeCalled));
    if(ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
      ActivityCompat.requestPermissions(getActivity(),
          new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
    } else {
      startActivity(callIntent);
    }
  }

  /**
   * Builds a send link from the number and the URL-encoded R.string.whatsapp_message text. It
   * limits the intent to the com.whatsapp package and starts it only if that package can handle
   * the link; otherwise it shows a toast. An encoding error shows the same toast.
   */
  private void openWhatsApp(String whatsapp) {
    Intent intent;
    final String appName = "com.whatsapp";
    // Get the PackageManager
    PackageManager packageManager= getContext().getPackageManager();
    try {
      intent = new Intent(Intent.ACTION_VIEW);
      final String url = "https://api.whatsapp.com/send?phone="
          + whatsapp + "&text=" + URLEncoder.encode(getString( R.string.whatsapp_message), "UTF-8");
      intent.setPackage(appName);
      intent.setData(Uri.parse(url));
      if (intent.resolveActivity(packageManager) != null) {
        getContext().startActivity(intent);
      } else {
        Toast.makeText(getContext(), "WhatsApp not installed on your device", Toast.LENGTH_SHORT).show();
      }
    } catch (UnsupportedEncodingException e) {
      Toast.makeText(getContext(), "WhatsApp not installed on your device", Toast.LENGTH_SHORT).show();
    }
  }
}
