/*
 * Starts navigation to the shown place by firing an ACTION_VIEW intent whose navigation URI is
 * built from the fragment's full coordinates and the transport preference.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NavigateClickListener implements View.OnClickListener {
    final ResultsFragment fragment;

    NavigateClickListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String way;
        // "0" maps to w and "1" to b. Anything else, including the "-1" returned for an unset key,
        // maps to d. For example, "1" appends "&mode=b".
        switch (ResultsFragment.activity.prefs.getString("transport", "-1")) {
            case "0":
                way = "&mode=w";
                break;
            case "1":
                way = "&mode=b";
                break;
            default:
                way = "&mode=d";
                break;
        }
        // The full coordinates of the shown place, as updateInfo stored them.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + fragment.latitude + "," + fragment.longitude + way);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Launched through the fragment, which must be attached to its activity when the click
        // happens.
        fragment.startActivity(mapIntent);
    }
}
