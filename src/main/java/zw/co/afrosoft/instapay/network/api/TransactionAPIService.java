/*
 * Fetches the TransactionSummary of one transaction with the long id placed in the path;
 * setStatusDescription maps the summary's numeric Status to display text.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.TransactionSummary;

public interface TransactionAPIService {

    String BASE_URL = "Transactions/InstapayTransactions.svc/json/";

    @GET("GetInstapayClientTransactionSummary/{transactionId}")
    Call<TransactionSummary> getTransactionStatus(@Path("transactionId") long transactionId);

}
