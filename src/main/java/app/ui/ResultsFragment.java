/*
 * Shows location details for the host activity: altitude, coordinates, weather readings, sun
 * times, an optional route distance and, in location mode 1, a live local clock and a web search
 * card. onCreateView finds the views and wires the click and scroll listeners, which read this
 * fragment's package-private fields and the static activity. updateInfo fills everything from
 * activity.infoValues and the unit preferences, and in mode 1 it starts a ClockTickRunnable chain
 * on a Handler. newInstance must run first so that activity is set, and updateInfo needs the views
 * that onCreateView finds.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ResultsFragment extends Fragment {

    private TextView altitudeView;
    private TextView pressureView;
    private TextView sunriseView;
    private TextView sunsetView;
    private TextView windView;
    private TextView cloudinessView;
    private TextView searchWebView;
    private CardView distanceCard;
    private TextView distanceView;
    /**
     * Copied from activity.timeZoneId in location mode 1. Each ClockTickRunnable captures it
     * when its chain starts and stops ticking once the activity's timeZoneId no longer matches.
     */
    String timeZoneId;
    private TextView humidityView;
    /**
     * Package-private so SearchClickListener can read the shown, shortened coordinates.
     */
    TextView latView;
    TextView longView;
    private ImageView directionsImage;
    private NestedScrollView scrollView;
    private View coordinatesView;
    private View searchCard;
    private View timeCard;
    /**
     * ClockTickRunnable reads and rewrites this view once a second while its zone id still
     * matches.
     */
    TextView timeView;
    /**
     * Either 0 or 1, the last favorite button visibility sent by ScrollChangeListener.
     */
    int scrollState = 0;
    /**
     * The full coordinates, read by NavigateClickListener; only the shown texts are cut to six
     * characters.
     */
    String latitude;
    String longitude;
    /**
     * Set by newInstance and shared by every instance and by the listener classes, which reach it
     * as ResultsFragment.activity.
     */
    static MainTabActivity activity;

    /**
     * Status 0 disables both the coordinates view and the search card; any other value enables
     * both.
     */
    public void setInteractionEnabled(int status) {
        if (status == 0) {
            coordinatesView.setEnabled(false);
            searchCard.setEnabled(false);
        } else {
            coordinatesView.setEnabled(true);
            searchCard.setEnabled(true);
        }
    }

    /**
     * Joins the shortened texts, not the full fields. For example, latitude "44.43952" and
     * longitude "26.10254" give "44.439, 26.102".
     */
    public String getCoordinates() {
        return latView.getText().toString() + ", " + longView.getText().toString();
    }

    /**
     * Fills the views from infoValues by index: 0 altitude, 1 latitude, 2 longitude, 5 humidity,
     * 6 pressure, 7 sunrise, 8 sunset, 9 wind, 10 cloudiness. The list needs at least eleven
     * entries.
     */
    public void updateInfo() {
        // The distance card shows only in mode 1, and only when the route distance is neither "0" nor
        // "0m".
        if (MainTabActivity.locationMode == 1 && (!ResultsFragment.activity.routeDistance.equals("0")) && (!ResultsFragment.activity.routeDistance.equals("0m"))) {
            distanceView.setText(activity.routeDistance);
            distanceCard.setVisibility(View.VISIBLE);
        } else {
            distanceCard.setVisibility(View.GONE);
        }
        // An unset key yields "-1" and so the car icon. This uses the same "0"/"1" mapping that
        // NavigateClickListener turns into a mode letter.
        String transportMethod = activity.prefs.getString("transport", "-1");
        switch (transportMethod) {
            case "0":
                directionsImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_directions_walk_white_24dp));
                break;
            case "1":
                directionsImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_directions_bike_white_24dp));
                break;
            default:
                directionsImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_directions_car_white_24dp));
                break;
        }
        // Indices 3 and 4 are skipped here because ForecastFragment reads them as temperature and
        // condition.
        String altitude = activity.infoValues.get(0);
        latitude = activity.infoValues.get(1);
        longitude = activity.infoValues.get(2);
        String humidity = activity.infoValues.get(5);
        String pressure = activity.infoValues.get(6);
        String sunrise = activity.infoValues.get(7);
        String sunset = activity.infoValues.get(8);
        String wind = activity.infoValues.get(9);
        String cloudiness = activity.infoValues.get(10);
        // The shown texts are cut by characters, not decimals. "44.43952" shows as "44.439", but
        // "-26.12345" as "-26.12".
        String latText = latitude;
        String longText = longitude;
        if (latText.length() > 6) {
            latText = latText.substring(0, 6);
        }
        if (longText.length() > 6) {
            longText = longText.substring(0, 6);
        }
        // "0" picks the feet format; any other value, including the "-1" default, picks the plain
        // altitude format.
        if (activity.prefs.getString("unit_elevation", "-1").equals("0")) {
            altitudeView.setText(activity.getString(R.string.altitude_update_feet, altitude));
        } else {
            altitudeView.setText(activity.getString(R.string.altitude_update, altitude));
        }
        latView.setText(latText);
        longView.setText(longText);
        humidityView.setText(activity.getString(R.string.humidity_update, humidity));
        // "0" selects the mmHg format, "1" atm, and anything else hPa. The number itself is
        // inserted as stored and is not converted here.
        switch (activity.prefs.getString("unit_pressure", "-1")) {
            case "0":
                pressureView.setText(activity.getString(R.string.pressure_update_mmhg, pressure));
                break;
            case "1":
                pressureView.setText(activity.getString(R.string.pressure_update_atm, pressure));
                break;
            default:
                pressureView.setText(activity.getString(R.string.pressure_update_hpa, pressure));
                break;
        }
        sunriseView.setText(sunrise);
        sunsetView.setText(sunset);
        // "0" selects the km format; every other value uses wind_update.
        if (activity.prefs.getString("unit_wind", "-1").equals("0")) {
            windView.setText(activity.getString(R.string.wind_update_km, wind));
        } else {
            windView.setText(activity.getString(R.string.wind_update, wind));
        }
        cloudinessView.setText(activity.getString(R.string.cloudiness_update, cloudiness));

        if (MainTabActivity.locationMode == 1) {
            // Must be set before the ClockTickRunnable is built, because its constructor reads
            // this field as the zone id for its chain.
            timeZoneId = activity.timeZoneId;
            searchCard.setVisibility(View.VISIBLE);
            TextView searchField = activity.findViewById(R.id.search);
            // The search field's current text is wrapped in double quotes, so Paris is shown as
            // "Paris".
            searchWebView.setText(activity.getString(R.string.search_web, "\"" + searchField.getText() + "\""));
            timeCard.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String hourFormat;
            SimpleDateFormat timeFormat;
            // "-1" selects the 12-hour pattern with an AM/PM marker; any other value, including
            // the "0" default, selects 24-hour. At 14:05 these show as 02:05 PM and 14:05.
            if (prefs.getString("hour_format", "0").equals("-1")) {
                hourFormat = "hh:mm a, dd MMMM";
            } else {
                hourFormat = "HH:mm, dd MMMM";
            }
            // Month names and the AM/PM marker come from the default locale.
            timeFormat = new SimpleDateFormat(hourFormat);
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, and the
            // clock then shows GMT time.
            timeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            Date now = new Date();
            // Filled now, so the clock does not stay empty until the first tick one second later.
            timeView.setText(timeFormat.format(now));
            // Every pass through this branch starts another tick chain. Each chain ends when the
            // activity's timeZoneId stops matching the zone id it started with.
            Handler handler = new Handler();
            ClockTickRunnable clockTickRunnable = new ClockTickRunnable(this, timeFormat, handler);
            handler.postDelayed(clockTickRunnable, 1000);
        } else {
            timeCard.setVisibility(View.GONE);
            searchCard.setVisibility(View.GONE);
        }
        // Each refill starts at the top. If the view was scrolled down, this upward jump can
        // trigger ScrollChangeListener and send visibility 0.
        scrollView.scrollTo(0,0);
    }

    public interface MainInfoCallbacks {
    }

    /**
     * Empty public constructor needed by the framework to recreate the fragment.
     */
    public ResultsFragment() {
    }

    /**
     * Like ForecastFragment.newInstance, this overwrites the shared static activity.
     */
    public static ResultsFragment newInstance(MainTabActivity tab) {
        activity = tab;
        return new ResultsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_info, container, false);
        altitudeView = view.findViewById(R.id.altitude_value);
        latView = view.findViewById(R.id.lat_text);
        longView = view.findViewById(R.id.long_text);
        humidityView = view.findViewById(R.id.humidity_value);
        pressureView = view.findViewById(R.id.pressure_value);
        sunriseView = view.findViewById(R.id.sunrise_hour);
        sunsetView = view.findViewById(R.id.sunset_hour);
        windView = view.findViewById(R.id.wind_speed);
        cloudinessView = view.findViewById(R.id.cloudiness_value);
        searchWebView = view.findViewById(R.id.search_web_textview);
        distanceCard = view.findViewById(R.id.distance_card);
        distanceView = view.findViewById(R.id.distance_text);
        directionsImage = view.findViewById(R.id.directions_image);
        timeCard = view.findViewById(R.id.card_view_time);
        timeView = view.findViewById(R.id.current_time);
        LinearLayout navigateButton = view.findViewById(R.id.navigate_button);
        // Each listener gets this fragment so it can read latitude, longitude, latView and
        // longView at click time.
        navigateButton.setOnClickListener(new NavigateClickListener(this));
        coordinatesView = view.findViewById(R.id.coordinates);
        coordinatesView.setOnClickListener(new CoordinatesClickListener(this));
        searchCard = view.findViewById(R.id.search_web_cardview);
        searchCard.setOnClickListener(new SearchClickListener(this));
        scrollView = view.findViewById(R.id.nested_layout);
        scrollView.setScrollbarFadingEnabled(false);
        // scrollState starts at 0 for each fragment, so the first downward scroll sends 1.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        // Filled only once every view that updateInfo touches is found.
        if(activity.refreshState == 1){
            updateInfo();
        }
        // Runs after any updateInfo call, so the coordinates view and search card start disabled
        // even when data was just filled. Only a later call with a nonzero status enables them.
        setInteractionEnabled(0);
        return view;
    }
}
