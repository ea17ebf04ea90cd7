package com.welneno.infoloc.Activities;

import android.util.Log;
import android.widget.Toast;

import com.welneno.infoloc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Parses a weather JSON reply into weatherInfo, converts it to the units chosen in preferences,
 * and appends the display strings to recentNames.
 */
class WeatherResponseListener2 implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask weatherInfo;
    final String speedUnit;
    final String tempUnit;

    WeatherResponseListener2(MainTabActivity.WeatherLoadTask weatherInfo, String str, String str2) {
        this.weatherInfo = weatherInfo;
        this.tempUnit = str;
        this.speedUnit = str2;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject object = response.getJSONArray("weather").getJSONObject(0);
            this.weatherInfo.category = object.getString("main");
            object = response.getJSONObject("main");
            this.weatherInfo.altitude = Double.valueOf(object.getDouble("temp"));
            this.weatherInfo.accuracy = Double.valueOf(object.getDouble("pressure"));
            this.weatherInfo.retryCount = Integer.valueOf(object.getInt("humidity"));
            object = response.getJSONObject("wind");
            this.weatherInfo.speed = Double.valueOf(object.getDouble("speed"));
            object = response.getJSONObject("clouds");
            this.weatherInfo.cacheHits = Integer.valueOf(object.getInt("all"));
            object = response.getJSONObject("sys");
            // sunrise and sunset are in seconds and Date needs milliseconds, so 1600000000 becomes
            // 1600000000000.
            this.weatherInfo.startTime = Long.valueOf(object.getLong("sunrise") * 1000);
            this.weatherInfo.endTime = Long.valueOf(object.getLong("sunset") * 1000);
        } catch (JSONException e) {
            Toast.makeText(this.weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.v("NOU", e.getLocalizedMessage());
        } catch (NullPointerException e2) {
            Toast.makeText(this.weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e2.printStackTrace();
        }
        // This second block runs even if parsing failed, so fields left null throw here and are
        // caught as NullPointerException.
        try {
            MainTabActivity.WeatherLoadTask weatherLoadTask;
            if (this.tempUnit.equals("0")) {
                weatherLoadTask = this.weatherInfo;
                // Unit "0" converts Celsius to Fahrenheit: 20 becomes 32 + 20*9/5 = 68. Unit "1"
                // adds 273, so 20 becomes 293.
                weatherLoadTask.altitude = Double.valueOf(32.0d + ((this.weatherInfo.altitude.doubleValue() * 9.0d) / 5.0d));
            } else if (this.tempUnit.equals("1")) {
                weatherLoadTask = this.weatherInfo;
                weatherLoadTask.altitude = Double.valueOf(this.weatherInfo.altitude.doubleValue() + 273.0d);
            }
            Date date = new Date(this.weatherInfo.startTime.longValue());
            Date date2 = new Date(this.weatherInfo.endTime.longValue());
            // Kept whole for navigation and the map camera; the information tab cuts what it shows.
            this.weatherInfo.label = this.weatherInfo.latitudeArg.toString();
            this.weatherInfo.subtitle = this.weatherInfo.longitudeArg.toString();
            // "hour_format" equal to "-1" selects the 12-hour clock with AM/PM; any other value
            // selects 24-hour time.
            if (this.weatherInfo.mainActivity.prefs.getString("hour_format", "0").equals("-1")) {
                this.weatherInfo.iconUrl = new SimpleDateFormat("hh:mm a").format(date);
                this.weatherInfo.description = new SimpleDateFormat("hh:mm a").format(date2);
            } else {
                this.weatherInfo.iconUrl = new SimpleDateFormat("HH:mm").format(date);
                this.weatherInfo.description = new SimpleDateFormat("HH:mm").format(date2);
            }
            this.weatherInfo.countryCode = Integer.toString(this.weatherInfo.retryCount.intValue());
            this.weatherInfo.message = Integer.toString(this.weatherInfo.cacheHits.intValue());
            if (this.speedUnit.equals("0")) {
                weatherLoadTask = this.weatherInfo;
                // Unit "0" turns m/s into km/h: 5 becomes 18.
                weatherLoadTask.speed = Double.valueOf(weatherLoadTask.speed.doubleValue() * 3.6d);
            }
            this.weatherInfo.title = Integer.toString(this.weatherInfo.speed.intValue());
            this.weatherInfo.summary = Integer.toString(this.weatherInfo.altitude.intValue());
            String unitPressure = this.weatherInfo.mainActivity.prefs.getString("unit_pressure", "-1");
            if (unitPressure.equals("0")) {
                weatherLoadTask = this.weatherInfo;
                // Unit "0" turns hPa into mmHg: 1013 / 1.33322 = 759.8, shown as "759".
                weatherLoadTask.accuracy = Double.valueOf(weatherLoadTask.accuracy.doubleValue() / 1.33322d);
                this.weatherInfo.region = Integer.toString(this.weatherInfo.accuracy.intValue());
            } else if (unitPressure.equals("1")) {
                weatherLoadTask = this.weatherInfo;
                // Unit "1" turns hPa into atm: 1013 / 1013.25 = 0.99975, cut to 4 characters as
                // "0.99".
                weatherLoadTask.accuracy = Double.valueOf(weatherLoadTask.accuracy.doubleValue() / 1013.25d);
                this.weatherInfo.region = this.weatherInfo.accuracy.toString();
                if (this.weatherInfo.region.length() > 4) {
                    this.weatherInfo.region = this.weatherInfo.region.substring(0, 4);
                }
            } else {
                this.weatherInfo.region = Integer.toString(this.weatherInfo.accuracy.intValue());
            }
            // Fill the list only while it is empty or holds just the elevation
            if (this.weatherInfo.mainActivity.recentNames.size() == 1 || this.weatherInfo.mainActivity.recentNames.size() == 0) {
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.label);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.subtitle);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.summary);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.category);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.countryCode);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.region);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.iconUrl);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.description);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.title);
                this.weatherInfo.mainActivity.recentNames.add(this.weatherInfo.message);
                // refreshIfReady runs only after the ten values are added.
                this.weatherInfo.mainActivity.refreshIfReady();
            }
        } catch (NullPointerException e22) {
            Toast.makeText(this.weatherInfo.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e22.printStackTrace();
        }
    }
}
