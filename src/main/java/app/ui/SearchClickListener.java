/*
 * Opens a web search through the activity. In location mode 1 the query is the search field's
 * text; in other modes it is the shown, shortened coordinates.
 */
package app.ui;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.R;

class SearchClickListener implements View.OnClickListener {
    final ResultsFragment fragment;

    SearchClickListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(MainTabActivity.locationMode == 1){
            TextView searchField = fragment.getActivity().findViewById(R.id.search);
            String query = searchField.getText().toString();
            // Uri.encode escapes spaces and symbols, so New York becomes New%20York in the query.
            ResultsFragment.activity.openUrl("https://www.google.com/search?q=" + Uri.encode(query));
        }
        else {
            // These are the six-character texts from latView and longView, not the full latitude
            // and longitude fields.
            String latText = fragment.latView.getText().toString();
            String longText = fragment.longView.getText().toString();
            ResultsFragment.activity.openUrl("https://www.google.com/search?q=" + latText + ", " + longText);
        }
    }
}
