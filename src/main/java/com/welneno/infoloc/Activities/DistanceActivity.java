/*
 * Lets the user pick two places and shows the distance between them in two ways: a straight-line
 * figure computed locally with the haversine formula, and a route distance requested from the
 * Google Directions web service. onCreate picks a theme from preferences before the layout is
 * inflated, wires the back button and both location pickers, and writes zero distances in the unit
 * set by the unit_elevation preference. Picker results return through onActivityResult, which
 * fills one coordinate pair per request code. Once both pairs exist, every later result starts a
 * RouteFetchTask and rewrites the straight-line text. RouteFetchTask replaces the route text with
 * a progress bar, and showDistanceResult swaps them back and shows distanceResult.
 */
package com.welneno.infoloc.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.welneno.infoloc.R;
import com.google.android.libraries.places.api.model.Place;

import app.net.http.request.JsonApiRequest;
import app.net.http.request.RequestQueueProvider;
import app.res.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DistanceActivity extends AppCompatActivity {

    /**
     * onActivityResult compares the incoming request code with these two values to decide whether
     * a result fills the first or the second location.
     */
    int requestCodeOne = 1, requestCodeTwo = 2;
    SharedPreferences preferences;
    private int animationDuration;
    TextView locationOneView, locationTwoView;
    private TextView distanceText, straightDistanceText;
    String distanceResult;
    /**
     * Boxed so that null means a location has not been chosen yet; the distance code runs only
     * when all four are non-null, because calculateDistance unboxes them.
     */
    private Double latitude_1, longitude_1, latitude_2, longitude_2;
    private View progressBar;

    /**
     * The color_bar preference, true by default, selects the Bar variant of each theme pair; both
     * the seasonal and the fixed theme choices go through here.
     */
    private void applyTheme(int barResourceId, int resourceId) {
        if (preferences.getBoolean("color_bar", true)) {
            this.setTheme(barResourceId);
        } else {
            this.setTheme(resourceId);
        }
    }

    /**
     * The month is formatted as two digits from the current time in the default time zone, so the
     * season changes at local midnight on the first of the month; a string outside the twelve
     * cases gets the default theme.
     */
    private void applySeasonalTheme() {
        String currentMonth;
        Date date = new Date();
        SimpleDateFormat month = new SimpleDateFormat("MM");
        currentMonth = month.format(date);

        switch (currentMonth) {
            case "12":
            case "01":
            case "02":
                applyTheme(R.style.AppThemeWinterBar, R.style.AppThemeWinter);
                break;
            case "03":
            case "04":
            case "05":
                applyTheme(R.style.AppThemeSpringBar, R.style.AppThemeSpring);
                break;
            case "06":
            case "07":
            case "08":
                applyTheme(R.style.AppThemeSummerBar, R.style.AppThemeSummer);
                break;
            case "09":
            case "10":
            case "11":
                applyTheme(R.style.AppThemeFallBar, R.style.AppThemeFall);
                break;
            default:
                applyTheme(R.style.AppThemeDefaultBar, R.style.AppThemeDefault);
        }
    }

    // actualizare UI cu rezultatul distantei
    final void showDistanceResult() {
        // Reverses RouteFetchTask.onPreExecute: the route text view receives distanceResult and
        // becomes visible again, and the progress bar leaves the layout.
        distanceText.setText(distanceResult);

        progressBar.setVisibility(View.GONE);
        distanceText.setVisibility(View.VISIBLE);
    }

    // distanta pe harta, in linie dreapta
    public double calculateDistance() {
        // Haversine great-circle distance in metres, using a mean Earth radius of 6371000 m; the
        // differences are taken in degrees and converted afterwards, which gives the same radians.
        // Example: (0, 0) to (0, 1) gives a = sin²(0.5°) ≈ 7.615e-5 and c ≈ 0.017453 rad, so about
        // 111195 m.
        Double latDiff = latitude_2 - latitude_1;
        Double lonDiff = longitude_2 - longitude_1;
        Double lat1Rad = Math.toRadians(latitude_1);
        Double lat2Rad = Math.toRadians(latitude_2);
        Double latDiffRad = Math.toRadians(latDiff);
        Double lonDiffRad = Math.toRadians(lonDiff);

        Double a = Math.sin(latDiffRad / 2) * Math.sin(latDiffRad / 2) + Math.cos(lat1Rad) * Math.cos(lat2Rad)
                * Math.sin(lonDiffRad / 2) * Math.sin(lonDiffRad / 2);

        double radius = 6371000, c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return c * radius;
    }

    // rezultat activitate date din locatii
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent googleData) {
        // A unit_elevation value of "-1", which is also the default, selects metres and kilometres
        // below; any other value selects feet and miles.
        String finalDistance, distanceUnit = preferences.getString("unit_elevation", "-1");

        // A cancelled picker brings a different result code and leaves the stored coordinates and
        // labels as they were; super.onActivityResult runs in every case.
        if (resultCode == RESULT_OK) {
            Place googlePlace;
            if (requestCode == requestCodeOne) {
                googlePlace = AppConfig.getPlaceFromIntent(googleData);
                latitude_1 = googlePlace.getLatLng().latitude;
                longitude_1 = googlePlace.getLatLng().longitude;

                // locatie custom
                if (googlePlace.getName().toString().contains("\"N")) {
                    // A name containing the text "N is replaced by the place's own coordinates,
                    // each shortened by MainTabActivity.shortCoordinate and joined with a comma.
                    locationOneView.setText(MainTabActivity.shortCoordinate(latitude_1.toString()) + ", " + MainTabActivity.shortCoordinate(longitude_1.toString()));
                }
                else {
                    locationOneView.setText(googlePlace.getName());
                }
                // Fades the label in; the listener shows it as the fade starts.
                locationOneView.animate().alpha(1.0F)
                        .setDuration(animationDuration)
                        .setListener(new DistanceLocationOneShowListener(this));
            }
            else if (requestCode == requestCodeTwo) {
                googlePlace = AppConfig.getPlaceFromIntent(googleData);
                latitude_2 = googlePlace.getLatLng().latitude;
                longitude_2 = googlePlace.getLatLng().longitude;

                if (googlePlace.getName().toString().contains("\"N")) {
                    locationTwoView.setText(MainTabActivity.shortCoordinate(latitude_2.toString()) + ", " + MainTabActivity.shortCoordinate(longitude_2.toString()));
                }
                else {
                    locationTwoView.setText(googlePlace.getName());
                }
                locationTwoView.animate().alpha(1.0F)
                        .setDuration(animationDuration)
                        .setListener(new DistanceLocationTwoShowListener(this));
            }

            // calculare distanta in linie dreapta
            if (latitude_1 != null && longitude_1 != null && latitude_2 != null && longitude_2 != null) {
                // cerere rute pentru distanta parcursa
                new RouteFetchTask().execute();

                // Reached after either pick once both points exist, so changing one location
                // recomputes both distances. The route task has just started and runs separately.
                // The cast drops fractional metres, e.g. 4567.9 becomes 4567.
                Integer distanceInMeters = (int) calculateDistance();
                // Edge values: exactly 1000 m still prints "1000 m", and exactly 10000 m prints
                // "10 km".
                if (distanceUnit.equals("-1")) {
                    // Below 10000 m: above 1000 m it shows the first two digits as "d.d km", e.g.
                    // 4567 -> "4.5 km" (truncated, not rounded). From 10000 it shows whole km.
                    finalDistance = distanceInMeters < 10000
                            ? (distanceInMeters > 1000 ?
                            distanceInMeters.toString().substring(0, 1) + "." + distanceInMeters.toString().substring(1, 2) + " km"
                            : distanceInMeters.toString() + " m")
                            : distanceInMeters / 1000 + " km";
                }
                else {
                    // Thousandths of a mile (1609.3 m each), formatted with the same digit-splitting
                    // as the metric branch; up to one mile, in feet at 5.28 ft per thousandth.
                    distanceInMeters = (int) (distanceInMeters * 10000L / 16093);
                    // From here the variable holds thousandths of a mile; the long multiplication
                    // keeps large metre counts from overflowing int before the division. Example:
                    // 5000 m gives 50000000 / 16093 = 3106, shown as "3.1 mi"; 500 m gives 310,
                    // shown as 310 * 5280 / 1000 = 1636 ft.
                    finalDistance = distanceInMeters < 10000
                            ? (distanceInMeters > 1000 ?
                            distanceInMeters.toString().substring(0, 1) + "." + distanceInMeters.toString().substring(1, 2) + " mi"
                            : (distanceInMeters * 5280 / 1000) + " ft")
                            : distanceInMeters / 1000 + " mi";
                }
                // Only the straight-line text is written here; in this class distanceText changes
                // its text only in onCreate and showDistanceResult.
                straightDistanceText.setText(finalDistance);
            }
        }
        super.onActivityResult(requestCode, resultCode, googleData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded first because the theme choice reads it, and setTheme has to run before
        // super.onCreate inflates anything.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int barResourceId, resourceId;
        final String apiKey = "YOUR_API_KEY", secondaryApiKey = "YOUR_SECONDARY_API_KEY";

        // selecteaza culoarea aleasa de user
        if (preferences.getBoolean("theme_check", false)) {
            // theme_check switches to the seasonal theme and bypasses the fixed palette choice
            // below.
            applySeasonalTheme();
        }
        else {
            // The theme preference holds a string index: "0" to "8" each pick a fixed palette, and
            // any other value, including the default "10", picks the default theme.
            if (preferences.getString("theme", "10").equals("0")) {
                barResourceId = R.style.AppThemeSpringBar;
                resourceId = R.style.AppThemeSpring;
            }
            else if (preferences.getString("theme", "10").equals("1")) {
                barResourceId = R.style.AppThemeSummerBar;
                resourceId = R.style.AppThemeSummer;
            }
            else if (preferences.getString("theme", "10").equals("2")) {
                barResourceId = R.style.AppThemeFallBar;
                resourceId = R.style.AppThemeFall;
            }
            else if (preferences.getString("theme", "10").equals("3")) {
                barResourceId = R.style.AppThemeWinterBar;
                resourceId = R.style.AppThemeWinter;
            }
            else if (preferences.getString("theme", "10").equals("4")) {
                barResourceId = R.style.AppThemeTealBar;
                resourceId = R.style.AppThemeTeal;
            }
            else if (preferences.getString("theme", "10").equals("5")) {
                barResourceId = R.style.AppThemePurpleBar;
                resourceId = R.style.AppThemePurple;
            }
            else if (preferences.getString("theme", "10").equals("6")) {
                barResourceId = R.style.AppThemePinkBar;
                resourceId = R.style.AppThemePink;
            }
            else if (preferences.getString("theme", "10").equals("7")) {
                barResourceId = R.style.AppThemeCyanBar;
                resourceId = R.style.AppThemeCyan;
            }
            else if (preferences.getString("theme", "10").equals("8")) {
                barResourceId = R.style.AppThemeOrangeBar;
                resourceId = R.style.AppThemeOrange;
            }
            else {
                barResourceId = R.style.AppThemeDefaultBar;
                resourceId = R.style.AppThemeDefault;
            }
            applyTheme(barResourceId, resourceId);
        }

        // Runs only after setTheme, so the layout below is inflated with the chosen theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);

        findViewById(R.id.backBtnDistance).setOnClickListener(new DistanceBackClickListener(this));

        AppConfig.PlacesConfig placesConfig = new AppConfig.PlacesConfig();
        placesConfig.setApiKey(apiKey);
        placesConfig.setSecondaryApiKey(secondaryApiKey);

        findViewById(R.id.choose_location_1).setOnClickListener(new DistanceLocationOneClickListener(this, placesConfig));
        findViewById(R.id.choose_location_2).setOnClickListener(new DistanceLocationTwoClickListener(this, placesConfig));

        distanceText = findViewById(R.id.distance_text_view);
        straightDistanceText = findViewById(R.id.distance_straight);

        // Zero placeholders in the chosen unit; only the metric route text adds the zero-minutes
        // string on a second line.
        if (preferences.getString("unit_elevation", "-1").equals("-1")) {
            distanceText.setText("0 km" + "\n(" + getResources().getString(R.string.zero_minutes) + ")");
            straightDistanceText.setText("0 km");
        }
        else {
            distanceText.setText("0 mi");
            straightDistanceText.setText("0 mi");
        }

        // Fade duration for the location labels, taken from the platform's short animation time;
        // the views looked up below are the ones onActivityResult and RouteFetchTask use.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        locationOneView = findViewById(R.id.location_one);
        locationTwoView = findViewById(R.id.location_two);
        progressBar = findViewById(R.id.progressBarDistance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests a route between the two stored points. onPreExecute runs on the UI thread and hides
     * the route text behind the progress bar. doInBackground only builds a GET request and adds it
     * to the queue from RequestQueueProvider, then returns, so the answer reaches the response or
     * error listener later, each constructed with this task.
     */
    class RouteFetchTask extends AsyncTask<Void, Void, Void> {
        final DistanceActivity distanceActivity = DistanceActivity.this;

        private RouteFetchTask() {}

        @Override
        protected Void doInBackground(Void... voids) {
            String googleAPIBase = "https://maps.googleapis.com/maps/api/directions/json";
            final String apiKey = "YOUR_API_KEY";
            // Coordinates are joined with Double.toString, e.g.
            // origin=45.5,25.25&destination=46.0,24.75, and the key parameter follows.
            String origin = "origin=" + latitude_1 + "," + longitude_1;
            String destination = "&destination=" + latitude_2 + "," + longitude_2;
            String apiKeyString = "&key=" + apiKey;
            String currentURL = googleAPIBase + "?" + origin + destination + apiKeyString;
            System.out.println(googleAPIBase + "?" + origin + destination);

            JsonApiRequest request = new JsonApiRequest(Request.Method.GET, currentURL, null,
                    new DistanceRouteResponseListener(this), new DistanceRouteErrorListener(this));
            RequestQueueProvider.obtain(DistanceActivity.this).add(request);

            return null;
        }

        @Override
        protected void onPreExecute() {
            distanceText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
}
