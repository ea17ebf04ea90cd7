package app.places;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.places.viewmodel.Resource;

/**
 * Puts the place's photo in the confirmation once it has loaded; without one the photo stays
 * hidden.
 */
final class PhotoObserver implements Observer<Resource<Bitmap>> {
    final ImageView photoView;
    final View progressBar;

    PhotoObserver(ImageView photoView, View progressBar) {
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    public void onChanged(Resource<Bitmap> resource) {
        progressBar.setVisibility(resource.getStatus() == Resource.Status.LOADING ? View.VISIBLE : View.GONE);
        if (resource.getStatus() == Resource.Status.SUCCESS) {
            photoView.setImageBitmap(resource.getData());
            photoView.setVisibility(View.VISIBLE);
        }
    }
}
