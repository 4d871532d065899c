/*
 * Downloads and decodes images off the main thread. doInBackground fetches each URL and decodes it
 * into the shared map, then onPostExecute hands that same map to the callback on the main thread.
 * Call start at most once per instance, since an AsyncTask can only be executed once.
 */
package app.bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
    public WeakReference<Context> contextRef;
    public ArrayList<String> urls;
    public BitmapCallback callback;

    public Map<String, Bitmap> bitmap;

    public BitmapLoadTask(Context context, ArrayList<String> urls, BitmapCallback callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
        this.bitmap = new HashMap<>();
        this.urls = urls;
    }

    public BitmapLoadTask(Context context, String url, BitmapCallback callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
        this.bitmap = new HashMap<>();
        this.urls = new ArrayList<>();
        this.urls.add(url);
    }

    public void start() {
        this.execute();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (int i = 0; i < urls.size(); i++) {
            try {
                // A URL repeated in the list is fetched only once, because a key already in the
                // map is skipped.
                if (!bitmap.containsKey(urls.get(i))) {
                    // A URL that throws is left out of the map, while a stream BitmapFactory
                    // cannot decode stores null under that URL.
                    bitmap.put(urls.get(i), BitmapFactory.decodeStream((InputStream) new URL(urls.get(i)).getContent()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        callback.onBitmapsLoaded(bitmap);
    }
}
