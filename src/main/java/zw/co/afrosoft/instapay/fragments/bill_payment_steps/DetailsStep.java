/*
 * Runs the details step of a bill payment stepper. When the step becomes visible, it fetches the
 * selected provider's field definitions, configures five built-in inputs (account number, amount,
 * phone number, customer name, email) and adds text, checkbox and drop-down inputs below them.
 * Each render records the added inputs in idsMap, editTexts, niceSpinners and spinnerMap in
 * creation order, and generateBillTransaction later walks idsMap in that same order to collect
 * their values. The static PATTERN_ and MESSAGE_ fields hold the per-field regex rules that
 * FixedFields sets and isValid checks. On completion, valid input is sent as a bill transaction,
 * the reply is handed to TransactionManager, and payment messages arriving on the EventBus open a
 * result dialog.
 */
package zw.co.afrosoft.instapay.fragments.bill_payment_steps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.IpapoBaseFragment;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.dialogs.AccountDetailsDialog;
import zw.co.afrosoft.instapay.events.DialogEventMessage;
import zw.co.afrosoft.instapay.listeners.PaymentFinishedListener;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.model.AdditionalBillFields;
import zw.co.afrosoft.instapay.network.model.BillTransaction;
import zw.co.afrosoft.instapay.network.model.BillTransactionResponse;
import zw.co.afrosoft.instapay.network.model.Field;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.objects.AdditionalBillsParameters;
import zw.co.afrosoft.instapay.objects.AdditionalFields;
import zw.co.afrosoft.instapay.objects.AdditionalFieldsMapping;
import zw.co.afrosoft.instapay.transactions.TransactionManager;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.ContactPickerUtils;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;
import zw.co.afrosoft.instapay.utilities.TypographyUtils;
import zw.co.afrosoft.instapay.viewmodels.BillPaymentViewModel;
import zw.co.afrosoft.instapay.viewmodels.DetailsViewModel;
import zw.co.afrosoft.instapay.views.NiceSpinner;

/**
 * As a BlockingStep, the stepper hands each navigation click to this fragment with a callback, and
 * nothing moves until the fragment calls that callback.
 */
public class DetailsStep extends IpapoBaseFragment implements BlockingStep {

    /**
     * Used when a built-in field needs validation but the server sent no regex. With
     * Pattern.matches, any text holding a non-whitespace character passes: " a" passes, while ""
     * and "   " fail.
     */
    private static final String PATTERN_EMPTY = "^(?!\\s*$).+";

    /**
     * Used only to log the message of the field-definition response.
     */
    private static String TAG = "DetailsStep";

    @BindView(R.id.tv_product_step_desc)
    TextView tvProductStepDescription;
    @BindView(R.id.product_field_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.product_field_amount)
    EditText etAmount;
    @BindView(R.id.contact_pick_imageview)
    ImageView contactPickIv;
    @BindView(R.id.product_field_account_number)
    EditText etAccountNumber;
    @BindView(R.id.product_field_acount_name)
    EditText etAccountName;
    @BindView(R.id.product_field_email_address)
    EditText etEmailAddress;
    @BindView(R.id.account_pick_imageview)
    ImageView accountPick;

    /**
     * Scoped to the activity, so the selected bill provider read here is the activity's. Its id
     * keys the field request, the account dialog, the metre prefill and the request's type id.
     */
    private BillPaymentViewModel mViewModel;
    private SharedPreferencesUtils mPreferences;
    /**
     * Assigned each time observeMetreNumber runs, after the field definitions load.
     */
    private DetailsViewModel zesaVM;
    /**
     * Loaded in onCreateView and reused for the result dialog's text and buttons.
     */
    private Typeface NeoTech;
    /**
     * These pattern and message fields are static, so the rules from the last render apply to
     * every instance. An empty pattern makes isValid skip that field. resetFixedField empties all
     * ten on each render, and FixedFields fills those the provider asks to validate.
     */
    private static String PATTERN_EMAIL = "";
    private static String PATTERN_PHONE_NUMBER = "";
    private static String PATTERN_ACCOUNT_NUMBER = "";
    private static String PATTERN_ACCOUNT_NAME = "";
    private static String PATTERN_AMOUNT = "";
    private static String MESSAGE_EMAIL = "";
    private static String MESSAGE_PHONE_NUMBER = "";
    private static String MESSAGE_ACCOUNT_NUMBER = "";
    private static String MESSAGE_ACCOUNT_NAME = "";
    private static String MESSAGE_AMOUNT = "";
    /**
     * Set statically by newInstance rather than through fragment arguments, so it is shared by
     * every instance.
     */
    private static List<ServiceModule> serviceModulesList;
    /**
     * Shared by the field load and the payment call; initiatePayment reuses it when it is still
     * showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the id from the most recent successful transaction reply, which is passed on to
     * TransactionManager.
     */
    private long transactionId;
    TransactionManager manager;
    /**
     * One entry per added field, in creation order. fieldValue is the field's counter as text,
     * which is also its view id and its spinnerMap key. fieldName is the key sent in the request,
     * and fieldType is "Edit", "checkbox" or "Spinner".
     */
    List<AdditionalFieldsMapping> idsMap = new ArrayList<>();
    /**
     * Holds the same fields, in the same order, as the "Edit" entries of idsMap;
     * generateBillTransaction pairs them by position.
     */
    List<EditText> editTexts = new ArrayList<>();
    /**
     * Has one slot per "Spinner" entry of idsMap, in the same order. A category sub drop-down
     * swaps into its parent's slot, so the value is read from whichever one is showing.
     */
    List<NiceSpinner > niceSpinners = new ArrayList<>();
    /**
     * Maps a drop-down's counter to the item list that its selected position, minus one for the
     * prompt row, indexes into.
     */
    HashMap<String, List<AdditionalFields>> spinnerMap = new HashMap<>();
    /**
     * Set by addAdditionalFieldsToSpinner each time a spinner is built, and read while that
     * spinner is built.
     */
    private static String ServiceModuleCategoryId;
    /**
     * Static, and rewritten by addAdditionalFieldsToSpinner for every drop-down built;
     * DynamicSpinnerView reads it right after that call.
     */
    private static boolean Category ;
    final APIClientManager mApi = new APIClientManager();
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    final private int RESULT_PICK_CONTACT =100;
    public DetailsStep() {
    }

    /**
     * The list goes into a static field, so a later call replaces it for every existing instance
     * too.
     */
    public static DetailsStep newInstance(List<ServiceModule> _serviceModulesList) {
        serviceModulesList = _serviceModulesList;
        return new DetailsStep();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes only while started, so dialog messages posted while the fragment is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, since the handler builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogEventMessage event) {
        displayResponse(event.getMessage());
    }

