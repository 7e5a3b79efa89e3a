/*
 * Passes Custom Tabs service connect and disconnect events on to a callback that is held only
 * weakly, so that this connection does not keep the callback's owner alive. Once the owner is
 * garbage collected, later events are dropped without any error.
 */
package zw.co.afrosoft.instapay.customtabs;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

import zw.co.afrosoft.instapay.listeners.ServiceConnectionCallback;

public class ServiceConnection extends CustomTabsServiceConnection {
    /**
     * Cleared once the callback is garbage collected, so each event handler reads it again and
     * skips a null result.
     */
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceConnectionCallback connection = mConnectionCallback.get();
        if (connection != null) {
            connection.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback connection = mConnectionCallback.get();
        if (connection != null) {
            connection.onServiceDisconnected();
        }
    }
}
