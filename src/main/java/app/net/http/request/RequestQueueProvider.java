package app.net.http.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Hands out the one Volley queue that every screen shares.
 */
public final class RequestQueueProvider {

    /**
     * System property with the base URL of a server that answers for the web services; when it is
     * set, every request goes there with its own path and query.
     */
    public static final String SERVICE_URL_PROPERTY = "infoloc.service.url";

    private static RequestQueue queue;
    private static Context queueContext;

    private RequestQueueProvider() {
    }

    public static synchronized RequestQueue obtain(Context context) {
        // One queue per application: a new application (a new process) gets a queue of its own.
        if (queue == null || queueContext != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            queueContext = context.getApplicationContext();
            File cacheDir = new File(queueContext.getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir),
                    new BasicNetwork(new HurlStack(new ServiceUrlRewriter())));
            queue.start();
        }
        return queue;
    }

    /**
     * Keeps the path and query of a URL and swaps its scheme and host for the configured base URL.
     */
    static final class ServiceUrlRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            String base = System.getProperty(SERVICE_URL_PROPERTY);
            if (base == null || base.isEmpty()) {
                return originalUrl;
            }
            int hostStart = originalUrl.indexOf("://");
            int pathStart = hostStart < 0 ? -1 : originalUrl.indexOf('/', hostStart + 3);
            String pathAndQuery = pathStart < 0 ? "/" : originalUrl.substring(pathStart);
            return base.endsWith("/") ? base.substring(0, base.length() - 1) + pathAndQuery : base + pathAndQuery;
        }
    }
}
