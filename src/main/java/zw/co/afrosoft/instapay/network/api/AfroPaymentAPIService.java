/*
 * Retrofit declaration of one payment call: an AfroPaymentRequest is sent as the POST body and the
 * server's reply is read into a PaymentResponse.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import zw.co.afrosoft.instapay.network.model.AfroPaymentRequest;
import zw.co.afrosoft.instapay.network.model.PaymentResponse;

public interface AfroPaymentAPIService {

    String BASE_URL = "Contracts/AfropayContract.svc/json/";

    @POST("AfroPayPaymentInitiation")
    Call<PaymentResponse> makeAfroPayment(@Body AfroPaymentRequest paymentRequest);

}
