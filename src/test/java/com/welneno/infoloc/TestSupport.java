package com.welneno.infoloc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.welneno.infoloc.stubs.StandInServer;

import java.util.function.BooleanSupplier;

import app.net.http.request.RequestQueueProvider;

/**
 * What several tests share: the web-service stand-in, and waiting for answers that arrive on the
 * paused main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in on a free port and sends the app's web requests to it. */
    public static StandInServer startServices() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(RequestQueueProvider.SERVICE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stopServices(StandInServer server) {
        System.clearProperty(RequestQueueProvider.SERVICE_URL_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until done holds or the time is up; returns done's last value. */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Play services keep their connection manager (holding the first test's application) in a static
     * field between tests; a fresh one is made for each test.
     */
    public static void resetGoogleApiManager() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.google.android.gms.common.api.internal.GoogleApiManager")
                .getDeclaredField("zaic");
        f.setAccessible(true);
        f.set(null, null);
    }
}
