/*
 * Shows a full-screen image pushed by the server and handles a tap on it. onCreate reads the image
 * source from the intent and starts a background bitmap load, which calls back onBitmapsLoaded
 * with a map keyed by source. onClick reads the click extras when the tap happens, launches the
 * target and finishes the activity.
 */
package app.fcm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.autocallrecorder.R;

import java.util.Map;

import app.ads.model.SplashConfig2;
import app.bitmaps.BitmapCallback;
import app.bitmaps.BitmapLoadTask;

/**
 * A type4 server notification: a full-screen image (extra imgsrc). A tap opens clickvalue as a
 * URL for clicktype "url", else the app (with clickvalue for "deeplink"), as the other types do.
 */
public class NotificationTypeFour extends Activity implements BitmapCallback, View.OnClickListener {
    public ImageView imageView;
    public String imageSrc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp);
        imageView = (ImageView) findViewById(R.id.iv);
        imageView.setOnClickListener(this);
        imageSrc = getIntent().getStringExtra("imgsrc");
        // With no image source no load starts and the view stays empty, but a tap still routes as
        // usual.
        if (imageSrc != null) new BitmapLoadTask(this, imageSrc, this).start();
    }

    @Override
    public void onBitmapsLoaded(Map<String, Bitmap> bitmaps) {
        // The map is keyed by the requested source string, so the same imageSrc picks out the
        // loaded bitmap.
        imageView.setImageBitmap(bitmaps.get(imageSrc));
    }

    @Override
    public void onClick(View v) {
        String clickType = getIntent().getStringExtra("clicktype");
        String clickValue = getIntent().getStringExtra("clickvalue");
        Intent intent;
        if ("url".equalsIgnoreCase(clickType)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickValue));
        } else {
            intent = new Intent(SplashConfig2.OPEN_ACTION);
            // With the package name as a category, the intent resolves only to activities whose
            // filters declare that category.
            intent.addCategory(getPackageName());
            if ("deeplink".equalsIgnoreCase(clickType)) intent.putExtra("value", clickValue);
        }
        startActivity(intent);
        finish();
    }
}
