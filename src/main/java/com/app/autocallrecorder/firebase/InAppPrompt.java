/*
 * Activity that shows a pushed in-app message as one image. The IN_APP_TEXT extra is split on
 * commas: the first part is an image URL that ImageLoadTask downloads off the main thread, and the
 * second part goes to PromptLinkListener as the image's click handler. launchTargetActivity, also
 * reachable through the static openTargetActivity, opens the app's home activity and finishes this
 * one.
 */
package com.app.autocallrecorder.firebase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.autocallrecorder.R;

import app.notifications.PromptLinkListener;
import app.recorder.util.CallRecordUtils;

import java.net.URL;

public class InAppPrompt extends Activity {
	public ImageView imageView;

	public static void openTargetActivity(InAppPrompt prompt) {
		prompt.launchTargetActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp);

		Intent intent = getIntent();
		String intentStr = intent.getStringExtra("IN_APP_TEXT");
		final String imageUrl, data;
		// For "u,d" the URL is "u" and the data is "d"; parts after the second are ignored.
		String[] strings = intentStr.split(",");
		imageUrl = strings[0];

		if(imageUrl != null)
			new ImageLoadTask().execute(imageUrl);
		data = strings[1];
		imageView = (ImageView) findViewById(R.id.iv);
		imageView.setOnClickListener(new PromptLinkListener(this, data));
	}

	private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		public Bitmap doInBackground(String... strings) {
			String webUrl = strings[0];
			Bitmap bmp = null;

			// Any failure to open or decode the stream is printed, and the null result reaches
			// onPostExecute.
			try {
				URL url = new URL(webUrl);
				bmp = BitmapFactory.decodeStream(url.openStream());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	public final void launchTargetActivity(){
		Intent intentL = new Intent(this, CallRecordUtils.getHomeActivityClass(this));
		startActivity(intentL);
		finish();
	}

}
