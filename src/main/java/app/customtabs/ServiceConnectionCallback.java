package app.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service of a browser connects or goes away.
 */
public interface ServiceConnectionCallback {

    void onClientConnected(CustomTabsClient client);

    void onDisconnected();

}