    /**
     * Shows the payment result text in a dialog. Both buttons dismiss it and then call the host
     * activity, which must implement PaymentFinishedListener or the cast throws
     * ClassCastException.
     */
    private void displayResponse(final String message) {

        final Dialog dialogView = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialogView.setContentView(R.layout.dialog_transaction_summary);

        ImageView ivIconId = dialogView.findViewById(R.id.dialog_icon);
        ivIconId.setImageResource(R.drawable.icon_transactions_airtime_large);

        TextView tvDescription = dialogView.findViewById(R.id.DialogDescription);
        tvDescription.setTypeface(NeoTech);

        Button bDialogOK = dialogView.findViewById(R.id.dialogButtonOK);
        bDialogOK.setTypeface(NeoTech);
        bDialogOK.setTextColor(getActivity().getResources().getColor(R.color.color_transactions_airtime));
        bDialogOK.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_transaction_dialog_airtime));

        Button btnSupport = dialogView.findViewById(R.id.dialogButtonContactSupport);
        btnSupport.setTypeface(NeoTech);
        btnSupport.setTextColor(getActivity().getResources().getColor(R.color.color_transactions_airtime));
        btnSupport.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_transaction_dialog_airtime));

        tvDescription.setText(message);

        dialogView.show();

        bDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                ((PaymentFinishedListener) getActivity()).GoToMainMenu();

            }
        });

        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                ((PaymentFinishedListener) getActivity()).GoToFeedBack();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model comes from the activity, not the fragment, so its state outlives this
        // fragment.
        mViewModel = ViewModelProviders.of(getActivity()).get(BillPaymentViewModel.class);
        mPreferences = SharedPreferencesUtils.getInstance(getActivity());
    }

    /**
     * Each time the step becomes visible, the provider fields are fetched and rebuilt from
     * scratch, so a provider changed on an earlier step takes effect here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            renderOptionalViews(getView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_step_products_packages, container, false);

        // Binds the @BindView fields to this view, and must run before autoFillFields and the
        // listeners touch them.
        ButterKnife.bind(this, v);

        NeoTech = TypographyUtils.get(getActivity(), "NeoTech-Bold");

        tvProductStepDescription.setTypeface(NeoTech);

        // Prefills the phone and email fields from saved preferences once the view exists;
        // renderOptionalViews later changes only their input type, hint and enabled state, not
        // their text.
        autoFillFields();

        contactPickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-number picker; the chosen number comes back in onActivityResult
                // under RESULT_PICK_CONTACT.
                Intent ContactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(ContactPickerIntent, RESULT_PICK_CONTACT);
            }
        });

        accountPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account dialog for the currently selected provider's id.
                final AccountDetailsDialog dialog = AccountDetailsDialog.newInstance(mViewModel.getSelectedBillProvider().getId());
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                dialog.show(fm, "Account");
            }
        });
        return v;
    }

    /**
     * Fetches the provider's field definitions and rebuilds the form. The progress dialog cannot
     * be cancelled, so the user waits until onResponse or onFailure dismisses it.
     */
    private void renderOptionalViews(final View v) {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        // AutoFillFixedField may have disabled fields on the previous render; they are re-enabled
        // here. The previous render's fields are forgotten with their views.
        unrenderOptionalViews();
        final LinearLayout mainLinearLayout = v.findViewById(R.id.additional_details);
        final LinearLayout linearLayout_checkbox = v.findViewById(R.id.additional_details_checkbox);
        // Removes the previous render's added rows from both containers, matching the cleared
        // lists.
        mainLinearLayout.removeAllViews();
        linearLayout_checkbox.removeAllViews();
        // Puts the built-in fields back to their default input types and hints, hides their rows
        // and empties every rule before the new definitions arrive.
        resetFixedField(v);
        mApi.getBillFieldsService().getAdditionalBillFields(String.valueOf(mViewModel.getSelectedBillProvider().getId()))
                .enqueue(new Callback<List<List<AdditionalBillFields>>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<List<AdditionalBillFields>>> call,
                                           @NonNull Response<List<List<AdditionalBillFields>>> response) {
                        // A single counter shared by text, checkbox and drop-down fields, raised
                        // before each one is built. The first added field gets 1, and each value
                        // serves as a view id, an idsMap value and a spinnerMap key.
                        int count = 0;
                        // All five built-in rows are shown first, so FixedFields can then hide
                        // those whose type is "none".
                        showFixedField(v);
                        Log.d(DetailsStep.TAG, response.message());
                        if (response.isSuccessful() && response.body() != null) {
                            // Each inner list is one field described as key/value pairs, which are
                            // folded into one AdditionalBillsParameters object.
                            for (List<AdditionalBillFields> additionalBillFieldsList : response.body()) {
                                AdditionalBillsParameters AdditionalBillsParameters = GetAdditionalBillsParameters(additionalBillFieldsList);

                                // "none", "text" and "number" fields either configure a built-in
                                // input or, when they have no fixedField, become a new text input.
                                // A type matching none of the checks below is skipped and uses no
                                // counter value.
                                if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")
                                        || AdditionalBillsParameters.getType().equalsIgnoreCase("text")
                                        || AdditionalBillsParameters.getType().equalsIgnoreCase("number")) {
                                    if (AdditionalBillsParameters.getfixedField() == null || AdditionalBillsParameters.getfixedField().isEmpty()) {
                                        count++;
                                        DynamicEditView(mainLinearLayout, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getName(), count);
                                    } else {
                                        FixedFields(v,AdditionalBillsParameters);
                                    }
                                }
                                if (AdditionalBillsParameters.getType().equalsIgnoreCase("checkbox")) {
                                    count++;
                                    dynamicCheckBoxView( linearLayout_checkbox, AdditionalBillsParameters.getId(), AdditionalBillsParameters.getName(), count);
                                }

                                // "link" and "combobox" both become drop-downs filled from the
                                // field's objectValues JSON.
                                if (AdditionalBillsParameters.getType().equalsIgnoreCase("link") ||
                                        AdditionalBillsParameters.getType().equalsIgnoreCase("combobox")) {
                                    count++;
                                    try {
                                        DynamicSpinnerView(v, mainLinearLayout, AdditionalBillsParameters.getObjectValues(),
                                                AdditionalBillsParameters.getName(), count,AdditionalBillsParameters.getId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                            }
                            // Runs after every field is built, so the account number prefill and
                            // the observer apply to the configured field.
                            SetDetails();

                        } else {
                            // Both a failed status and an empty body show the retry screen.
                            displayBillProvidersError(v);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<List<AdditionalBillFields>>> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        displayBillProvidersError(v);
                    }
                });

    }


    /**
     * Restores the defaults that FixedFields may have changed. Hiding the rows keeps them out of
     * view until showFixedField runs in the response handler, and clearing the patterns means a
     * provider without rules validates nothing.
     */
    private void resetFixedField(View v) {
        EditText etAmount = v.findViewById(R.id.product_field_amount);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setHint("Enter amount");

        EditText etAccountNumber = v.findViewById(R.id.product_field_account_number);
        etAccountNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        etAccountNumber.setHint("Enter account number");

        EditText etPhoneNumber = v.findViewById(R.id.product_field_phone_number);
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setHint("Enter phone number");

        EditText etCustomerName = v.findViewById(R.id.product_field_acount_name);
        etCustomerName.setInputType(InputType.TYPE_CLASS_TEXT);
        etCustomerName.setHint("Enter name");

        EditText etEmail = v.findViewById(R.id.product_field_email_address);
        etEmail.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
        etEmail.setHint("Enter email address");

        LinearLayout AccountNumber = v.findViewById(R.id.product_linear_acount_number);
        AccountNumber.setVisibility(View.GONE);
        LinearLayout Amount = v.findViewById(R.id.product_linear_amount);
        Amount.setVisibility(View.GONE);
        LinearLayout PhoneNumber = v.findViewById(R.id.product_linear_phone_number);
        PhoneNumber.setVisibility(View.GONE);
        LinearLayout CustomerName = v.findViewById(R.id.product_linear_acount_name);
        CustomerName.setVisibility(View.GONE);
        LinearLayout Email = v.findViewById(R.id.product_linear_email);
        Email.setVisibility(View.GONE);

        PATTERN_PHONE_NUMBER = "";
        MESSAGE_PHONE_NUMBER = "";
        PATTERN_EMAIL = "";
        MESSAGE_EMAIL = "";
        PATTERN_ACCOUNT_NUMBER = "";
        MESSAGE_ACCOUNT_NUMBER = "";
        PATTERN_ACCOUNT_NAME = "";
        MESSAGE_ACCOUNT_NAME = "";
        PATTERN_AMOUNT = "";
        MESSAGE_AMOUNT = "";

    }

    /**
     * Makes all five built-in rows visible again; FixedFields may hide some afterwards.
     */
    private void showFixedField(View v) {
        LinearLayout AccountNumber = v.findViewById(R.id.product_linear_acount_number);
        AccountNumber.setVisibility(View.VISIBLE);
        LinearLayout Amount = v.findViewById(R.id.product_linear_amount);
        Amount.setVisibility(View.VISIBLE);
        LinearLayout PhoneNumber = v.findViewById(R.id.product_linear_phone_number);
        PhoneNumber.setVisibility(View.VISIBLE);
        LinearLayout CustomerName = v.findViewById(R.id.product_linear_acount_name);
        CustomerName.setVisibility(View.VISIBLE);
        LinearLayout Email = v.findViewById(R.id.product_linear_email);
        Email.setVisibility(View.VISIBLE);


    }

    /**
     * Replaces the form with the empty-state screen. Retry swaps the screens back and runs
     * renderOptionalViews again on the same root view; each call sets a new click listener in
     * place of the old one.
     */
    public void displayBillProvidersError(final View v) {
        final LinearLayout mainLinearLayout = v.findViewById(R.id.main_bill_layout);
        mainLinearLayout.setVisibility(View.GONE);
        final ScrollView emptyState = v.findViewById(R.id.empty_state_layout);
        TextView tv_error_title = v.findViewById(R.id.empty_state_title);
        TextView tv_error_description = v.findViewById(R.id.empty_state_description);
        Button retry = v.findViewById(R.id.providers_button_refresh);
        emptyState.setVisibility(View.VISIBLE);

        tv_error_title.setText("Oh Snap! Seems like something went wrong :(");
        tv_error_description.setText("Please check your internet connection and then try again.");

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext()," Refreshing",Toast.LENGTH_LONG).show();
                mainLinearLayout.setVisibility(View.VISIBLE);
                emptyState.setVisibility(View.GONE);
                renderOptionalViews(v);
            }
        });


    }

    /**
     * Applies one definition to the built-in field named by its fixedField, matched
     * case-insensitively. A "none" type hides that row; otherwise the input type and hint are set,
     * and the regex and message are stored only when validationRequired is "true".
     */
    private void FixedFields(View v, AdditionalBillsParameters AdditionalBillsParameters) {
        if (AdditionalBillsParameters.getfixedField().equalsIgnoreCase("AccountNumber")) {
            EditText etAccountNumber = v.findViewById(R.id.product_field_account_number);
            if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")) {
                LinearLayout AccountNumber = v.findViewById(R.id.product_linear_acount_number);
                AccountNumber.setVisibility(View.GONE);
            } else {
                setTextType(etAccountNumber, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getfixedField());
                // Without a server regex, the field falls back to PATTERN_EMPTY, so it must just
                // be non-blank.
                if (AdditionalBillsParameters.getValidationRequired().equalsIgnoreCase("true")) {
                    if (!AdditionalBillsParameters.getRegex().isEmpty()) {
                        PATTERN_ACCOUNT_NUMBER = AdditionalBillsParameters.getRegex();
                    } else {
                        PATTERN_ACCOUNT_NUMBER = PATTERN_EMPTY;
                    }
                    MESSAGE_ACCOUNT_NUMBER = AdditionalBillsParameters.getValidationMessage();
                }
                etAccountNumber.setHint(AdditionalBillsParameters.getName());
            }
        }
        if (AdditionalBillsParameters.getfixedField().equalsIgnoreCase("amount")) {
            EditText etAmount = v.findViewById(R.id.product_field_amount);
            if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")) {
                LinearLayout Amount = v.findViewById(R.id.product_linear_amount);
                Amount.setVisibility(View.GONE);
            } else {
                setTextType(etAmount, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getfixedField());
                if (AdditionalBillsParameters.getValidationRequired().equalsIgnoreCase("true")) {
                    if (!AdditionalBillsParameters.getRegex().isEmpty()) {
                        PATTERN_AMOUNT = AdditionalBillsParameters.getRegex();
                    } else {
                        PATTERN_AMOUNT = PATTERN_EMPTY;
                    }
                    MESSAGE_AMOUNT = AdditionalBillsParameters.getValidationMessage();
                }
                etAmount.setHint(AdditionalBillsParameters.getName());
            }

        }
        if (AdditionalBillsParameters.getfixedField().equalsIgnoreCase("phonenumber")) {
            EditText etPhoneNumber = v.findViewById(R.id.product_field_phone_number);
            if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")) {
                LinearLayout PhoneNumber = v.findViewById(R.id.product_linear_phone_number);
                PhoneNumber.setVisibility(View.GONE);
            } else {
                setTextType(etPhoneNumber, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getfixedField());
                if (AdditionalBillsParameters.getValidationRequired().equalsIgnoreCase("true")) {
                    if (!AdditionalBillsParameters.getRegex().isEmpty()) {
                        PATTERN_PHONE_NUMBER = AdditionalBillsParameters.getRegex();
                    } else {
                        PATTERN_PHONE_NUMBER = PATTERN_EMPTY;
                    }
                    MESSAGE_PHONE_NUMBER = AdditionalBillsParameters.getValidationMessage();
                }
                etPhoneNumber.setHint(AdditionalBillsParameters.getName());
            }

        }
        if (AdditionalBillsParameters.getfixedField().equalsIgnoreCase("CustomerName")) {
            EditText etCustomerName = v.findViewById(R.id.product_field_acount_name);
            if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")) {
                LinearLayout CustomerName = v.findViewById(R.id.product_linear_acount_name);
                CustomerName.setVisibility(View.GONE);
            } else {
                setTextType(etCustomerName, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getfixedField());
                if (AdditionalBillsParameters.getValidationRequired().equalsIgnoreCase("true")) {
                    if (!AdditionalBillsParameters.getRegex().isEmpty()) {
                        PATTERN_ACCOUNT_NAME = AdditionalBillsParameters.getRegex();
                    } else {
                        PATTERN_ACCOUNT_NAME = PATTERN_EMPTY;
                    }
                    MESSAGE_ACCOUNT_NAME = AdditionalBillsParameters.getValidationMessage();
                }
                etCustomerName.setHint(AdditionalBillsParameters.getName());
            }

        }
        if (AdditionalBillsParameters.getfixedField().equalsIgnoreCase("Email")) {
            EditText etEmailAddress = v.findViewById(R.id.product_field_email_address);
            if (AdditionalBillsParameters.getType().equalsIgnoreCase("none")) {
                LinearLayout Email = v.findViewById(R.id.product_linear_email);
                Email.setVisibility(View.GONE);
            } else {
                setTextType(etEmailAddress, AdditionalBillsParameters.getType(), AdditionalBillsParameters.getfixedField());
                if (AdditionalBillsParameters.getValidationRequired().equalsIgnoreCase("true")) {
                    if (!AdditionalBillsParameters.getRegex().isEmpty()) {
                        PATTERN_EMAIL = AdditionalBillsParameters.getRegex();
                    } else {
                        // Email falls back to Android's standard email pattern rather than
                        // PATTERN_EMPTY.
                        PATTERN_EMAIL = Patterns.EMAIL_ADDRESS.pattern();
                    }
                    MESSAGE_EMAIL = AdditionalBillsParameters.getValidationMessage();
                }
                etEmailAddress.setHint(AdditionalBillsParameters.getName());
            }

        }
    }

    /**
     * "text" and "number" are the only types that change the input type; any other value leaves it
     * as it was. Numbers allow a decimal point only when inputName is "amount", ignoring case, so
     * "Amount" gets decimals and "Meter" does not.
     */
    public void setTextType(EditText editText, String type, String inputName) {

        if (type.equalsIgnoreCase("text")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (type.equalsIgnoreCase("number")) {
            if (inputName.equalsIgnoreCase("amount")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    private void SetDetails() {
        // Provider id 5 gets its account number field prefilled from the saved metre number in
        // preferences.
        if (mViewModel.getSelectedBillProvider().getId() == 5) {
            etAccountNumber.setText(mPreferences.getPrefsMetreNumber());
        }
        observeMetreNumber();
    }

    /**
     * Copies the recognised keys into one parameters object. Unknown keys are ignored, and a key
     * that appears twice keeps its last value.
     */
    private AdditionalBillsParameters GetAdditionalBillsParameters(List<AdditionalBillFields> additionalBillFields) {
        AdditionalBillsParameters AdditionalBillsParameters = new AdditionalBillsParameters();
        for (AdditionalBillFields additionalBillFields1 :
                additionalBillFields) {
            switch (additionalBillFields1.getKey()) {
                case "name":
                    AdditionalBillsParameters.setName(additionalBillFields1.getValue());
                    break;
                case "id":
                    AdditionalBillsParameters.setId(additionalBillFields1.getValue());
                    break;
                case "type":
                    AdditionalBillsParameters.setType(additionalBillFields1.getValue());
                    break;
                case "dependentOn":
                    AdditionalBillsParameters.setDependentOn(additionalBillFields1.getValue());
                    break;
                case "objectValues":
                    AdditionalBillsParameters.setObjectValues(additionalBillFields1.getValue());
                    break;
                case "regex":
                    AdditionalBillsParameters.setRegex(additionalBillFields1.getValue());
                    break;
                case "fixedField":
                    AdditionalBillsParameters.setFixedField(additionalBillFields1.getValue());
                    break;
                case "validationRequired":
                    AdditionalBillsParameters.setValidationRequired(additionalBillFields1.getValue());
                    break;
                case "validationMessage":
                    AdditionalBillsParameters.setValidationMessage(additionalBillFields1.getValue());
                    break;
            }
        }
        return AdditionalBillsParameters;
    }

    /**
     * Adds one text input row: a faded icon on the left and a weighted EditText filling the rest.
     * Its id is the counter, and its value is later read from editTexts by position.
     */
    private void DynamicEditView(LinearLayout mainLinearLayout, String type, String name, int count) {


        LinearLayout DynamicLinearLout = new LinearLayout(getContext());
        DynamicLinearLout.setBackgroundResource(R.drawable.edit_text_dialog);
        // LayoutParams sizes and margins are in pixels, so the row is 150 px tall on every screen
        // density.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
        lParams.setMargins(50, 10, 50, 20);
        DynamicLinearLout.setLayoutParams(lParams);

        ImageView ivIcon = new ImageView(getContext());
        LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(100, 100);
        lpIcon.gravity = Gravity.CENTER;
        ivIcon.setImageResource(R.drawable.icon_text_accountnumber);
        ivIcon.setAlpha(0.2f);
        ivIcon.setLayoutParams(lpIcon);

        EditText etText = new EditText(getContext());
        // A width of 0 with weight 1 makes the EditText take all the row width the icon leaves.
        LinearLayout.LayoutParams lpEditText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        lpEditText.gravity = Gravity.LEFT;
        etText.setBackgroundColor(Color.TRANSPARENT);
        etText.setCursorVisible(true);
        etText.setId(count);

        AdditionalFieldsMapping mapping = new AdditionalFieldsMapping();
        mapping.setFieldValue(String.valueOf(count));
        // Text fields are sent under their display name, while checkboxes and drop-downs are sent
        // under their field id.
        mapping.setFieldName(name);
        mapping.setFieldType("Edit");

        idsMap.add(mapping);
        etText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        etText.setHint(name);
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps input at 30 characters for every added text field.
        FilterArray[0] = new InputFilter.LengthFilter(30);
        etText.setFilters(FilterArray);
        etText.setSingleLine();
        etText.setTextColor(Color.parseColor("#032863"));
        etText.setHintTextColor(Color.parseColor("#d2d2d2"));
        etText.setTextSize(20);
        // The display name is passed as inputName, so a number field allows decimals only when its
        // name is "amount".
        setTextType(etText, type, name);


        etText.setLayoutParams(lpEditText);
        editTexts.add(etText);
        DynamicLinearLout.addView(ivIcon);
        DynamicLinearLout.addView(etText);
        mainLinearLayout.addView(DynamicLinearLout);
    }

    /**
     * Adds one checkbox row to the separate checkbox container. generateBillTransaction finds the
     * checkbox by the counter id and sends "true" or "false".
     */
    private void dynamicCheckBoxView(LinearLayout linearLayout_checkbox, String checkbox_Id,
                                     String name, int count) {

        LinearLayout DynamicLinearLout = new LinearLayout(getContext());
        DynamicLinearLout.setBackgroundResource(R.drawable.edit_text_dialog);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
        lParams.setMargins(60, 10, 60, 40);
        DynamicLinearLout.setLayoutParams(lParams);


        CheckBox checkBox = new CheckBox(getContext());
        LinearLayout.LayoutParams lpCheckbox = new LinearLayout.LayoutParams(80, 80);
        lpCheckbox.gravity = Gravity.CENTER_VERTICAL;
        AdditionalFieldsMapping mapping = new AdditionalFieldsMapping();
        checkBox.setLayoutParams(lpCheckbox);
        checkBox.setId(count);
        mapping.setFieldValue(String.valueOf(count));
        mapping.setFieldName(checkbox_Id);
        mapping.setFieldType("checkbox");
        idsMap.add(mapping);
        TextView tv_checkbox = new TextView(getContext());
        LinearLayout.LayoutParams lpTvCheckbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTvCheckbox.setMargins(50, 0, 0, 0);
        lpTvCheckbox.gravity = Gravity.CENTER_VERTICAL;
        tv_checkbox.setTextSize(16);
        tv_checkbox.setText(name);
        tv_checkbox.setLayoutParams(lpTvCheckbox);
        DynamicLinearLout.addView(checkBox);
        DynamicLinearLout.addView(tv_checkbox);
        linearLayout_checkbox.addView(DynamicLinearLout);


    }

    /**
     * Builds one drop-down from the JSON item list. Row 0 is a prompt, so position i maps to item
     * i - 1. If the items carry category names, the drop-down lists categories, and picking one
     * opens a second drop-down of that category's items.
     */
    private void DynamicSpinnerView(final View v, final LinearLayout mainLinearLayout, String objectValues,
                                    String name, final int count,final String Id) throws JSONException {

        LinearLayout DynamicLinearLout = new LinearLayout(getContext());
        DynamicLinearLout.setBackgroundResource(R.drawable.edit_text_dialog);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        lParams.setMargins(50, 20, 50, 20);
        DynamicLinearLout.setLayoutParams(lParams);

        NiceSpinner niceSpinner = new NiceSpinner(getContext());
        LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        niceSpinner.setTextColor(Color.parseColor("#0F2C5A"));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Throws JSONException here when objectValues is not a JSON array, before any view or
        // mapping is created.
        JSONArray jsonArray = new JSONArray(objectValues);

        // The array is turned back into text only so Gson can map each element to
        // AdditionalFields.
        final List<AdditionalFields> AdditionalFields = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<AdditionalFields>>() {
        }.getType());

        // Prompt row at position 0, for example name "Bank" gives "Please select bank".
        arrayAdapter.add("Please select "+name.toLowerCase());

        final List<AdditionalFields> finalAdditionalFieldsList = addAdditionalFieldsToSpinner(AdditionalFields);
        // Category is rebuilt by every spinner, so this spinner keeps its own mode for its listener.
        final boolean isCategory = Category;
        // In category mode, finalAdditionalFieldsList holds one entry per category, so the
        // positions shown match that list, not the full one.
        for (final AdditionalFields mAdditionalFields : finalAdditionalFieldsList) {
            if (Category) {
                arrayAdapter.add(mAdditionalFields.getCategoryName());
            }else {
                arrayAdapter.add(mAdditionalFields.getFieldName());
            }
        }
        arrayAdapter.notifyDataSetChanged();
        niceSpinner.setAdapter(arrayAdapter);
        niceSpinner.setId(count);
        // The full, undeduplicated item list is stored under the counter; a category choice
        // replaces it with the filtered list.
        spinnerMap.put(String.valueOf(count),AdditionalFields);
        AdditionalFieldsMapping idsMapping = new AdditionalFieldsMapping();
        idsMapping.setFieldValue(String.valueOf(count));
        // Drop-downs are sent under their field id, taken from the definition's "id" key.
        idsMapping.setFieldName(Id);
        idsMapping.setFieldType("Spinner");
        idsMap.add(idsMapping);
        niceSpinner.setLayoutParams(lpSpinner);
        niceSpinners.add(niceSpinner);
        DynamicLinearLout.addView(niceSpinner);
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                // With categories, a second spinner listing the chosen category's items replaces the previous one
                if (isCategory) {
                   try {
                    // The sub drop-down row always uses id 12345, so any earlier one is found and
                    // removed before a new one is added.
                    final LinearLayout removeView = v.findViewById(12345);
                    if (removeView != null) {
                        mainLinearLayout.removeView(removeView);
                        // This drop-down takes back the field's place in niceSpinners.
                        niceSpinners.set(niceSpinners.indexOf(removeView.getChildAt(0)), niceSpinner);
                    }
                    // Choosing the prompt again leaves only the top drop-down, with its slot
                    // restored.
                    if (i == 0) {
                        return;
                    }
                       List<AdditionalFields> mAdditionalFieldsList = new ArrayList<>();
                     // Keeps every item whose category matches the chosen one. For example, with
                     // categories A, B and C shown, position 2 picks B and gathers all B items in
                     // their original order.
                     for (AdditionalFields mAdditionalFields : AdditionalFields) {
                         if (finalAdditionalFieldsList.get(i - 1).getCategoryName().equals(mAdditionalFields.getCategoryName())) {
                             mAdditionalFieldsList.add(mAdditionalFields);
                         }
                     }


                       DynamicSpinnerViewCategory(v, finalAdditionalFieldsList.get(i - 1).getCategoryName() + " " + name, mainLinearLayout,
                               mAdditionalFieldsList, 12345, count);
                   }catch (JSONException e){e.printStackTrace();}

                }else {
                    if (i == 0) {
                        return;
                    }
                    // Without categories, the list was returned unchanged, so position i is item i
                    // - 1 of the full list.
                    final AdditionalFields mAdditionalFields = AdditionalFields.get(i - 1);
                    if (mAdditionalFields.getFixedField() != null) {
                        // Only items that name a fixed field fill a built-in input.
                        AutoFillFixedField(v,mAdditionalFields);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The row is added only after the adapter, mapping and listener are ready, so the
        // drop-down's position in the container follows the counter order.
        mainLinearLayout.addView(DynamicLinearLout);

    }

    /**
     * Builds the second drop-down for one category. It takes the parent's counter as its own view
     * id, spinnerMap key and niceSpinners slot, so the parent's single mapping reads its value.
     */
    private void DynamicSpinnerViewCategory(final View view, String name,
                                            final LinearLayout mainLinearLayout, final List<AdditionalFields> AdditionalFields,
                                            int id, final int RootCount) throws JSONException {

        LinearLayout DynamicLinearLout = new LinearLayout(getContext());
        DynamicLinearLout.setBackgroundResource(R.drawable.edit_text_dialog);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        lParams.setMargins(50, 20, 50, 20);
        DynamicLinearLout.setLayoutParams(lParams);
        // The fixed row id lets the parent's listener find and remove this row on the next choice.
        DynamicLinearLout.setId(id);
        NiceSpinner niceSpinner = new NiceSpinner(getContext());
        LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        niceSpinner.setTextColor(Color.parseColor("#0F2C5A"));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Prompt row at position 0, for example "B" and "Bank" give "Select b bank".
        arrayAdapter.add("Select "+name.toLowerCase());

        for (final AdditionalFields mAdditionalFields : AdditionalFields) {
            arrayAdapter.add(mAdditionalFields.getFieldName());

        }
        arrayAdapter.notifyDataSetChanged();
        niceSpinner.setAdapter(arrayAdapter);
        niceSpinner.setId(RootCount);
        // Replaces the parent's full list, so the saved position is read against the filtered
        // items.
        spinnerMap.put(String.valueOf(RootCount),AdditionalFields);
        niceSpinner.setLayoutParams(lpSpinner);
        // Takes the top drop-down's place in niceSpinners (it is not yet shown, so the id finds
        // the top one): the field's one mapping reads this drop-down against these items.
        niceSpinners.set(niceSpinners.indexOf(view.findViewById(RootCount)), niceSpinner);
        DynamicLinearLout.addView(niceSpinner);

        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int i, long l) {
                // Position 0 is the prompt and fills nothing.
                if (i == 0) {
                    return;
                }
                final AdditionalFields mAdditionalFields = AdditionalFields.get(i - 1);
                if (mAdditionalFields.getFixedField() != null) {
                    AutoFillFixedField(view,mAdditionalFields);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mainLinearLayout.addView(DynamicLinearLout);


    }

    /**
     * Decides category mode from the first entry alone. A non-empty categoryName sets Category and
     * returns one entry per distinct category, keeping the first occurrence and preserving order.
     * Otherwise the list comes back unchanged. Example: categories A, A, B, A, C give the entries
     * for A, B and C. An empty list comes back as it is, and in category mode every entry needs a
     * non-null categoryName.
     */
    public List<AdditionalFields> addAdditionalFieldsToSpinner(List<AdditionalFields> additionalFields) {
        if (!additionalFields.isEmpty() && additionalFields.get(0).getCategoryName() != null && !additionalFields.get(0).getCategoryName().isEmpty()) {
            Category = true;
        } else {
            Category = false;
            return additionalFields;
        }
        // Keep one entry per distinct category name
        List<AdditionalFields> mAdditionalFieldsList = new ArrayList<>();
        // Always equals mAdditionalFieldsList.size(), so the inner loop checks every kept entry.
        int count = 0;
        for (final AdditionalFields mAdditionalFields : additionalFields) {
            if (mAdditionalFieldsList.size() < 1) {
                count = count + 1;
                mAdditionalFieldsList.add(mAdditionalFields);
            } else {
                boolean result = true;
                // Compares against every kept entry without stopping early; result stays true only
                // when no kept entry has the same category name.
                for (int i = 0; i < count; i++) {
                    String categoryName = mAdditionalFieldsList.get(i).getCategoryName();
                    if (mAdditionalFields.getCategoryName().equals(categoryName)) {
                        result = false;
                    }
                }
                if (result) {
                    count = count + 1;
                    mAdditionalFieldsList.add(mAdditionalFields);
                }
            }
        }

        return mAdditionalFieldsList;


    }


    /**
     * Copies a spinner item's dependentFieldValue into the built-in field named by fixedField and
     * disables that field. On the next render, unrenderOptionalViews enables it again.
     */
    private void AutoFillFixedField(View v,final AdditionalFields mAdditionalFields) {
        // Uses the same fixedField keys as FixedFields, ignoring case; a key matching none of them
        // changes nothing.
        if (mAdditionalFields.getFixedField().equalsIgnoreCase("AccountNumber")) {
            EditText etAccountNumber = v.findViewById(R.id.product_field_account_number);
            etAccountNumber.setText(mAdditionalFields.getDependentFieldValue());
            etAccountNumber.setEnabled(false);
        }
        if (mAdditionalFields.getFixedField().equalsIgnoreCase("amount")) {
            EditText etAmount = v.findViewById(R.id.product_field_amount);
            etAmount.setText(mAdditionalFields.getDependentFieldValue());
            etAmount.setEnabled(false);

        }
        if (mAdditionalFields.getFixedField().equalsIgnoreCase("phonenumber")) {
            EditText etPhoneNumber = v.findViewById(R.id.product_field_phone_number);
            etPhoneNumber.setText(mAdditionalFields.getDependentFieldValue());
            etPhoneNumber.setEnabled(false);

        }
        if (mAdditionalFields.getFixedField().equalsIgnoreCase("CustomerName")) {
            EditText etCustomerName = v.findViewById(R.id.product_field_acount_name);
            etCustomerName.setText(mAdditionalFields.getDependentFieldValue());
            etCustomerName.setEnabled(false);

        }
        if (mAdditionalFields.getFixedField().equalsIgnoreCase("Email")) {
            EditText etEmailAddress = v.findViewById(R.id.product_field_email_address);
            etEmailAddress.setText(mAdditionalFields.getDependentFieldValue());
            etEmailAddress.setEnabled(false);
        }
    }

    private void observeMetreNumber() {
        // The activity-scoped lookup returns the same DetailsViewModel on every render.
        zesaVM = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
        // Bound to this fragment's lifecycle, in place of the previous render's observer. Each new
        // value overwrites the account number field.
        zesaVM.getSelectedAccountNumber().removeObservers(this);
        zesaVM.getSelectedAccountNumber().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                etAccountNumber.setText(s);
            }
        });
    }

    /**
     * Clears the previous render's bookkeeping so counters, view ids and spinnerMap keys from two
     * renders never mix; it must run before new fields are added.
     */
    private void unrenderOptionalViews() {
        etAmount.setEnabled(true);
        etAccountNumber.setEnabled(true);
        etPhoneNumber.setEnabled(true);
        etAccountName.setEnabled(true);
        etEmailAddress.setEnabled(true);
        idsMap.clear();
        editTexts.clear();
        niceSpinners.clear();
        spinnerMap.clear();
    }


    /**
     * Runs once per view creation, copying the saved phone number and email address into their
     * built-in fields.
     */
    private void autoFillFields() {
        String phoneNumber = mPreferences.getPrefsPhoneNumber();
        String emailAddress = mPreferences.getPrefsEmailAddress();

        if (!phoneNumber.isEmpty() || !Pattern.matches(PATTERN_PHONE_NUMBER, phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
        }

        if (!emailAddress.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            etEmailAddress.setText(emailAddress);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the contact picker request is handled; a cancelled pick leaves the phone field
        // unchanged.
        switch (reqCode) {
            case (RESULT_PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    String phoneNumber = ContactPickerUtils
                            .contactPickedPhoneNumber(getActivity(), data);

                    etPhoneNumber.setText(phoneNumber);
                }
                break;
        }
    }

    /**
     * Sends the transaction. On success, the cleaned-up server message and the transaction details
     * go to TransactionManager, and an analytics event is logged. Every outcome ends by dismissing
     * the progress dialog.
     */
    public void initiatePayment(BillTransaction billTransaction) {

        // Keeps an already showing dialog, so a single dialog covers the call.
        if (progressDialog == null || !progressDialog.isShowing()) {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ...");
            progressDialog.show();
        }

        mApi.getInstapayService().initiateBillTransaction(billTransaction)
                .enqueue(new Callback<BillTransactionResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BillTransactionResponse> call,
                                           @NonNull Response<BillTransactionResponse> response) {


                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                // Kept in a field as well as passed to TransactionManager below.
                                transactionId = response.body().getTransactionId();
                                String message;
                                final int serviceModuleType = response.body().getServiceModuleType();
                                String moduleCode = mViewModel.getSelectedBillProvider().getModuleCode();
                                message = response.body().getMessage();

                                // Server line breaks become newlines: "Paid<br/>Ref|Ok" becomes
                                // "Paid\nRef\nOk".
                                message = message.replace("<br/>", "\n");
                                message = message.replace("|", "\n");


                                // A fresh Timer is created for each transaction and handed to
                                // TransactionManager.
                                final Timer timer = new Timer();

                                // The outcome is shown by TransactionManager once transact runs,
                                // using the amount from the reply and the account number from the
                                // request.
                                manager = TransactionManager.getInstance(getActivity(), message,
                                        transactionId, serviceModuleType, moduleCode, response.body().getAmount(), billTransaction.getAccountNumber(),
                                        String.valueOf(mViewModel.getSelectedBillProvider().getModuleName()), timer
                                );
                                manager.transact();

                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                                Bundle bundle = new Bundle();

                                // Module type 1 logs the phone number and amount. Type 5 and any
                                // other type also log the account number under "meter_number",
                                // each under a different event name.
                                switch (response.body().getServiceModuleType()) {
                                    case 1:
                                        bundle.putString("number", billTransaction.getPhoneNumber());
                                        bundle.putDouble("amount", billTransaction.getAmount());
                                        mFirebaseAnalytics.logEvent(Constants.PURCHASE_AIRTIME, bundle);
                                        break;
                                    case 5:
                                        bundle.putString("meter_number", billTransaction.getAccountNumber());
                                        bundle.putString("number", billTransaction.getPhoneNumber());
                                        bundle.putDouble("amount", billTransaction.getAmount());
                                        mFirebaseAnalytics.logEvent(Constants.PURCHASE_ZETDC, bundle);
                                        break;
                                    default:
                                        bundle.putString("meter_number", billTransaction.getAccountNumber());
                                        bundle.putString("number", billTransaction.getPhoneNumber());
                                        bundle.putDouble("amount", billTransaction.getAmount());
                                        mFirebaseAnalytics.logEvent(Constants.PURCHASE_BILLS, bundle);
                                        break;
                                }


                            } else {
                                // The server refused the transaction; its own message is shown.
                                showMessage(" Error" + " \n " + " \n " + response.body().getMessage());
                            }
                        } else {
                            // A failed status or an empty body gets a generic message.
                            showMessage("Unexpected Error" + " \n " + " \n "
                                    + "" + "Please try again later");
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BillTransactionResponse> call,
                                          @NonNull Throwable t) {
                        // Reached on transport failures, such as no connection, before any reply
                        // arrives.
                        progressDialog.dismiss();
                        showMessage("Network Unavailable");
                    }
                });
    }

    /**
     * Builds the request from the five fixed fields plus every dynamic field. An empty amount is
     * sent as 0; a non-numeric amount throws NumberFormatException here. isValid checks the amount
     * only when PATTERN_AMOUNT is set.
     */
    private BillTransaction generateBillTransaction() {
        String phoneText = etPhoneNumber.getText().toString();
        String accountNumber = etAccountNumber.getText().toString();
        String accountName = etAccountName.getText().toString();
        String amountText = etAmount.getText().toString();
        String email = etEmailAddress.getText().toString();
        // The provider id is sent as text.
        int typeId = mViewModel.getSelectedBillProvider().getId();
        BillTransaction billTransaction = new BillTransaction(accountNumber, accountName, email, amountText.isEmpty() ? 0 : Double.parseDouble(amountText),
                phoneText, String.valueOf(typeId));
        List<Field> fields = new ArrayList<>();
        // Separate positions into editTexts and niceSpinners, each advanced only by its own kind
        // of mapping, so both lists must follow idsMap's order.
        int editTextCount = 0;
        int niceSpinnerCount = 0;

        for (AdditionalFieldsMapping mapping : idsMap) {
            String value = "";
            if (mapping.getFieldType().equalsIgnoreCase("Edit")) {
                value = editTexts.get(editTextCount).getText().toString();
                editTextCount = editTextCount + 1;
            }
            if(mapping.getFieldType().equalsIgnoreCase("checkbox")){
                // Checkboxes are found by their counter id in the current view rather than through
                // a list.
                boolean ischecked = ((CheckBox) getView().findViewById(Integer.parseInt(mapping.getFieldValue()))).isChecked();
                if(ischecked){

                    value = "true";
                }
                else{

                    value = "false";
                }
            }
            if (mapping.getFieldType().equalsIgnoreCase("Spinner")) {
                try {
                    // If anything here throws, the value stays "". For example, the prompt row at
                    // position 0 makes the item index -1.
                    List<AdditionalFields> mAdditionalFieldsList = spinnerMap.get(mapping.getFieldValue());
                    NiceSpinner niceSpinner = niceSpinners.get(niceSpinnerCount);
                    niceSpinnerCount = niceSpinnerCount + 1;
                    AdditionalFields mAdditionalFields = mAdditionalFieldsList.get(niceSpinner.getSelectedIndex() - 1);
                    value = mAdditionalFields.getFieldValue();
                } catch (Exception e) {

                }
            }


            // Every mapping adds one field, so the request holds as many additional fields as
            // idsMap has entries.
            fields.add(new Field(mapping.getFieldName(), value));
        }

        billTransaction.setAdditionalFields(fields);
        return billTransaction;
    }

    /**
     * The screen stays while the request is answered: the outcome is shown later through the
     * progress dialog, the messages and TransactionManager, which end the screen.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

        // Validation runs first, so a non-valid form never builds a request.
        if (isValid()) {
            initiatePayment(generateBillTransaction());

        } else {
            // Marks the stepper as failed; the messages on the individual fields tell the user
            // what to correct.
            callback.getStepperLayout().updateErrorState(true);
        }

    }

    /**
     * Left empty, so a Next click goes nowhere from this step.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    /**
     * Clears the five built-in fields and their errors before leaving. The added fields are
     * rebuilt by the next render.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        cleanUpUI();
        callback.goToPrevStep();
    }

    private void cleanUpUI() {
        etPhoneNumber.setText("");
        etAccountNumber.setText("");
        etAccountName.setText("");
        etAmount.setText("");
        etEmailAddress.setText("");

        cleanoutErrorStates(etAccountNumber);
        cleanoutErrorStates(etPhoneNumber);
        cleanoutErrorStates(etAccountName);
        cleanoutErrorStates(etAmount);
        cleanoutErrorStates(etEmailAddress);
    }

    private void cleanoutErrorStates(final TextView view) {
        view.setError(null);
    }

    /**
     * Checks each built-in field against its stored pattern. All five checks run, so every bad
     * field shows its message at once. An empty pattern skips the field and clears its error.
     */
    private boolean isValid() {

        String phoneNumber = etPhoneNumber.getText().toString();
        String accountNumber = etAccountNumber.getText().toString();
        String accountName = etAccountName.getText().toString();
        String amount = etAmount.getText().toString();
        String emailAddress = etEmailAddress.getText().toString();
        boolean isValid = true;

        int color;
        // Both branches read the same colour resource, by an API 23 or later path or by the older
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(getContext(), R.color.errorColor);
        } else {
            color = getResources().getColor(R.color.errorColor);
        }


        // One span object serves every error message below.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(color);

        // Pattern.matches needs the whole text to match. For example, a pattern of ten digits
        // rejects "077123" and shows MESSAGE_PHONE_NUMBER in the error colour.
        if (!PATTERN_PHONE_NUMBER.isEmpty() && !Pattern.matches(PATTERN_PHONE_NUMBER, phoneNumber)) {

            SpannableStringBuilder ssbuilder1 = new SpannableStringBuilder(MESSAGE_PHONE_NUMBER);
            ssbuilder1.setSpan(fgcspan, 0, MESSAGE_PHONE_NUMBER.length(), 0);
            etPhoneNumber.setError(ssbuilder1);
            isValid = false;
        } else {
            etPhoneNumber.setError(null);
        }

        // The email rule is either the server regex or Android's email pattern, as stored by
        // FixedFields.
        if (!PATTERN_EMAIL.isEmpty() && !Pattern.matches(PATTERN_EMAIL, emailAddress)) {
            SpannableStringBuilder ssbuilder2 = new SpannableStringBuilder(MESSAGE_EMAIL);
            ssbuilder2.setSpan(fgcspan, 0, MESSAGE_EMAIL.length(), 0);
            etEmailAddress.setError(ssbuilder2);
            isValid = false;
        } else {
            etEmailAddress.setError(null);
        }

        if (!PATTERN_ACCOUNT_NUMBER.isEmpty() && !Pattern.matches(PATTERN_ACCOUNT_NUMBER, accountNumber)) {

            SpannableStringBuilder ssbuilder3 = new SpannableStringBuilder(MESSAGE_ACCOUNT_NUMBER);
            ssbuilder3.setSpan(fgcspan, 0, MESSAGE_ACCOUNT_NUMBER.length(), 0);
            etAccountNumber.setError(ssbuilder3);
            isValid = false;
        } else {
            etAccountNumber.setError(null);
        }

        if (!PATTERN_ACCOUNT_NAME.isEmpty() && !Pattern.matches(PATTERN_ACCOUNT_NAME, accountName)) {

            SpannableStringBuilder ssbuilder4 = new SpannableStringBuilder(MESSAGE_ACCOUNT_NAME);
            ssbuilder4.setSpan(fgcspan, 0, MESSAGE_ACCOUNT_NAME.length(), 0);
            etAccountName.setError(ssbuilder4);
            isValid = false;
        } else {
            etAccountName.setError(null);
        }

        if (!PATTERN_AMOUNT.isEmpty() && !Pattern.matches(PATTERN_AMOUNT, amount)) {

            SpannableStringBuilder ssbuilder5 = new SpannableStringBuilder(MESSAGE_AMOUNT);
            ssbuilder5.setSpan(fgcspan, 0, MESSAGE_AMOUNT.length(), 0);
            etAmount.setError(ssbuilder5);
            isValid = false;
        } else {
            etAmount.setError(null);
        }

        return isValid;
    }

    /**
     * Returning null tells the stepper there is no verification error; the real checks run in
     * onCompleteClicked.
     */
    @Override
    public VerificationError verifyStep() {


        return null;
    }

    /**
     * Nothing is loaded on selection; setUserVisibleHint renders the fields instead.
     */
    @Override
    public void onSelected() {

    }


}
