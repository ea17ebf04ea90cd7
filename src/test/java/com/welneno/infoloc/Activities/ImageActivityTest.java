/*
 * Opens a favourite's photo full screen. It inserts a favourite row with a PNG, lists it in
 * LocationsActivity, taps the first card's image and builds ImageActivity from the intent that tap
 * started. It then checks the name and image, that tapping the image hides and shows the toolbar,
 * and that the back button finishes.
 */
package com.welneno.infoloc.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A favourite's photo in full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void aFavouritesPhotoOpensFullScreenAndATapHidesAndShowsTheBar() {
        // Row and image come from LocationsActivityTest's helpers, so the card shows real image
        // bytes.
        LocationsActivityTest.insert("favorite_table", "Sibiu", "45.79, 24.15", 1L, LocationsActivityTest.png());
        Intent list = new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class).putExtra("favorite", "FAVORITE");
        LocationsActivity locations = Robolectric.buildActivity(LocationsActivity.class, list).setup().get();
        // Idling lets the RecyclerView bind and lay out its cards; otherwise position 0 has no
        // view holder.
        shadowOf(getMainLooper()).idle();
        RecyclerView cards = locations.findViewById(R.id.favorite_recycler);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_image).performClick();

        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class,
                shadowOf(locations).getNextStartedActivity()).setup().get();
        assertEquals("Sibiu", ((TextView) activity.findViewById(R.id.name_image)).getText().toString());
        ImageView image = activity.findViewById(R.id.image_full);
        assertNotNull(image.getDrawable());

        View bar = activity.findViewById(R.id.toolbar_image);
        image.performClick();
        // Advancing the looper clock one second lets the hide animation run to its end, when the
        // bar becomes GONE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        image.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After it shows again the bar is fully opaque, not left partly faded.
        assertEquals(1f, bar.getAlpha(), 0f);

        activity.findViewById(R.id.backBtnImage).performClick();
        assertTrue(activity.isFinishing());
    }
}
