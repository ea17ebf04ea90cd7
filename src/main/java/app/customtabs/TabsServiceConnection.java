package app.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Hands the connected client, and the loss of the service, to the callback.
 */
public class TabsServiceConnection extends CustomTabsServiceConnection {

    private ServiceConnectionCallback callback;

    public TabsServiceConnection(ServiceConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        callback.onClientConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.onDisconnected();
    }
}
