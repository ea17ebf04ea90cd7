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
 * Parses a current-weather JSON reply into the task, converts it to the units chosen in
 * preferences, and appends the display strings to infoValues.
 */
class CurrentWeatherResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask task;
    final String speedUnit;
    final String tempUnit;

    CurrentWeatherResponseListener(MainTabActivity.WeatherLoadTask task, String tempUnit, String speedUnit) {
        this.task = task;
        this.tempUnit = tempUnit;
        this.speedUnit = speedUnit;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONObject object = response.getJSONArray("weather").getJSONObject(0);
            this.task.condition = object.getString("main");
            object = response.getJSONObject("main");
            this.task.temperature = object.getDouble("temp");
            this.task.pressure = object.getDouble("pressure");
            this.task.humidity = object.getInt("humidity");
            object = response.getJSONObject("wind");
            this.task.windSpeed = object.getDouble("speed");
            object = response.getJSONObject("clouds");
            this.task.clouds = object.getInt("all");
            object = response.getJSONObject("sys");
            // sunrise and sunset are in seconds and Date needs milliseconds, so 1600000000 becomes
            // 1600000000000.
            this.task.sunrise = object.getLong("sunrise") * 1000;
            this.task.sunset = object.getLong("sunset") * 1000;
        } catch (JSONException e) {
            Toast.makeText(this.task.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            Log.v("NOU", e.getLocalizedMessage());
        } catch (NullPointerException e) {
            Toast.makeText(this.task.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // This second block runs even if parsing failed, so fields left null throw here and are
        // caught as NullPointerException.
        try {
            if (this.tempUnit.equals("0")) {
                // Unit "0" converts Celsius to Fahrenheit: 20 becomes 32 + 20*9/5 = 68. Unit "1"
                // adds 273, so 20 becomes 293.
                this.task.temperature = 32.0d + ((this.task.temperature * 9.0d) / 5.0d);
            } else if (this.tempUnit.equals("1")) {
                this.task.temperature = this.task.temperature + 273.0d;
            }
            Date sunriseDate = new Date(this.task.sunrise);
            Date sunsetDate = new Date(this.task.sunset);
            // Kept whole for navigation and the map camera; the information tab cuts what it shows.
            this.task.latitudeText = this.task.latitudeArg.toString();
            this.task.longitudeText = this.task.longitudeArg.toString();
            // "hour_format" equal to "-1" selects the 12-hour clock with AM/PM; any other value
            // selects 24-hour time.
            if (this.task.mainActivity.prefs.getString("hour_format", "0").equals("-1")) {
                this.task.sunriseText = new SimpleDateFormat("hh:mm a").format(sunriseDate);
                this.task.sunsetText = new SimpleDateFormat("hh:mm a").format(sunsetDate);
            } else {
                this.task.sunriseText = new SimpleDateFormat("HH:mm").format(sunriseDate);
                this.task.sunsetText = new SimpleDateFormat("HH:mm").format(sunsetDate);
            }
            this.task.humidityText = Integer.toString(this.task.humidity);
            this.task.cloudsText = Integer.toString(this.task.clouds);
            if (this.speedUnit.equals("0")) {
                // Unit "0" turns m/s into km/h: 5 becomes 18.
                this.task.windSpeed = this.task.windSpeed * 3.6d;
            }
            this.task.windSpeedText = Integer.toString(this.task.windSpeed.intValue());
            this.task.temperatureText = Integer.toString(this.task.temperature.intValue());
            String unitPressure = this.task.mainActivity.prefs.getString("unit_pressure", "-1");
            if (unitPressure.equals("0")) {
                // Unit "0" turns hPa into mmHg: 1013 / 1.33322 = 759.8, shown as "759".
                this.task.pressure = this.task.pressure / 1.33322d;
                this.task.pressureText = Integer.toString(this.task.pressure.intValue());
            } else if (unitPressure.equals("1")) {
                // Unit "1" turns hPa into atm: 1013 / 1013.25 = 0.99975, cut to 4 characters as
                // "0.99".
                this.task.pressure = this.task.pressure / 1013.25d;
                this.task.pressureText = this.task.pressure.toString();
                if (this.task.pressureText.length() > 4) {
                    this.task.pressureText = this.task.pressureText.substring(0, 4);
                }
            } else {
                this.task.pressureText = Integer.toString(this.task.pressure.intValue());
            }
            // Fill the list only while it is empty or holds just the elevation
            if (this.task.mainActivity.infoValues.size() == 1 || this.task.mainActivity.infoValues.size() == 0) {
                this.task.mainActivity.infoValues.add(this.task.latitudeText);
                this.task.mainActivity.infoValues.add(this.task.longitudeText);
                this.task.mainActivity.infoValues.add(this.task.temperatureText);
                this.task.mainActivity.infoValues.add(this.task.condition);
                this.task.mainActivity.infoValues.add(this.task.humidityText);
                this.task.mainActivity.infoValues.add(this.task.pressureText);
                this.task.mainActivity.infoValues.add(this.task.sunriseText);
                this.task.mainActivity.infoValues.add(this.task.sunsetText);
                this.task.mainActivity.infoValues.add(this.task.windSpeedText);
                this.task.mainActivity.infoValues.add(this.task.cloudsText);
                // refreshIfReady runs only after the ten values are added.
                this.task.mainActivity.refreshIfReady();
            }
        } catch (NullPointerException e) {
            Toast.makeText(this.task.mainActivity, R.string.error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
