/*
 * Asks the server for the payment status of one instapayment by putting the long id into the URL
 * path, and reads the reply as an EcocashTransactionPaymentStatus.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.EcocashTransactionPaymentStatus;

public interface InstapayManagementService {

    String BASE_URL = "Contracts/InstapayManagementContract.svc/json/";

    @GET("CheckInstapayTransactionPaymentStatus/{instapaymentId}")
    Call<EcocashTransactionPaymentStatus> checkEcocashStatus(@Path("instapaymentId") long instapaymentId);
}
