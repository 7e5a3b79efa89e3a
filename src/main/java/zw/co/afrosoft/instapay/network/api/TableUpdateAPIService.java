/*
 * Asks the server whether a table has changed by posting a TableUpdate, and reads the answer as a
 * ServiceModuleActionResult.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import zw.co.afrosoft.instapay.network.model.ServiceModuleActionResult;
import zw.co.afrosoft.instapay.network.model.TableUpdate;

public interface TableUpdateAPIService {
    @POST("Contracts/TableUpdateContract.svc/json/IsTableUpdated")
    Call<ServiceModuleActionResult> checkTableUpdates(@Body TableUpdate tableUpdate);
    /**
     * Uses the same path, body type and result type as checkTableUpdates, so the two calls send
     * identical requests.
     */
    @POST("Contracts/TableUpdateContract.svc/json/IsTableUpdated")
    Call<ServiceModuleActionResult> checkTableUpdate(@Body TableUpdate tableUpdate);

}
