/*
 * Receives the URL-to-bitmap map once a BitmapLoadTask finishes loading.
 */
package app.bitmaps;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapCallback {
    void onBitmapsLoaded(Map<String, Bitmap> bitmaps);
}
