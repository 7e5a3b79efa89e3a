/*
 * Fetches the extra bill fields for a service module type by putting the string into the URL path;
 * the reply is a list of lists of key/value AdditionalBillFields.
 */
package zw.co.afrosoft.instapay.network.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.AdditionalBillFields;

public interface BillFieldsAPIService {

    String BASE_URL = "InstapayBillFields.svc/json/";

    @GET("GetAdditionalBillFields/{serviceModuleType}")
    Call<List<List<AdditionalBillFields>>> getAdditionalBillFields(@Path("serviceModuleType") String serviceModuleType);

}
