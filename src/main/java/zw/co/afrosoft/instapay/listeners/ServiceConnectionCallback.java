package zw.co.afrosoft.instapay.listeners;

import android.support.customtabs.CustomTabsClient;

/**
 * Relays Custom Tabs service connection state to whoever needs the client.
 */
public interface ServiceConnectionCallback {
    // Called when the service is connected
    void onServiceConnected(CustomTabsClient client);
    // Called when the service is disconnected
    void onServiceDisconnected();
}
