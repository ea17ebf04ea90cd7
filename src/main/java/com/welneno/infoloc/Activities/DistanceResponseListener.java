/*
 * Turns a directions response into the display string routeDistance on the main tab activity, then
 * asks it to refresh. The first leg of the first route gives a distance in meters. It is shown in
 * km and m when unit_elevation is "-1", and in mi and ft otherwise, with one truncated decimal
 * between the two bounds. A non-OK status stores "0". Any parse error leaves routeDistance as it
 * was and triggers no refresh.
 */
package com.welneno.infoloc.Activities;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class DistanceResponseListener implements Response.Listener<JSONObject> {
    final MainTabActivity.WeatherLoadTask host;

    DistanceResponseListener(MainTabActivity.WeatherLoadTask hostTask) {
        host = hostTask;
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            if (object.getString("status").equals("OK")) {
                JSONArray routes = object.getJSONArray("routes");
                JSONObject availableRoutes = routes.getJSONObject(0);
                JSONArray legs = availableRoutes.getJSONArray("legs");
                // Only routes[0].legs[0] is read; an empty routes or legs array throws and ends in
                // the catch below.
                JSONObject distanceObject = legs.getJSONObject(0).getJSONObject("distance");
                Long distance = distanceObject.getLong("value");

                System.out.println(distance);

                // keeping decimal values
                String distanceString, aux;

                if (host.mainTab.prefs.getString("unit_elevation", "-1").equals("-1")) {
                    if (distance >= 10000) {
                        // Integer division drops the remainder, e.g. 12345 m gives "12 km".
                        distance = distance / 1000;
                        host.mainTab.routeDistance = distance.toString() + " km";
                    } else if (distance <= 1000) {
                        host.mainTab.routeDistance = distance.toString() + " m";
                    } else {
                        distanceString = distance.toString();

                        // Between 1001 and 9999 m the value has four digits, so the first two
                        // form one decimal place, e.g. 4567 becomes "4.5 km" (truncated, not
                        // rounded).
                        aux = distanceString.substring(0, 1) + "." + distanceString.substring(1, 2);

                        host.mainTab.routeDistance = aux + " km";
                    }

                } else {
                    // Converts meters to thousandths of a mile in integer arithmetic, e.g. 5000 m
                    // gives 50000000 / 16093 = 3106, which the middle branch prints as "3.1 mi".
                    distance = (distance * 10000) / 16093;

                    // Same bounds as the metric branch, now on thousandths of a mile, so 10000
                    // means 10 mi.
                    if (distance >= 10000) {
                        distance = distance / 1000;
                        host.mainTab.routeDistance = distance.toString() + " mi";
                    } else if (distance <= 1000) {
                        // From thousandths of a mile to feet, 5.28 ft each, e.g. 1000 gives 5280 ft.
                        distance = (distance * 5280) / 1000;
                        host.mainTab.routeDistance = distance.toString() + " ft";
                    } else {
                        distanceString = distance.toString();

                        aux = distanceString.substring(0, 1) + "." + distanceString.substring(1, 2);

                        host.mainTab.routeDistance = aux + " mi";
                    }
                }
            } else {
                host.mainTab.routeDistance = "0";
            }

            host.mainTab.refreshIfReady();
        } catch (Exception ignored) {

        }
    }
}
