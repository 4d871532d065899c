/*
 * Applies a native-large ad result from AppHandler to the views held by NativeLargeBannerCallback.
 * A non-empty image URL is loaded with Picasso, bypassing the memory cache, resized to the
 * factory's display width and the ImageView's current height, with a blank placeholder, and
 * ImageBackgroundCallback gets the result; the container is then set horizontal. A non-empty click
 * URL is stored as the factory's native large URL, which NativeLargeClickListener opens on click.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.ads.model.AppHandler;
import app.ids.DrawableIds;

public class NativeLargeImageLoader implements AppHandler.AdLoaderListener {

    /**
     * The instance of callback-holder
     */
    public final NativeLargeBannerCallback callback;

    /**
     * Constructor with the callback-holder
     *
     * @param cb the callback-holder
     */
    public NativeLargeImageLoader(NativeLargeBannerCallback cb) {
        callback = cb;
    }

    @Override
    public void onLoaded(String imageUrl,String clickUrl) {
        if ((imageUrl != null) && (!imageUrl.isEmpty())) {
            Picasso.with(callback.context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(BannerAdFactory.getDisplay(callback.factory).getWidth(), callback.imageView.getHeight())
                    .placeholder(DrawableIds.blank)
                    .into(callback.imageView, new ImageBackgroundCallback(callback.imageView, callback.layout)); // Load image into 'imageView', then use it as layout background
            callback.layout.setOrientation(LinearLayout.HORIZONTAL);
        }

        if ((clickUrl != null) && (!clickUrl.isEmpty())) {
            // Store clickUrl for later use
            BannerAdFactory.setNativeLargeUrl(callback.factory,clickUrl);
        }
    }
}
