/*
 * Shows the current weather and a vertical list of forecast days, reading all data from the host
 * activity held in the static activity field. newInstance stores that activity, so it must run
 * before onCreateView or populateForecast. onCreateView finds the views and fills them through
 * populateForecast only when the activity's refreshState is 1. It also attaches a
 * ForecastScrollListener, which toggles the activity's favorite button as the list scrolls.
 * Because populateForecast is public, each call rebuilds the list and the header from whatever the
 * activity holds at that moment.
 */
package app.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.adapter.WeatherAdapter;

import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ForecastFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForecastFragment extends Fragment {


    private TextView temperatureView;
    private TextView descriptionView;
    private ImageView iconView;
    private RecyclerView forecastList;
    /**
     * Static, so every ForecastFragment instance and ForecastScrollListener read the same
     * activity, which is whichever one the last newInstance call stored.
     */
    static MainTabActivity activity;
    public interface ForecastCallbacks {
    }

    /**
     * Stores tab in the static field rather than in the fragment's arguments, so the returned
     * fragment carries no state of its own.
     */
    public static ForecastFragment newInstance(MainTabActivity tab) {
        activity = tab;
        return new ForecastFragment();
    }

    /**
     * Each call builds a fresh adapter and layout manager over activity.forecastDays. The views
     * looked up in onCreateView must already be set.
     */
    public void populateForecast(){
        // WeatherAdapter keeps this list reference as given, so the number of rows is the size of
        // activity.forecastDays at bind time.
        RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> forecastAdapter = new WeatherAdapter(activity.forecastDays);
        forecastList.setAdapter(forecastAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        forecastList.setLayoutManager(layoutManager);
        forecastAdapter.notifyDataSetChanged();
        // Index 3 holds the current temperature and index 4 the condition name, so infoValues
        // needs at least five entries.
        String temperature = activity.infoValues.get(3);
        String condition = activity.infoValues.get(4);
        // A resource string, so its value follows the resource locale. It only picks a text size
        // in the switches below, and any value not listed there gets that switch's default size.
        String language = getResources().getString(R.string.language_default);
        // Unknown conditions use the sunny branch, and a null condition throws.
        switch (condition) {
            // Every case does the same steps: set the icon, size the description for the language,
            // set the description text, and pass temperature as the argument of temp_update.
            case "Clouds":
                iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.cloudy));
                // Clouds has no Română case, so Română falls to the 25sp default here.
                switch (language) {
                    case "Français":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                    case "Deutsche":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        break;
                    default:
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                        break;
                }
                descriptionView.setText(R.string.clouds);
                temperatureView.setText(activity.getString(R.string.temp_update, temperature));
                break;
            case "Snow":
                iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.snow));
                switch (language) {
                    case "Română":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        break;
                    case "Français":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                        break;
                    case "Deutsche":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        break;
                    default:
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                        break;
                }
                descriptionView.setText(R.string.snow);
                temperatureView.setText(activity.getString(R.string.temp_update, temperature));
                break;
            case "Rain":
                iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.rainy));
                switch (language) {
                    case "Română":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                        break;
                    case "Français":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                        break;
                    case "Deutsche":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                        break;
                    default:
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                        break;
                }
                descriptionView.setText(R.string.rain);
                temperatureView.setText(activity.getString(R.string.temp_update, temperature));
                break;
            default:
                iconView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.sunny));
                // Unlike the other cases, the default size here (32sp) is smaller than both the
                // Français (34sp) and Deutsche (39sp) sizes.
                switch (language) {
                    case "Română":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                        break;
                    case "Français":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                        break;
                    case "Deutsche":
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
                        break;
                    default:
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                        break;
                }
                descriptionView.setText(R.string.sunny);
                temperatureView.setText(activity.getString(R.string.temp_update, temperature));
                break;
        }
    }

    /**
     * The fragment framework needs an empty public constructor to recreate the fragment.
     */
    public ForecastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forecast_info, container, false);
        forecastList = view.findViewById(R.id.content_recycler);
        temperatureView = view.findViewById(R.id.weather_temperature);
        descriptionView = view.findViewById(R.id.weather_description);
        iconView = view.findViewById(R.id.weatherImg);
        // For any refreshState other than 1, the views keep their layout defaults, and the list
        // has no adapter.
        if(activity.refreshState == 1){
            populateForecast();
        }
        // Each onCreateView inflates a new RecyclerView, so each list gets exactly one listener.
        forecastList.addOnScrollListener(new ForecastScrollListener(this));
        return view;
    }
}
