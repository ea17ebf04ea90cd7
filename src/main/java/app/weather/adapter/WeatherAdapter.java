/*
 * Binds a list of ForecastDay items to weather cards in a RecyclerView, one card per item in list
 * order. Each bind first sets the icon, summary and temperatures from the item, then sets a day
 * label from the position alone. The today and tomorrow labels are loaded in onCreateViewHolder,
 * which runs before the first bind, so showDay can use them.
 */
package app.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.models.ForecastDay;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

    /**
     * Held as given, so later changes to the caller's list appear once the adapter is notified.
     */
    private ArrayList<ForecastDay> items;
    /**
     * Overwritten on every holder creation; each holder reads the adapter's current value when
     * showDay runs.
     */
    private String todayLabel;
    private String tomorrowLabel;

    public WeatherAdapter(ArrayList<ForecastDay> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        // The label depends only on position, so row 0 is labelled today whatever the item holds.
        holder.bindWeather(items.get(position));
        holder.showDay(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Read from the parent's resources, so these labels follow the resource locale, while
        // weekday names in showDay follow Locale.getDefault.
        todayLabel = parent.getResources().getString(R.string.today_weather);
        tomorrowLabel = parent.getResources().getString(R.string.tomorrow_weather);
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_card, parent, false);

        return new WeatherViewHolder(cardView);
    }


    public class WeatherViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;
        private TextView dayView;
        private TextView summaryView;
        private TextView maxTempView;
        private TextView minTempView;
        /**
         * Rebuilt on every showDay call.
         */
        SimpleDateFormat dayFormat;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.weather_icon);
            dayView = itemView.findViewById(R.id.weather_day);
            summaryView= itemView.findViewById(R.id.weather_summary);
            maxTempView = itemView.findViewById(R.id.weather_max_temp);
            minTempView = itemView.findViewById(R.id.weather_min_temp);
        }

        /**
         * Positions 0 and 1 use fixed labels. Later positions show the weekday that many days ahead;
         * for example, 3 on a Monday gives Thursday. Names are Romanian when the default locale
         * starts with "ro" and English otherwise.
         */
        public void showDay(int position) {
            String dayLabel;
            // A default locale such as "ro_RO" starts with "ro"; any other, such as "fr_FR", gets
            // English weekday names.
            if(Locale.getDefault().toString().startsWith("ro")){
                dayFormat = new SimpleDateFormat("EEEE", new Locale("ro"));
            }
            else{
                dayFormat = new SimpleDateFormat("EEEE", new Locale("en"));
            }
            if(position == 0){
                dayLabel = todayLabel;
            }
            else if(position == 1){
                dayLabel = tomorrowLabel;
            }
            else{
                GregorianCalendar calendar = new GregorianCalendar();
                // Adds position days to the current date; the calendar handles month and year
                // rollover.
                calendar.add(Calendar.DATE, position);
                Date date=calendar.getTime();
                String dayOfTheWeek = dayFormat.format(date);
                // English names already start in upper case, so this only changes lower-case
                // names, as "joi" becomes "Joi".
                dayLabel = dayOfTheWeek.substring(0,1).toUpperCase() + dayOfTheWeek.substring(1);
            }
            dayView.setText(dayLabel);
        }

        public void bindWeather(ForecastDay day) {
            // Any condition other than Clouds, Snow or Rain gets the sunny icon and text, as in
            // ForecastFragment's header.
            switch (day.getCondition()) {
                case "Clouds":
                    iconView.setImageResource(R.drawable.cloudy_mini);
                    summaryView.setText(R.string.clouds);
                    break;
                case "Snow":
                    iconView.setImageResource(R.drawable.snow_mini);
                    summaryView.setText(R.string.snow);
                    break;
                case "Rain":
                    iconView.setImageResource(R.drawable.rainy_mini);
                    summaryView.setText(R.string.rain);
                    break;
                default:
                    iconView.setImageResource(R.drawable.sunny_mini);
                    summaryView.setText(R.string.sunny);
                    break;
            }
            // Temperatures are whole numbers shown with a degree sign, so -3 appears as "-3°".
            maxTempView.setText(Integer.toString(day.getMaxTemp()) + "°");
            minTempView.setText(Integer.toString(day.getMinTemp()) + "°");
        }

    }
}
