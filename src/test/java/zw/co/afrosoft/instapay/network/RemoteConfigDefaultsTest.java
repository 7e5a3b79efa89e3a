/*
 * Launches MainActivity, then checks that Remote Config returns the support number default and
 * that a new APIClientManager's HTTP client has 30-second connect, read and write timeouts.
 */
package zw.co.afrosoft.instapay.network;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import zw.co.afrosoft.instapay.AppTest;
import zw.co.afrosoft.instapay.MainActivity;

import static org.junit.Assert.assertEquals;

public class RemoteConfigDefaultsTest extends AppTest {

    @Test
    public void launchSetsTheDefaultsThatSupportAndTimeoutsUse() {
        // The defaults are loaded during the launch, so the config is queried only after it.
        Robolectric.buildActivity(MainActivity.class).setup();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals("263771234567", config.getString("support_number"));
        APIClientManager manager = new APIClientManager();
        assertEquals(30_000, manager.retrofitClient.connectTimeoutMillis());
        assertEquals(30_000, manager.retrofitClient.readTimeoutMillis());
        assertEquals(30_000, manager.retrofitClient.writeTimeoutMillis());
    }
}
