package app.places;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.Place;
import com.welneno.infoloc.R;

/**
 * One row per place: its name over its address.
 */
public final class PlaceListAdapter extends ArrayAdapter<Place> {

    public PlaceListAdapter(Context context) {
        super(context, R.layout.picker_place_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.picker_place_item, parent, false);
        Place place = getItem(position);
        ((TextView) view.findViewById(R.id.picker_place_name)).setText(place.getName());
        ((TextView) view.findViewById(R.id.picker_place_address)).setText(place.getAddress());
        return view;
    }
}
