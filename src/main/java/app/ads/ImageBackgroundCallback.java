/*
 * A Picasso callback paired with a load into imageView: on success, the drawable that Picasso has
 * just set is reused as the layout's background, so the load must target this same image view.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Once Picasso has put the ad image into the image view, uses that drawable as the layout's
 * background. A failed load leaves the background as it was.
 */
public class ImageBackgroundCallback implements Callback {
    public final ImageView imageView;
    public final View layout;

    public ImageBackgroundCallback(ImageView imageView, View layout) {
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onSuccess() {
        layout.setBackground(imageView.getDrawable());
    }

    @Override
    public void onError() {
    }
}
