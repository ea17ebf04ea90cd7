/*
 * Opens urls in Custom Tabs and holds one bound Custom Tabs service connection. The static
 * launchUrl stands alone: it picks a browser package through CustomTabsHelper or hands the url to
 * a fallback. For the instance side, bind starts the connection and the connection events arrive
 * through onClientConnected and onDisconnected. Those events set or clear the client and forward
 * to the optional Listener. getSession only yields a session after a client has connected, and
 * unbind must get the same Activity that bind used.
 */
package app.data;

import android.app.Activity;
import android.net.Uri;

import app.customtabs.ServiceConnectionCallback;
import app.customtabs.TabsServiceConnection;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabsManager implements ServiceConnectionCallback {


    /**
     * When a package is found, the intent is pinned to it before launching. If none is found and
     * no fallback is given, nothing is opened.
     */
    public static void launchUrl(final Activity activity, CustomTabsIntent customTabsIntent, Uri uri, FallbackLauncher fallback) {
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        // no browser supports Custom Tabs: hand the url to the fallback
        if (packageName == null) {
            if (fallback != null) {
                fallback.launch(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    private CustomTabsClient client;
    private CustomTabsServiceConnection connection;
    private CustomTabsSession session;

    public void bind(Activity activity){
        // Binding is skipped while a connection is bound, connected or not yet; unbind releases it.
        if ( connection != null ) return;
        String packageName = CustomTabsHelper.getPackageNameToUse( activity );

        if ( packageName == null ) return;

        connection = new TabsServiceConnection(this);

        CustomTabsClient.bindCustomTabsService(
                activity,
                packageName,
                connection
        );
    }

    public void unbind(Activity activity){
        if ( connection == null ) return;

        // unbindService needs the exact connection object that was bound, so the fields are
        // cleared only afterwards. That lets a later bind create a fresh connection.
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }

    @Override
    public void onClientConnected(CustomTabsClient client) {
        this.client = client;
        // Warm-up is requested as soon as the client arrives, with 0 as the flags argument.
        this.client.warmup(0L);

        if ( listener != null ) listener.onConnected();
    }

    @Override
    public void onDisconnected(){
        this.client = null;
        // The session belongs to the lost client. The connection field is kept, so bind stays a
        // no-op until unbind is called.
        this.session = null;

        if ( listener != null ) listener.onDisconnected();
    }

    private Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A session is built lazily, once per client, and reused after that. The result is null before
     * a client connects and after a disconnect or unbind, so callers must handle null.
     */
    public CustomTabsSession getSession(){
        if ( client == null ) session = null;
        else if ( session == null ) session = client.newSession(null);

        return session;
    }

    public interface Listener {

        void onConnected();

        void onDisconnected();

    }

    public interface FallbackLauncher {

        void launch(Activity activity, Uri uri);

    }

}
