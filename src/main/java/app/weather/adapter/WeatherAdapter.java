package app.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.models.RecentLocation;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One card per list entry, where position 0 is today and each later position is one day further
 * ahead.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

    private ArrayList<RecentLocation> items;
    private String todayLabel;
    private String tomorrowLabel;

    /**
     * The caller's list is kept by reference, so later changes to it are shown only after a notify
     * call.
     */
    public WeatherAdapter(ArrayList<RecentLocation> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder vh, int position) {
        RecentLocation item = items.get(position);
        vh.bindWeather(item);
        vh.showDay(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        // The labels are refreshed from resources each time a holder is created, and showDay reads
        // them from every holder.
        todayLabel = vg.getResources().getString(R.string.today_weather);
        tomorrowLabel = vg.getResources().getString(R.string.tomorrow_weather);
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.weather_card, vg, false);

        WeatherViewHolder weatherViewHolder = new WeatherViewHolder(v);
        return weatherViewHolder;
    }


    public class WeatherViewHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;
        private TextView dayView;
        private TextView summaryView;
        private TextView maxTempView;
        private TextView minTempView;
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
         * Positions 0 and 1 use fixed labels. Later positions show the weekday i days from today;
         * for example, 3 on a Monday gives Thursday. Names are Romanian when the default locale
         * starts with "ro" and English otherwise.
         */
        public void showDay(int i) {
            String nowDate;
            if(Locale.getDefault().toString().startsWith("ro")){
                dayFormat = new SimpleDateFormat("EEEE", new Locale("ro"));
            }
            else{
                dayFormat = new SimpleDateFormat("EEEE", new Locale("en"));
            }
            if(i == 0){
                nowDate = todayLabel;
            }
            else if(i == 1){
                nowDate = tomorrowLabel;
            }
            else{
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DATE, i);
                Date date=calendar.getTime();
                String dayOfTheWeek = dayFormat.format(date);
                // Upper-cases only the first character, since some locales give lowercase weekday
                // names.
                nowDate = dayOfTheWeek.substring(0,1).toUpperCase() + dayOfTheWeek.substring(1);
            }
            dayView.setText(nowDate);
        }

        public void bindWeather(RecentLocation loc) {
            // Any condition other than Clouds, Snow or Rain falls back to the sunny icon and text.
            // A null condition throws.
            switch (loc.getCondition()) {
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
            // Temperatures are whole numbers with a degree sign and no unit letter.
            maxTempView.setText(Integer.toString(loc.getMaxTemp()) + "°");
            minTempView.setText(Integer.toString(loc.getMinTemp()) + "°");
        }

    }
}
