package com.welneno.infoloc.start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.Activities.SplashActivity;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInMap;
import com.welneno.infoloc.stubs.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as the launcher would: SplashActivity first, then each
 * activity that the app starts in turn. Prints each screen's class and visible texts and saves a
 * screenshot of each under target/screens/ (the main screen: one per bottom tab).
 *
 * The web services are answered by the stand-in server (stubs/server), the map is drawn by the
 * renderer stand-in (StandInMap), and this class plays the device: location is granted and a fix is
 * given to the main screen's own LocationCallback.
 *
 * mvn -B test -Dtest=AppStart                  a first run (the terms screen)
 * mvn -B test -Dtest=AppStart -Dreturning=true a returning user (terms accepted, tutorial seen)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    private static final double[] DEVICE = {44.4268, 26.1025};

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServices();
        StandInMap.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Boolean.getBoolean("returning")) {
            // What AcceptActivity and SplashActivity store once the terms are accepted and the tutorial shown.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("terms_conditions_privacy_policy_agree_1", true)
                    .putInt("tutorial_help", 1)
                    .commit();
        }
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(getMainLooper()).idle();
            if (activity instanceof MainTabActivity) {
                showTabs(screen, (MainTabActivity) activity);
            } else {
                show(screen + "", activity);
            }
            next = shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                System.out.println("  starts outside the app: " + next);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        TestSupport.stopServices(server);
    }

    /** Gives the main screen a fix as the fused location client would, then shows each tab once loaded. */
    private static void showTabs(int screen, MainTabActivity activity) throws Exception {
        Field callback = MainTabActivity.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(DEVICE[0]);
        fix.setLongitude(DEVICE[1]);
        fix.setTime(System.currentTimeMillis());
        ((LocationCallback) callback.get(activity)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        TestSupport.idleUntil(() -> activity.refreshState == 1, 15_000);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        for (int tab = 0; tab < tabs.getMenu().size(); tab++) {
            MenuItem item = tabs.getMenu().getItem(tab);
            tabs.setSelectedItemId(item.getItemId());
            shadowOf(getMainLooper()).idle();
            show(screen + "-" + item.getTitle(), activity);
        }
    }

    private static void show(String screen, Activity activity) throws Exception {
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished at once)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
