package app.ads.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the ads engine's responses.
 */
public class AppHandler {

    /** Told the image and click URLs of an in-house ad. */
    public interface AdLoaderListener {
        void onLoaded(String imageUrl, String clickUrl);
    }

    /** Hands the in-house ad of a response ({"inhouseresponse":{"src","clicklink"}}) to the loader. */
    public void requestAd(Context context, String response, AdLoaderListener loader) {
        try {
            InhouseResponse parsed = new Gson().fromJson(response, InhouseResponse.class);
            if (parsed != null && parsed.inhouseResponse != null) {
                loader.onLoaded(parsed.inhouseResponse.src, parsed.inhouseResponse.clickLink);
            }
        } catch (JsonParseException e) {
            System.out.println("AppHandler.requestAd bad response " + e.getMessage());
        }
    }
}
