/*
 * Shows one start ad whose JSON arrives in the "data" extra, then moves on to the main tab screen.
 * The image loads into adIV; once it finishes, pause schedules run on the handler, and a tap on
 * the image opens the ad's link with ACTION_VIEW. A missing extra, bad JSON or a failed image load
 * goes to the main tab at once.
 */
package com.renlerio.jianling;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class StartADActivity extends BaseActivity {

	@ViewById(R.id.start_ad_iv)
	ImageView adIV;
	/**
	 * Set by a tap; it changes the delay only if the tap comes before the image finishes loading,
	 * since pause reads it once.
	 */
	private boolean isClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.activity_start_ad, 0, 0, 0, false);
		hideTitleView();

		initIntent();

	}

	private void initIntent() {
		Intent intent = null;
		String ADStr = getIntent().getStringExtra("data");
		if (ADStr == null) {
			intent = new Intent(StartADActivity.this, MainTabActivity_.class);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(ADStr);
				// The click target link travels in the view's tag, with a fixed default when the
				// ad has no "url" field.
				adIV.setTag(jsonObject.optString("url", "http://www.gamehub.example/"));
				imageLoader.displayImage(jsonObject.getString("image"), adIV, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						Intent intent = new Intent(StartADActivity.this, MainTabActivity_.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						pause();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			} catch (JSONException e) {
				intent = new Intent(StartADActivity.this, MainTabActivity_.class);
				e.printStackTrace();
			}
		}
		if (intent != null) {
			startActivity(intent);
			finish();
		}
	}

	@Override
	@Click(R.id.start_ad_iv)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_ad_iv:
			isClicked = true;
			String url = (String) v.getTag();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
		}
		super.onClick(v);
	}

	Handler handler = new Handler();
	Runnable run = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(StartADActivity.this, MainTabActivity_.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Waits 1500 ms before opening the main tab, or 5000 ms if the image was already tapped.
	 */
	private void pause() {
		int time = 1500;
		if (isClicked)
			time = 5000;
		handler.postDelayed(run, time);
	}

}
