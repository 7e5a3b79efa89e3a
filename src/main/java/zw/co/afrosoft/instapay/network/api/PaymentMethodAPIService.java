/*
 * Lists payment methods, either every active one or only those active for one service module,
 * whose module code goes into the path.
 */
package zw.co.afrosoft.instapay.network.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.PaymentMethod;

public interface PaymentMethodAPIService {
    @GET("Contracts/PaymentMethodContract.svc/json/GetServiceActivePaymentMethods/{moduleCode}")
    Call<List<PaymentMethod>> getServiceActivePaymentMethods(@Path("moduleCode") String moduleCode);

    @GET("Contracts/PaymentMethodContract.svc/json/GetActivePaymentMethods")
    Call<List<PaymentMethod>> getPaymentMethods();

}
