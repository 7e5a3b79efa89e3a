/*
 * Reads the service catalogue in three forms: the modules of one category wrapped in a
 * ServiceModuleActionResult, the flat list of active categories, or the categories with their
 * modules nested inside them.
 */
package zw.co.afrosoft.instapay.network.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.ServiceModuleActionResult;
import zw.co.afrosoft.instapay.network.model.ServiceModuleCategoryNested;
import zw.co.afrosoft.instapay.network.model.ServiceModuleCatergory;

public interface ServiceModuleService {

    /**
     * The category id is a String path value, while ServiceModule stores CategoryId as an int, so
     * an int id must be turned into text first.
     */
    @GET("Contracts/ServiceModuleContract.svc/json/GetServiceModuleByCategoryId/{categoryId}")
    Call<ServiceModuleActionResult> getServiceModuleByCategoryId(@Path("categoryId") String categorId);

    @GET("Contracts/ServiceModuleCategoryContract.svc/json/GetActiveServiceModuleCatergories")
    Call<List<ServiceModuleCatergory>> getActiveServiceModuleCatergories();

    @GET("Contracts/ServiceModuleCategoryContract.svc/json/GetActiveServiceModuleCatergoriesNestedServiceModule")
    Call<List<ServiceModuleCategoryNested>> getServiceModuleCategoryNested();


}
