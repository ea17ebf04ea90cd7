/*
 * Turns a directions JSON response into a two-line text stored in DistanceActivity.distanceResult:
 * the length of the first leg of the first route, in metric or imperial units, then its travel
 * time in parentheses. When status is not OK the text becomes the impossible string instead. In
 * both cases showDistanceResult then displays it. Any exception along the way, such as a missing
 * key or an empty array, ends in an error toast.
 */
package com.welneno.infoloc.Activities;

import android.widget.Toast;

import com.welneno.infoloc.R;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class DistanceRouteResponseListener implements Response.Listener<JSONObject> {

    final DistanceActivity.RouteFetchTask routeTask;

    DistanceRouteResponseListener(DistanceActivity.RouteFetchTask routeTask)
    {
        this.routeTask = routeTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            if (status.equals("OK")) {
                // Only the first route and its first leg are read; an empty routes or legs array
                // throws a JSONException, which the catch below turns into a toast.
                JSONObject route = response.getJSONArray("routes").getJSONObject(0);
                JSONArray legs = route.getJSONArray("legs");
                JSONObject leg = legs.getJSONObject(0);
                JSONObject distance = leg.getJSONObject("distance");
                Long distanceMeters = distance.getLong("value");
                System.out.println(distanceMeters);
                Long distanceValue;
                // A unit_elevation value of -1, which is also the default when the key is unset,
                // selects metric output; any other stored value selects miles and feet.
                if (routeTask.distanceActivity.preferences.getString("unit_elevation", "-1").equals("-1"))
                {
                    // 10000 m or more is shown in whole kilometers, truncated: 12750 becomes "12
                    // km".
                    if (distanceMeters >= 10000)
                    {
                        distanceValue = distanceMeters / 1000;
                        routeTask.distanceActivity.distanceResult = distanceValue.toString() + " km";
                    }
                    else if (distanceMeters <= 1000) {
                        // Up to 1000 m the raw meter count is shown, for example 850 becomes "850
                        // m".
                        routeTask.distanceActivity.distanceResult = distanceMeters.toString() + " m";

                    }
                    else
                    {
                        // four digits: first digit, point, second digit
                        String meters = distanceMeters.toString();
                        // This branch covers 1001 to 9999 m, with one truncated decimal: 4567
                        // becomes "4.5 km".
                        String value = meters.substring(0, 1) +  "." + meters.substring(1, 2) + " km";
                        routeTask.distanceActivity.distanceResult = value;
                    }
                }
                else
                {
                    // thousandths of a mile
                    Long distanceMilliMiles = (distanceMeters * 10000) / 16093;
                    // The factor 10000/16093 divides by the 1.6093 m in a thousandth of a mile, so
                    // 5000 m gives 3106. Values of 10000 or more, about ten miles, show whole
                    // miles.
                    if (distanceMilliMiles >= 10000)
                    {
                        // For example, 20000 m gives 12427, which becomes "12 mi".
                        distanceValue = distanceMilliMiles / 1000;
                        routeTask.distanceActivity.distanceResult = distanceValue.toString() + " mi";
                    }
                    else if (distanceMilliMiles <= 1000) {
                        // thousandths of a mile to feet, 5.28 ft each
                        distanceValue = (distanceMilliMiles * 5280) / 1000;
                        // A mile is 5280 ft: 800 m gives 497 thousandths of a mile, and 497 * 5280
                        // / 1000 gives "2624 ft".
                        routeTask.distanceActivity.distanceResult = distanceValue.toString() + " ft";
                    }
                    else
                    {
                        String miles = distanceMilliMiles.toString();
                        // This branch covers 1001 to 9999 thousandths of a mile, cut to one
                        // decimal: 3106 becomes "3.1 mi".
                        String value = miles.substring(0, 1) +  "." + miles.substring(1, 2) + " mi";
                        routeTask.distanceActivity.distanceResult = value;
                    }
                }

                JSONObject duration = leg.getJSONObject("duration");
                Long timeSeconds = duration.getLong("value");
                // Seconds are truncated to whole minutes. Hours are split off only above 60
                // minutes, so exactly 60 minutes stays as 60 minutes with timeHours null.
                Long timeMinutes = timeSeconds / 60;
                Long timeHours = null;
                if (timeMinutes > 60) {
                    // For example, 7500 s gives 125 min, which splits into 2 hours and 5 minutes;
                    // 7200 s gives 2 hours and 0 minutes.
                    timeHours = timeMinutes / 60;
                    timeMinutes = timeMinutes % 60;
                }


                // The unit words come from string resources, so the duration text follows the
                // device language.
                String minutes = routeTask.distanceActivity.getResources().getString(R.string.minutes_duration);
                String hours = routeTask.distanceActivity.getResources().getString(R.string.hours_duration);
                String oneMinute = routeTask.distanceActivity.getResources().getString(R.string.one_minute_duration);
                String oneHour = routeTask.distanceActivity.getResources().getString(R.string.one_hour_duration);
                String andDuration = routeTask.distanceActivity.getResources().getString(R.string.and_duration);

                String routeDuration;

                // With no minutes left over, the text shows the hours alone, or the zero_minutes
                // string when timeHours is null, which means the route takes under 60 seconds.
                if (timeMinutes == 0) {
                    if (timeHours != null) {
                        // These comparisons unbox the Long value. The singular word is used only
                        // for exactly one hour.
                        if (timeHours != 1) {
                            routeDuration = "(" + timeHours + " " + hours;
                        }
                        else
                        {
                            routeDuration = "(" + timeHours + " " + oneHour;
                        }
                    }
                    else
                    {
                        routeDuration = "(" + routeTask.distanceActivity.getResources().getString(R.string.zero_minutes);
                    }
                    routeDuration = routeDuration + ")";
                }
                else {
                    if (timeHours != null) {
                        if (timeHours != 1) {
                            routeDuration = "(" + timeHours + " " + hours;
                        } else {
                            routeDuration = "(" + timeHours + " " + oneHour;
                        }
                        if (timeMinutes != 1) {
                            // This builds "(2 <hours> <and> 5 <minutes>)" from the localized
                            // words, and uses the one-minute word when exactly one minute remains.
                            routeDuration = routeDuration + " " + andDuration + " " + timeMinutes + " " + minutes + ")";
                        }
                        else
                        {
                            routeDuration = routeDuration + " " + andDuration + " " + oneMinute + ")";
                        }
                    }
                    else
                    {
                        if (timeMinutes != 1) {
                            // Under an hour only minutes appear, for example "(45 <minutes>)".
                            routeDuration = "(" + timeMinutes + " " + minutes + ")";
                        }
                        else
                        {
                            routeDuration = "(" + oneMinute + ")";
                        }
                    }
                }
                // The duration goes on a second line under the distance text set above.
                routeTask.distanceActivity.distanceResult = routeTask.distanceActivity.distanceResult + "\n" + routeDuration;
            }
            else
                routeTask.distanceActivity.distanceResult = routeTask.distanceActivity.getResources().getString(R.string.impossible);
            // This runs for both OK and non-OK statuses, so the impossible message is displayed
            // the same way a route would be.
            routeTask.distanceActivity.showDistanceResult();
        }
        catch (Exception e)
        {
            // If an exception is thrown after the distance was written, distanceResult may hold a
            // partial text, but showDistanceResult is not reached.
            Toast.makeText(routeTask.distanceActivity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
