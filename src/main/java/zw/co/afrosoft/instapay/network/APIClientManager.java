/*
 * Builds and caches the Retrofit service interfaces the app uses to reach its backend. Each getter
 * creates its service on first call with its own Retrofit instance, Gson conversion and the shared
 * OkHttp client, stores it in a field, and returns that same object afterwards. Base URLs take
 * three forms: the root BASE_URL alone, the root plus a service's own BASE_URL path, or the
 * Instapay path plus that service path. Only the management, service-module, table-update and
 * bill-fields services add LiveDataCallAdapterFactory; the others have only Retrofit's built-in
 * call adapters.
 */
package zw.co.afrosoft.instapay.network;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zw.co.afrosoft.instapay.network.api.AfroPaymentAPIService;
import zw.co.afrosoft.instapay.network.api.BillFieldsAPIService;
import zw.co.afrosoft.instapay.network.api.FeedbackAPIService;
import zw.co.afrosoft.instapay.network.api.InstapayAPIService;
import zw.co.afrosoft.instapay.network.api.InstapayManagementService;
import zw.co.afrosoft.instapay.network.api.LightBulbService;
import zw.co.afrosoft.instapay.network.api.PaymentMethodAPIService;
import zw.co.afrosoft.instapay.network.api.ServiceModuleService;
import zw.co.afrosoft.instapay.network.api.TableUpdateAPIService;
import zw.co.afrosoft.instapay.network.api.TransactionAPIService;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.LiveDataCallAdapterFactory;

public class APIClientManager {

    private  InstapayAPIService instapayAPI;
    private  TransactionAPIService transactionAPI;
    private  LightBulbService lightBulbService;
    private  AfroPaymentAPIService afroPaymentAPIService;
    private  PaymentMethodAPIService paymentMethodService;
    private TableUpdateAPIService tableUpdateAPIService;
    private  BillFieldsAPIService billFieldsAPI;
    private ServiceModuleService serviceModuleService;
    private InstapayManagementService instapayManagementService;
    /**
     * Read when the instance is constructed, to size the client timeouts below.
     */
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    private FeedbackAPIService feedbackAPIService;

    /**
     * One client is shared by every service, so they share its connection pool and timeouts. All
     * three timeouts use the same remote value in seconds; for example, 30 gives a 30-second
     * connect, write and read limit. If remote config holds no value, getLong yields 0, which
     * OkHttp treats as no timeout.
     */
    OkHttpClient retrofitClient = new OkHttpClient.Builder()
            .connectTimeout(remoteConfig.getLong(Constants.TIMEOUT), TimeUnit.SECONDS)
            .writeTimeout(remoteConfig.getLong(Constants.TIMEOUT), TimeUnit.SECONDS)
            .readTimeout(remoteConfig.getLong(Constants.TIMEOUT), TimeUnit.SECONDS)
            .build();

    /**
     * The system property, when set, overrides the default root. Retrofit requires a base URL
     * ending in '/', so an override must keep the trailing slash, and service paths appended to it
     * must end in one too.
     */
    private static final String BASE_URL = System.getProperty("instapay.base_url", "https://api.billing.example/");

    /**
     * A root of X/ yields X/Instapay/, which four of the getters extend with their own paths.
     */
    public static final String INSTAPAY_BASE_URL = BASE_URL + "Instapay/";



    /**
     * Root plus the service's own path, with LiveData support.
     */
    public InstapayManagementService getInstapayManagementService(){
        if (instapayManagementService == null) {
            instapayManagementService = new Retrofit.Builder()
                    .baseUrl(BASE_URL + InstapayManagementService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(retrofitClient)
                    .build()
                    .create(InstapayManagementService.class);

        }
        return instapayManagementService;
    }

    /**
     * Uses the bare root, with the same lazy caching as every getter here.
     */
    public ServiceModuleService getServiceModuleService() {
        if (serviceModuleService == null) {
            serviceModuleService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(retrofitClient)
                    .build()
                    .create(ServiceModuleService.class);
        }
        return serviceModuleService;
    }
    public TableUpdateAPIService getTableUpdateAPIService() {
        if (tableUpdateAPIService == null) {
            tableUpdateAPIService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(retrofitClient)
                    .build()
                    .create(TableUpdateAPIService.class);
        }
        return tableUpdateAPIService;
    }

    /**
     * No LiveData adapter here, unlike the getters above, so this interface relies on Retrofit's
     * built-in Call return types.
     */
    public FeedbackAPIService getFeedbackService() {
        if (feedbackAPIService == null) {
            feedbackAPIService = new Retrofit.Builder()
                    .baseUrl(INSTAPAY_BASE_URL + FeedbackAPIService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(FeedbackAPIService.class);
        }
        return feedbackAPIService;
    }

    /**
     * Bare root without LiveData support.
     */
    public PaymentMethodAPIService getPaymentMethodService() {
        if (paymentMethodService == null) {
            paymentMethodService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(PaymentMethodAPIService.class);
        }
        return paymentMethodService;
    }

    /**
     * Instapay path plus the service path.
     */
    public InstapayAPIService getInstapayService() {
        if (instapayAPI == null) {
            instapayAPI = new Retrofit.Builder()
                    .baseUrl(INSTAPAY_BASE_URL + InstapayAPIService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(InstapayAPIService.class);
        }

        return instapayAPI;
    }

    public LightBulbService getLightBulbService() {
        if (lightBulbService == null) {
            lightBulbService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(LightBulbService.class);
        }

        return lightBulbService;
    }

    /**
     * Root plus the service path, unlike the Instapay-based getters.
     */
    public AfroPaymentAPIService getAfroPaymentService() {
        if (afroPaymentAPIService == null) {
            afroPaymentAPIService = new Retrofit.Builder()
                    .baseUrl(BASE_URL + AfroPaymentAPIService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(AfroPaymentAPIService.class);
        }

        return afroPaymentAPIService;
    }

    /**
     * Instapay path plus the service path; the only Instapay-based service given LiveData support.
     */
    public BillFieldsAPIService getBillFieldsService() {
        if (billFieldsAPI == null) {
            billFieldsAPI = new Retrofit.Builder()
                    .baseUrl(INSTAPAY_BASE_URL + BillFieldsAPIService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(retrofitClient)
                    .build()
                    .create(BillFieldsAPIService.class);
        }

        return billFieldsAPI;
    }

    /**
     * Same build as getInstapayService, differing only in the appended path.
     */
    public TransactionAPIService getTransactionService() {
        if (transactionAPI == null) {
            transactionAPI = new Retrofit.Builder()
                    .baseUrl(INSTAPAY_BASE_URL + TransactionAPIService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(retrofitClient)
                    .build()
                    .create(TransactionAPIService.class);
        }

        return transactionAPI;
    }
}
