/*
 * Runs the payment for one pending transaction: it fetches the payment methods active for the
 * module code, shows a picker, and sends the choice either to a card or generic web payment opened
 * in a custom tab, or to a wallet dialog whose details come back through the shared view model.
 * One shared instance is kept; later getInstance calls refresh its transaction fields and rebind
 * the observer only for a new context. Each accepted payment is saved locally. Wallet payments
 * then send a purchase request, and for Ecocash a timer polls a background status check first.
 */
package zw.co.afrosoft.instapay.transactions;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.OptionsListing;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.adapters.AfroSpinnerPaymentMethodsAdapter;
import zw.co.afrosoft.instapay.customtabs.CustomTabActivityHelper;
import zw.co.afrosoft.instapay.customtabs.WebviewFallback;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.dialogs.PurchaseEcocashDialog;
import zw.co.afrosoft.instapay.dialogs.PurchaseOneMoneyDialog;
import zw.co.afrosoft.instapay.dialogs.PurchaseTelecashDialog;
import zw.co.afrosoft.instapay.events.DialogEventMessage;
import zw.co.afrosoft.instapay.listeners.PaymentFinishedListener;
import zw.co.afrosoft.instapay.models.MobilePaymentDetails;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.model.AfroPaymentRequest;
import zw.co.afrosoft.instapay.network.model.MobileWalletPayment;
import zw.co.afrosoft.instapay.network.model.PaymentMethod;
import zw.co.afrosoft.instapay.network.model.PaymentResponse;
import zw.co.afrosoft.instapay.network.model.PurchaseRequest;
import zw.co.afrosoft.instapay.network.model.PurchaseResponse;
import zw.co.afrosoft.instapay.network.model.VisaPayment;
import zw.co.afrosoft.instapay.services.SchedulerWorkManager;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.NavigationUtils;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;
import zw.co.afrosoft.instapay.utilities.Utility;
import zw.co.afrosoft.instapay.viewmodels.DetailsViewModel;

/**
 * Holds the details of one transaction at a time. The context must be a FragmentActivity, and the
 * payment and result paths also cast it to IpapoBaseActivity and PaymentFinishedListener.
 */
public class TransactionManager {
    /**
     * Static, so it is shared by every instance. In the code here it is only written when the card
     * option is picked, and it stays empty until then.
     */
    private static String METHOD = "";
    /**
     * Used by EcocashTimerTask to start and cancel the background status check.
     */
    SchedulerWorkManager schedule = new SchedulerWorkManager();
    private String customerId;
    private Context context;
    private Typeface NeoTech;
    private Dialog dialogView;
    private long transactionId;
    private String accountNumber;
    private double amount;
    private String message;
    private String moduleCode;
    private String moduleDescrption;
    private int moduleType;
    private static String TAG = "TransactionManager";
    /**
     * Supplied by the caller and cancelled on a wallet network failure or when polling ends. A
     * cancelled java.util.Timer rejects new tasks, so a later Ecocash payment needs a fresh timer
     * passed in through getInstance.
     */
    private Timer timer;
    /**
     * Shared by the card, generic and wallet paths. A new one is made only when none is showing,
     * and later callbacks dismiss whichever instance is current.
     */
    private ProgressDialog progressDialog;

    private DetailsViewModel viewModel;





    /**
     * Prefix that makePayment puts in front of the wallet number to form the account number.
     */
    private static String COUNTRYCODE = "263";

    /**
     * The single shared instance handed out by getInstance.
     */
    private static TransactionManager manager;

    /**
     * Created once in the constructor and kept across rebuilds, unlike the transaction fields.
     */
    private final APIClientManager mApi;
    private TransactionDao transactionDao;

    private PaymentMethod paymentMethod;
    /**
     * Server list with a prompt entry inserted at index 0 before it reaches the spinner.
     */
    private List<PaymentMethod> paymentMethods;



    /**
     * build must run first because getActivity reads the context it stores, and the font, DAO and
     * preferences all need that context. The customer id is read only here, so later getInstance
     * calls keep the first value. The fetch at the end means the first creation immediately opens
     * the picker.
     */
    private TransactionManager(Context context, String message, long transactionId, int moduleType, String moduleCode, double amount, String accountNumber, String moduleDescrption, Timer timer) {
        build(context, message, transactionId, moduleType, moduleCode, amount, accountNumber, moduleDescrption, timer);
        mApi = new APIClientManager();
        NeoTech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
        transactionDao = InstapayDatabase.getInstapayDatabase(context).transactionDao();

        customerId = SharedPreferencesUtils.getInstance(context).getPrefsToken();
        getPaymentMethods();
    }


