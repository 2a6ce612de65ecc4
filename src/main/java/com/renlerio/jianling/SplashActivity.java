/*
 * Shows a splash image, then after a 1.5 second delay either opens the main tab screen or, when
 * the start-ad flag is set, fetches an ad list sized to the screen, picks the next ad in rotation
 * and preloads its image before opening the ad screen. The ad request runs in the background and
 * hands its JSON to loadData on the UI thread. The chosen ad's JSON waits in ADStr until the
 * download callback passes it on.
 */
package com.renlerio.jianling;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.AppManager;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.renlerio.database.DaoMaster;
import com.renlerio.jianling.common.GlobleVar;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SplashActivity extends Activity {
	/**
	 * JSON text of the ad picked in loadData; read only by the download success callback, which
	 * sends it as the "data" extra.
	 */
	private String ADStr;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AssetManager am = getAssets();
		try {
			// No layout is set, so the splash image from assets is shown only as the window
			// background; if the asset cannot be read, the stack trace is printed and the default
			// background stays.
			InputStream is = am.open("splash.png");
			getWindow().setBackgroundDrawable(Drawable.createFromStream(is, null));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		// Request errors are ignored, and navigation does not wait for this call.
		AppManager.getInstance().getConfig(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		// tonext is posted with a 1500 ms delay, so the width and height assigned below are
		// already set when it reads them.
		tonext();
		setDisplay();
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		// db
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, GlobleVar.DB_NAME, null);
		// Opening the writable database makes the helper create or upgrade it now; the handle is
		// closed right away.
		helper.getWritableDatabase();
		helper.close();
	}

	private void setDisplay() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		MyApplication.setDisplay(display.getWidth(), display.getHeight(), metrics.densityDpi);
	}

	/**
	 * Loads the image with no target view; success opens the ad screen with ADStr, failure opens
	 * the main tab, and both finish this activity.
	 */
	private void downloadADPhoto(String photoUrl) {
		ImageLoader.getInstance().loadImage(photoUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Intent intent = new Intent(SplashActivity.this, MainTabActivity_.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Intent intent = new Intent(SplashActivity.this, StartADActivity_.class);
				intent.putExtra("data", ADStr);
				startActivity(intent);
				finish();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	@UiThread(delay = 1500)
	void tonext() {
		if (LoLApplication.ShowStartAD) {
			getAD("" + screenWidth, "" + screenHeight);
		} else {
			toNextActivity();
		}
	}

	@Background
	void getAD(String... strings) {
		String url = GlobleVar.createApiUrlAddress("Portal/p_open_ad/width/" + strings[0] + "/height/" + strings[1]);
		String json = BaseActivity.connServerForResultByUrl(url);
		loadData(json);
	}

	@UiThread
	void loadData(String json) {
		Intent intent = null;
		if (json == null) {
			intent = new Intent(SplashActivity.this, MainTabActivity_.class);
		} else {

			try {
				JSONObject jb = new JSONObject(json);
				JSONArray jsonData = jb.getJSONArray("node");
				int num = Integer.parseInt(GlobleVar.getPref(this, "adNum", "0"));
				// Rotates through the ads using the stored index: with 3 ads a stored 0 becomes 1,
				// 1 becomes 2, and 2 wraps to 0. An empty node array also yields 0, so
				// getJSONObject throws and the main tab opens.
				if (num + 1 < jsonData.length()) {
					num = num + 1;
				} else {
					num = 0;
				}
				Log.d("ADNum", "length=" + jsonData.length() + "\n currentNum" + num);
				GlobleVar.setPref(this, "adNum", "" + num);
				JSONObject jsonObject = jsonData.getJSONObject(num);
				ADStr = "" + jsonObject;
				downloadADPhoto(jsonObject.getString("image"));
			} catch (JSONException e) {
				intent = new Intent(SplashActivity.this, MainTabActivity_.class);
				e.printStackTrace();
			}
		}
		if (intent != null) {
			startActivity(intent);
			finish();
		}
	}

	private void toNextActivity() {
		Intent intent = new Intent(SplashActivity.this, MainTabActivity_.class);
		startActivity(intent);
		finish();
	}

	private int screenWidth, screenHeight;
}
