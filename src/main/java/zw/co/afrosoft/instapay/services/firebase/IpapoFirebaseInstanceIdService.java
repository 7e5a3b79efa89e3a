package zw.co.afrosoft.instapay.services.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

/**
 * Called when the FCM registration token is created or rotated; the newest token overwrites the
 * stored preference.
 */
public class IpapoFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferencesUtils.getInstance(this).setPrefsFirebaseToken(refreshedToken);
        Log.e("FIREBASE", "Saved token");
    }
}
