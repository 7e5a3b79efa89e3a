/*
 * Retrofit endpoints for purchases, card and mobile-wallet payments, and bill payment initiation,
 * each a POST whose body is one model object. The Visa, EcoCash, TeleCash and generic payment
 * calls all answer with a PaymentResponse. Its long InstapaymentId has the same type as the id the
 * management status check takes.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import zw.co.afrosoft.instapay.network.model.BillTransaction;
import zw.co.afrosoft.instapay.network.model.BillTransactionResponse;
import zw.co.afrosoft.instapay.network.model.MobileWalletPayment;
import zw.co.afrosoft.instapay.network.model.PaymentResponse;
import zw.co.afrosoft.instapay.network.model.PurchaseRequest;
import zw.co.afrosoft.instapay.network.model.PurchaseResponse;
import zw.co.afrosoft.instapay.network.model.VisaPayment;

public interface InstapayAPIService {

    String BASE_URL = "InstaPay.svc/json/";
    @POST("Purchase")
    Call<PurchaseResponse> makePurchase(@Body PurchaseRequest purchaseRequest);

    @POST("VisaPayment")
    Call<PaymentResponse> makeVisaPayment(@Body VisaPayment paymentRequest);

    /**
     * EcoCash, TeleCash and the generic Payment path take the same MobileWalletPayment body, so
     * only the endpoint chooses the wallet.
     */
    @POST("EcoCashPayment")
    Call<PaymentResponse> makeEcocashPayment(@Body MobileWalletPayment paymentRequest);

    @POST("TeleCashPayment")
    Call<PaymentResponse> makeTeleCashPayment(@Body MobileWalletPayment paymentRequest);

    @POST("Payment")
    Call<PaymentResponse> makePayment(@Body MobileWalletPayment mobileWalletPayment);

    /**
     * Bill payment uses its own request and response types, outside the Payment hierarchy.
     */
    @POST("InitiateBillPaymentsRecharge")
    Call<BillTransactionResponse> initiateBillTransaction(@Body BillTransaction billTransaction);
}
