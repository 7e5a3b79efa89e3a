/*
 * Loads a list of LightBulb messages from a full relative path, with the int id placed in the last
 * path segment.
 */
package zw.co.afrosoft.instapay.network.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import zw.co.afrosoft.instapay.network.model.LightBulb;

public interface LightBulbService {

    @GET("Contracts/LightBulbContract.svc/json/GetLightBulbsAfterId/{id}")
    Call<List<LightBulb>> getLightBulbs(@Path("id") int id);
}
