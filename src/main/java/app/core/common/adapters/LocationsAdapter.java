package app.core.common.adapters;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.models.LocationItem;

import com.welneno.infoloc.Activities.ImageActivity;
import com.welneno.infoloc.Activities.LocationsActivity;
import com.welneno.infoloc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One card per stored place. On the "Favorite" list a card shows the place's photo, which opens in
 * full screen; on the history list it shows the place's note, which can be edited and saved.
 */
public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {

    private ArrayList<LocationItem> items;
    private LocationsActivity activity;
    private String title;

    /**
     * The list is kept by reference, so a deleted card also leaves the activity's list.
     */
    public LocationsAdapter(ArrayList<LocationItem> items, LocationsActivity activity, String title) {
        this.items = items;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_card, parent, false);
        return new LocationViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        final LocationsAdapter adapter = LocationsAdapter.this;
        LocationItem item;
        private TextView nameView, coordsView, dateView;
        private ImageView imageView;
        private EditText noteView;
        private View saveButton;
        private NoteTextWatcher noteWatcher;

        LocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.card_name);
            coordsView = itemView.findViewById(R.id.card_coords);
            dateView = itemView.findViewById(R.id.card_date);
            imageView = itemView.findViewById(R.id.card_image);
            noteView = itemView.findViewById(R.id.card_note);
            saveButton = itemView.findViewById(R.id.card_save);
            noteWatcher = new NoteTextWatcher(this);
            // The listeners read the holder's current item when clicked, so they are set once and
            // stay right after the card is recycled.
            imageView.setOnClickListener(new ImageClickListener(this));
            saveButton.setOnClickListener(new SaveClickListener(this));
            itemView.findViewById(R.id.card_open).setOnClickListener(new OpenClickListener(this));
            itemView.findViewById(R.id.card_delete).setOnClickListener(new DeleteClickListener(this));
        }

        void bind(LocationItem item) {
            this.item = item;
            nameView.setText(item.getName());
            coordsView.setText(item.getCoords());
            dateView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(new Date(item.getDate())));

            if ("Favorite".equals(adapter.title)) {
                noteView.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                // A favorite saved without a photo has no image to show or open.
                if (item.getImage() != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(item.getImage(), 0, item.getImage().length));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
                // The watcher is off while the stored note is filled in, so only the user's edits
                // count as unsaved changes.
                noteView.removeTextChangedListener(noteWatcher);
                noteView.setText(item.getText());
                noteView.addTextChangedListener(noteWatcher);
                noteView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the favorite's photo in full screen.
     */
    static class ImageClickListener implements View.OnClickListener {
        final LocationViewHolder holder;

        ImageClickListener(LocationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(holder.adapter.activity, ImageActivity.class);
            intent.putExtra("ID_LOCATIONS", holder.item.getId());
            intent.putExtra("NAME_DETAILS", holder.item.getName());
            holder.adapter.activity.startActivity(intent);
        }
    }

    /**
     * Keeps the edited note with its item and marks the screen as having unsaved changes.
     */
    static class NoteTextWatcher implements TextWatcher {
        final LocationViewHolder holder;

        NoteTextWatcher(LocationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            holder.item.setText(editable.toString());
            holder.adapter.activity.setUnsavedChanges(1);
        }
    }

    /**
     * Writes the card's note to the history table.
     */
    static class SaveClickListener implements View.OnClickListener {
        final LocationViewHolder holder;

        SaveClickListener(LocationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.adapter.activity.updateItemText(holder.noteView.getText().toString(), holder.item.getId());
        }
    }

    /**
     * Shows the card's place on the main screen.
     */
    static class OpenClickListener implements View.OnClickListener {
        final LocationViewHolder holder;

        OpenClickListener(LocationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.adapter.activity.openLocation(holder.item.getName(), holder.item.getCoords());
        }
    }

    /**
     * Takes the card out of the list first, so the activity sees the emptied adapter when it
     * deletes the row.
     */
    static class DeleteClickListener implements View.OnClickListener {
        final LocationViewHolder holder;

        DeleteClickListener(LocationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            // A card already on its way out has no position and is not deleted twice.
            if (position == RecyclerView.NO_POSITION) return;
            LocationItem item = holder.adapter.items.remove(position);
            holder.adapter.notifyItemRemoved(position);
            holder.adapter.activity.deleteItem(item, position);
        }
    }
}