    /**
     * Read and written statically, with no instance needed.
     */
    public static String getMETHOD() {
        return METHOD;
    }

    public static void setMETHOD(String METHOD) {
        TransactionManager.METHOD = METHOD;
    }

    /**
     * Each MobilePaymentDetails the view model emits starts a wallet payment through makePayment.
     * The observer is bound to the activity's lifecycle, so it is removed when that activity is
     * destroyed.
     */
    private void observePaymentRequest() {
        viewModel.getPaymentRequests().observe(getActivity(), new Observer<MobilePaymentDetails>() {
            @Override
            public void onChanged(@Nullable MobilePaymentDetails mobilePaymentDetails) {

                // An emission that arrives while a spinner is showing is dropped, so a second
                // payment can't start while one is in flight.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Processing ...");
                    progressDialog.show();
                    makePayment(mobilePaymentDetails);
                }
            }
        });
    }

    /**
     * The first call constructs the manager, which also fetches methods and opens the picker.
     * Later calls only refresh the fields through build and fetch nothing, so the caller must then
     * call transact to show the picker.
     */
    public static TransactionManager getInstance(Context context, String message, long transactionId, int moduleType, String moduleCode, double amount, String accountNumber, String moduleDescrption, Timer timer) {

        if (manager == null) {
            manager = new TransactionManager(context, message, transactionId, moduleType, moduleCode, amount, accountNumber, moduleDescrption, timer);
        } else {
            manager.build(context, message, transactionId, moduleType, moduleCode, amount, accountNumber, moduleDescrption, timer);
        }
        return manager;
    }

    /**
     * Overwrites every transaction field on each call. The view model lookup and observer
     * registration run only when the context object changes.
     */
    private void build(Context context, String message, long transactionId, int moduleType, String moduleCode, double amount, String accountNumber, String moduleDescrption, Timer timer) {
        this.transactionId = transactionId;
        this.moduleType = moduleType;
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.moduleDescrption = moduleDescrption;
        this.message = message;
        this.moduleCode = moduleCode;
        this.timer = timer;


        // Registering again for the same activity would add a second observer to the same view
        // model, and each emission would then start two payments.
        if (this.context == null || this.context != context) {
            this.context = context;
            viewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
            observePaymentRequest();
        }

    }


    /**
     * Refetches the methods for the current module code, which shows the picker again when the
     * request succeeds.
     */
    public void transact() {
        getPaymentMethods();
    }

    /**
     * Builds the picker from paymentMethods, so it must run after a successful fetch. The early
     * return stops repeated fetch callbacks from stacking dialogs.
     */
    private void setPaymentMethod() {
        if (dialogView != null && dialogView.isShowing()) {
            Log.e("CAUGHT ", " Dialog already showing ,you're welcome ;)");
            return;
        }

        dialogView = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialogView.setContentView(R.layout.dialog_get_payment_method);

        ImageView typeImageView = dialogView.findViewById(R.id.ImageTransactionType);

        typeImageView.setImageResource(R.drawable.purchase_airtime_logo);

        TextView Desc = dialogView.findViewById(R.id.TextDisplayDescription);

        Desc.setTypeface(NeoTech);
        TextView DescLabel = dialogView.findViewById(R.id.TextDescription);

        DescLabel.setTypeface(NeoTech);
        TextView promptLabel = dialogView.findViewById(R.id.TextAmountPrompt);
        promptLabel.setTypeface(NeoTech);
        TextView Amount = dialogView.findViewById(R.id.TextDisplayAmount);

        Amount.setTypeface(NeoTech);
        TextView MethodLabel = dialogView.findViewById(R.id.PickMethod);

        MethodLabel.setTypeface(NeoTech);
        TextView headerLabel = dialogView.findViewById(R.id.label_header_title);

        headerLabel.setTypeface(NeoTech);
        final Spinner spinnerMethod = dialogView.findViewById(R.id.SpinnerPaymentMethod);
        // The adapter gets the list with the prompt entry at index 0.
        spinnerMethod.setAdapter(new AfroSpinnerPaymentMethodsAdapter(getActivity(), R.layout.spinner_item_generic, paymentMethods));

        Button btnok = dialogView.findViewById(R.id.dialogButtonSave);

        btnok.setTypeface(NeoTech);
        Button btncancel = dialogView.findViewById(R.id.dialogButtonCancel);
        btncancel.setTypeface(NeoTech);

        // Uses Java's default double text, so an amount of 5 is shown as "5.0".
        Amount.setText(String.valueOf(amount));
        Desc.setText("Payment for " + moduleDescrption + "\n" + message);

        dialogView.show();

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selection whose Name is null counts as no choice: a message is shown and the
                // picker stays open. The names below are matched exactly and are case-sensitive.
                paymentMethod = ((PaymentMethod) spinnerMethod.getSelectedItem());
                if (paymentMethod.Name == null) {

                    ((IpapoBaseActivity) getActivity()).showMessage("Please specify the payment method.");

                } else if (paymentMethod.Name.equals("Telecash")) {
                    // Each wallet choice opens its own dialog fragment. The payment itself is
                    // started later by observePaymentRequest when details arrive through the view
                    // model.
                    PurchaseTelecashDialog.newInstance().show(getActivity().getSupportFragmentManager(), "Purchase Telecel");
                    dialogView.dismiss();
                } else if (paymentMethod.Name.equals("Ecocash")) {
                    PurchaseEcocashDialog.newInstance().show(getActivity().getSupportFragmentManager(), "Purchase Ecocash");
                    dialogView.dismiss();
                } else if (paymentMethod.Name.equals("VisaMasterCard")) {
                    // The card request is sent before METHOD is set. The picker is closed while
                    // the request is still pending.
                    purchaseMasterCardVisa();
                    METHOD = Utility.PAYMENT_METHOD.VISAMASTERCARD.name();
                    dialogView.dismiss();
                } else if (paymentMethod.Name.equals("ONEMONEY")) {
                    PurchaseOneMoneyDialog.newInstance().show(getActivity().getSupportFragmentManager(), "Purchase OneMoney");
                    dialogView.dismiss();
                } else {
                    // Any name not matched above is paid through the generic service, using the
                    // selected method's Id.
                    purchaseAfroPayment();
                    dialogView.dismiss();
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
    }

    /**
     * Uses a new client for each call rather than mApi. The method list depends on the moduleCode
     * currently stored.
     */
    private void getPaymentMethods() {
        // On an unsuccessful response nothing is shown and no dialog opens; a failure says so.
        new APIClientManager().getPaymentMethodService().getServiceActivePaymentMethods(moduleCode).enqueue(new Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(@NonNull Call<List<PaymentMethod>> call, @NonNull Response<List<PaymentMethod>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    paymentMethods = response.body();
                    // The prompt entry is inserted at index 0 so the spinner opens on it rather
                    // than on a real method. The insertion changes the list that the response
                    // returned.
                    paymentMethods.add(0, new PaymentMethod("Select payment method"));
                    setPaymentMethod();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PaymentMethod>> call, @NonNull Throwable t) {
                ((IpapoBaseActivity) getActivity()).showMessage("Network Unavailable :(");
            }
        });
    }

    /**
     * Every UI and lifecycle call here goes through this cast, so a context that isn't a
     * FragmentActivity throws ClassCastException.
     */
    private FragmentActivity getActivity() {
        return (FragmentActivity) context;
    }

    /**
     * Sends the card payment with the customer, module, transaction and amount. On success it
     * saves a Pending record under the returned instapayment id, opens the hosted card page for
     * the merchant reference, then leaves the screen. Inside MainActivity that means the options
     * fragment; any other activity is finished.
     */
    private void purchaseMasterCardVisa() {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing ...");
            progressDialog.show();
        }

        VisaPayment visaPayment = new VisaPayment(customerId);
        visaPayment.setModuleType(moduleType);
        visaPayment.setTransactionId(transactionId);
        visaPayment.setAmount(amount);

        Log.e("Payment", visaPayment.toString());

        mApi.getInstapayService().makeVisaPayment(visaPayment).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                // Dismissed before the result is checked, so the spinner closes on every response.
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {

                        SimpleDateFormat paymentDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        String merchantReference = response.body().getMerchantReference();
                        // %.2f fixes two decimals, so an amount of 5 becomes "5.00" in the saved
                        // description.
                        String description = String.format(" %s purchase worth %.2f dollars for %s using %s on %s  ", moduleDescrption,
                                amount, accountNumber, "VISA MASTERCARD", paymentDateFormat.format(new Date()));
                        // Saved as Pending because the card payment is completed in the browser,
                        // after this callback.
                        EntityTransaction entityTransaction = new EntityTransaction(response.body().getInstapaymentId(), amount, description, 0L, "Pending",
                                new Date(), moduleType, Utility.PAYMENT_METHOD.VISAMASTERCARD.toString());
                        transactionDao.insert(entityTransaction);
                        // The tab is opened before navigating away, so the browser is launched
                        // from the activity that is still live.
                        makeCustomTabsRequest(merchantReference);
                        if (getActivity() instanceof MainActivity) {
                            NavigationUtils.navigateToFragment(new OptionsListing(), getActivity());
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        ((IpapoBaseActivity) getActivity()).showMessage(response.body().getMessage());
                    }
                } else {
                    ((IpapoBaseActivity) getActivity()).showMessage("Unknown Error");
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                ((IpapoBaseActivity) getActivity()).showMessage("Network Unavailable :(");
            }
        });

    }

    /**
     * Works like the card path, but sends the selected method's Id. The page opened comes from the
     * response description instead of a merchant reference.
     */
    private void purchaseAfroPayment() {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Processing ...");
            progressDialog.show();
        }

        AfroPaymentRequest afroPaymentRequest = new AfroPaymentRequest(customerId);
        afroPaymentRequest.setModuleType(moduleType);
        afroPaymentRequest.setTransactionId(transactionId);
        afroPaymentRequest.setAmount(amount);
        afroPaymentRequest.setPaymentMethodType(paymentMethod.Id);

        Log.e("Payment", afroPaymentRequest.toString());

        mApi.getAfroPaymentService().makeAfroPayment(afroPaymentRequest).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                progressDialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {

                        SimpleDateFormat paymentDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                        // On success, the response's description field carries the page URL that
                        // is opened below.
                        String paymentUrl = response.body().getDescription();

                        // The selected method's Description, or "" when none is selected. It is
                        // used in the saved text and as the saved payment type.
                        String paymentType = getPaymentTypeString();

                        // Unlike the card text, this leaves out the account number and formats
                        // with the default locale.
                        String description = String.format(Locale.getDefault(), " %s payment worth %.2f dollars using %s on %s  ",
                                moduleDescrption, amount, paymentType, paymentDateFormat.format(new Date()));

                        EntityTransaction entityTransaction = new EntityTransaction(response.body().getInstapaymentId(), amount, description, 0L, "Pending",
                                new Date(), moduleType, paymentType);

                        transactionDao.insert(entityTransaction);

                        makeAfroPaymentTabsRequest(paymentUrl);

                        if (getActivity() instanceof MainActivity) {
                            NavigationUtils.navigateToFragment(new OptionsListing(), getActivity());
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        ((IpapoBaseActivity) getActivity()).showMessage(response.body().getMessage());
                    }
                } else {
                    ((IpapoBaseActivity) getActivity()).showMessage("Unknown Error");
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                ((IpapoBaseActivity) getActivity()).showMessage("Network Unavailable :(");
            }
        });

    }

    // Use custom tabs
    private void makeCustomTabsRequest(String merchantReference) {

        String url = "https://pay.example/PaymentInfo?MR=" + merchantReference;

        //Prebuilt Custom Tabs intent with default parameters
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

        //Open the custom tabs
        CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntent, Uri.parse(url), new WebviewFallback());

    }

    /**
     * Opens the URL exactly as the server returned it.
     */
    private void makeAfroPaymentTabsRequest(String url) {

        //Prebuilt Custom Tabs intent with default parameters
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

        //Open the custom tabs
        CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntent, Uri.parse(url), new WebviewFallback());

    }

    /**
     * Builds the wallet request from the stored transaction fields plus the mobile number and OTP
     * from the dialog. The OTP is parsed with Integer.valueOf, which throws NumberFormatException
     * on non-digit input.
     */
    private void makePayment(MobilePaymentDetails paymentDetails) {

        MobileWalletPayment payment = new MobileWalletPayment(customerId);
        payment.setTransactionId(transactionId);
        payment.setAmount(amount);

        // One leading zero is swapped for the prefix and any other number is simply prefixed. For
        // example, "0123" becomes "263123" and "123" also becomes "263123".
        payment.setAccountNumber(paymentDetails.getRequestMobile().startsWith("0") ? COUNTRYCODE + (paymentDetails.getRequestMobile().substring(1)) : COUNTRYCODE + paymentDetails.getRequestMobile());
        payment.setOtp(Integer.valueOf(paymentDetails.getOtpValue()));
        payment.setModuleType(moduleType);

        payment.setPayMethod(paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ONEMONEY) ? 5 : 0);

        Call<PaymentResponse> transaction;
        // Only ECOCASH and ONEMONEY are matched, so any other method, Telecash included, goes to
        // the TeleCash endpoint.
        if (paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ECOCASH)) {
            transaction = mApi.getInstapayService().makeEcocashPayment(payment);
        } else if (paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ONEMONEY)) {
            transaction = mApi.getInstapayService().makePayment(payment);
        } else {
            transaction = mApi.getInstapayService().makeTeleCashPayment(payment);
        }


        transaction.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        SimpleDateFormat paymentDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                        // Ecocash and OneMoney are saved as Pending and every other method as
                        // Complete.
                        String status = paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ECOCASH) ||
                                paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ONEMONEY) ? "Pending" : "Complete";

                        String description = String.format(" %s payment worth %.2f dollars for %s using %s on %s  ", moduleDescrption,
                                amount, accountNumber, paymentDetails.getPayment_method().toString(), paymentDateFormat.format(new Date()));
                        EntityTransaction localTransaction = new EntityTransaction(response.body().getInstapaymentId(), amount,
                                description, 0L, status, new Date(), moduleType, paymentDetails.getPayment_method().toString());

                        // Carries the returned instapayment id and module type. It is sent right
                        // away, or after the status polling confirms the payment.
                        PurchaseRequest request = new PurchaseRequest("YOUR_CLIENT_ID",
                                "YOUR_CLIENT_SECRET", response.body().getInstapaymentId(), moduleType);

                        // Saved before the purchase step, so a local record exists even if that
                        // step fails.
                        transactionDao.insert(localTransaction);

                        // For Ecocash the spinner stays open with a new message while the timer
                        // polls. Every other method goes straight to the purchase request, which
                        // later dismisses the spinner.
                        if (paymentDetails.getPayment_method().equals(Utility.PAYMENT_METHOD.ECOCASH)) {
                            progressDialog.setMessage("Please wait for payment confirmation");
                            EcocashTimerTask ecocashTimerTask = new EcocashTimerTask(getActivity(), response.body().getInstapaymentId(), request);
                            // First status check after 10 s, then every 20 s
                            timer.scheduleAtFixedRate(ecocashTimerTask, 10000L, 20000L);
                        } else {
                            makePurchaseRequest(request);
                        }

                    } else {
                        // No purchase will follow, so the spinner is closed here along with the
                        // server's message.
                        progressDialog.dismiss();
                        ((IpapoBaseActivity) context).showMessage(response.body().getMessage());
                    }

                } else {
                    // An unsuccessful response normally has a null body, so the fallback text is
                    // usually shown.
                    progressDialog.dismiss();
                    ((IpapoBaseActivity) context).showMessage(response.body() != null ? response.body().getMessage() : "Unexpected error occurred");
                }

            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                // The timer is cancelled even though nothing was scheduled yet on this path. That
                // makes the caller's timer unusable for later polling.
                progressDialog.dismiss();
                timer.cancel();
                ((IpapoBaseActivity) context).showMessage("Network Unavailable");
            }
        });

    }

    /**
     * Final step of a wallet payment. It closes the spinner left open by makePayment or the
     * polling and shows the server's message in the summary dialog.
     */
    private void makePurchaseRequest(PurchaseRequest request) {
        mApi.getInstapayService().makePurchase(request).enqueue(new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<PurchaseResponse> call, @NonNull Response<PurchaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    progressDialog.dismiss();
                    displayResponse(response.body().getMessage());
                } else {
                    progressDialog.dismiss();
                    ((IpapoBaseActivity) context).showMessage(response.body() != null ? response.body().getMessage() : "Unexpected error occurred");
                }
            }

            @Override
            public void onFailure(@NonNull Call<PurchaseResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                ((IpapoBaseActivity) context).showMessage("Network Unavailable");
            }
        });
    }


    /**
     * The local dialogView hides the field of the same name, so the picker reference is left
     * untouched. The result is shown with airtime styling whatever module was paid.
     */
    private void displayResponse(String message) {
        final Dialog dialogView = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialogView.setContentView(R.layout.dialog_transaction_summary);

        ImageView typeImageView = dialogView.findViewById(R.id.dialog_icon);
        typeImageView.setImageResource(R.drawable.icon_transactions_airtime_large);

        TextView descLabel = dialogView.findViewById(R.id.DialogDescription);
        descLabel.setTypeface(NeoTech);

        Button btnOk = dialogView.findViewById(R.id.dialogButtonOK);
        btnOk.setTypeface(NeoTech);
        btnOk.setTextColor(getActivity().getResources().getColor(R.color.color_transactions_airtime));
        btnOk.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_transaction_dialog_airtime));


        Button btnSupport = dialogView.findViewById(R.id.dialogButtonContactSupport);
        btnSupport.setTypeface(NeoTech);
        btnSupport.setTextColor(getActivity().getResources().getColor(R.color.color_transactions_airtime));
        btnSupport.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_transaction_dialog_airtime));


        descLabel.setText(message);
        dialogView.show();


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the summary and asks the activity, as a PaymentFinishedListener, to
                // return to the main menu.
                dialogView.dismiss();
                ((PaymentFinishedListener) getActivity()).GoToMainMenu();
            }
        });

        // Support doesn't dismiss the dialog. It only asks the activity to open feedback.
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //goto Support fragment
                ((PaymentFinishedListener) getActivity()).GoToFeedBack();
            }
        });
    }


    /**
     * Returns "" when no method has been picked. Otherwise it returns whatever Description holds.
     */
    private String getPaymentTypeString() {
        if (paymentMethod == null) {
            return "";
        }

        return paymentMethod.Description;
    }


    /**
     * Inner class, so it shares the outer timer, schedule, progressDialog and makePurchaseRequest.
     * One task is created for each Ecocash payment and run by the timer after the delays set in
     * makePayment.
     */
    class EcocashTimerTask extends TimerTask {

        LifecycleOwner owner;
        /**
         * Set when the task is created, just before it is scheduled. The one-minute limits below
         * are measured from it.
         */
        Long timeMillis = System.currentTimeMillis();
        long instapayId;
        PurchaseRequest request;

        /**
         * The owner is the activity, which keeps every status observer tied to that activity's
         * lifecycle.
         */
        private EcocashTimerTask(LifecycleOwner owner, long instapayId, PurchaseRequest request) {
            this.owner = owner;
            this.instapayId = instapayId;
            this.request = request;

        }

        @Override
        public void run() {
            // The Timer runs this on its own thread, and LiveData may be observed only on the main
            // thread, so the status check is started there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    checkStatus();
                }
            });
        }

        /**
         * Each tick starts a new background status check for the instapayment id and observes its
         * WorkInfo. Only the SUCCEEDED and FAILED states are acted on, and all other states are
         * ignored.
         */
        private void checkStatus() {
            schedule.performEcocashStatusCheckBackGroundTask(instapayId).observe(owner, new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    if (workInfo.getState() != null) {

                        Data data = workInfo.getOutputData();
                        switch (workInfo.getState()) {

                            case SUCCEEDED:
                                // A true success flag stops both the polling and the background
                                // check, then sends the purchase. The spinner stays open until
                                // that purchase answers.
                                if (data.getBoolean(Constants.SuccessKey, false)) {
                                    schedule.cancelEcocashStatusCheckTask();
                                    timer.cancel();
                                    makePurchaseRequest(request);
                                } else if (System.currentTimeMillis() - timeMillis > 60000L) {
                                    // Give up after one minute of waiting for confirmation
                                    progressDialog.dismiss();
                                    timer.cancel();

                                    schedule.cancelEcocashStatusCheckTask();
                                    // The outcome message is posted on the default EventBus for a
                                    // DialogEventMessage subscriber to show. The purchase request
                                    // is not sent.
                                    EventBus.getDefault().post(new DialogEventMessage(data.getString(Constants.MessageKey)));
                                }
                                break;

                            case FAILED:
                                // The background check is cancelled on every failure, but the
                                // timer is stopped only after a minute. An earlier failure
                                // therefore leaves the next tick to try again.
                                schedule.cancelEcocashStatusCheckTask();
                                if (System.currentTimeMillis() - timeMillis > 60000L) {
                                    progressDialog.dismiss();
                                    timer.cancel();

                                }
                                break;

                        }
                    }
                }
            });

        }

    }

}
