/*
 * Posts a UserFeedback as the body of SaveInstapayFeedback and reads the server's FeedbackResponse
 * through a Retrofit Call.
 */
package zw.co.afrosoft.instapay.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import zw.co.afrosoft.instapay.network.model.FeedbackResponse;
import zw.co.afrosoft.instapay.network.model.UserFeedback;

public interface FeedbackAPIService {

    String BASE_URL = "InstapayFeedback.svc/json/";

    @POST("SaveInstapayFeedback")
    Call<FeedbackResponse> sendFeedBack(@Body UserFeedback userFeedback);

}
