/*
 * Full-screen video playback for the id passed in the intent, keeping the screen on while it runs.
 * loadData fetches a stream address off the UI thread and gives its 'url' to toVideo, which opens
 * the external player engine if it is installed and otherwise closes with a message. The VideoView
 * plays a list of segments in order: each completion calls playNextSegment, which moves the shared
 * index forward until the list runs out. A playback error, cancelling the progress dialog or a
 * missing address all close the screen.
 */
package com.renlerio.jianling.activity.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BEngineManager;
import com.renlerio.async.Callback;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayVideoActivity extends BaseActivity {
	/**
	 * Segment list read by playVideo and playNextSegment; each element holds a 'url'.
	 */
	private JSONArray urls;
	private String id;

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.layout_activity_playvideo);
		id = getIntent().getStringExtra("id");
		videoView = (VideoView) findViewById(R.id.videoView);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setKeepScreenOn(true);

		// The buffering dialog stays up until the player is prepared.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				hideProgressDialog();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playNextSegment();
			}
		});
		// Returning true marks the error as handled, so the completion listener is not also
		// called.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showToast("播放出错");
				finish();
				return true;
			}
		});

		loadData();
	}

	private void loadData() {
		doAsync(null,// title
				"正在缓冲视频(第1段)，请稍候..", new Callable<JSONObject>() {

					@Override
					public JSONObject call() throws Exception {
						String baseUrl = "Portal/p_m3u8/id/" + id;
						String strResult = connServerForResult(baseUrl);
						JSONObject jsonObj = new JSONObject(strResult);

						return jsonObj;
					}

				}, new Callback<JSONObject>() {

					@Override
					public void onCallback(JSONObject result) {
						// With no address there is nothing to play, so the screen closes.
						if (result == null) {
							showToast("获取播放地址出错");
							finish();
							return;
						}
						toVideo(result.optString("url"));
					}

				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the player whenever the screen leaves the foreground.
		videoView.stopPlayback();
	}

	/**
	 * Zero-based position in urls of the next segment to play.
	 */
	private int index;

	/**
	 * Shows the buffering dialog with segments numbered from 1, stops current playback and loads
	 * the entry at index; a bad entry is only logged, and start is still called.
	 */
	private void playVideo() {
		showProgressDialog("正在缓冲视频(第" + (index + 1) + "段)，请稍候..");
		videoView.stopPlayback();

		try {
			JSONObject object = urls.getJSONObject(index);
			videoView.setVideoPath(object.getString("url"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		videoView.requestFocus();
		videoView.start();
	}

	/**
	 * Cancelling the buffering dialog ends playback and closes the screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		showToast("播放取消");
		finish();
	}

	/**
	 * Plays the entry at index and then advances, so index always points past the segment now
	 * playing. With two segments, entries 0 and 1 play in turn, and the completion after that, at
	 * index 2, closes the screen.
	 */
	protected void playNextSegment() {
		if (index >= urls.length()) {
			showToast("播放完毕");
			finish();
		} else {
			playVideo();
			index++;
		}
	}

	/**
	 * Unlike the list screen, no engine install is offered here; without the engine the screen
	 * just closes.
	 */
	private void toVideo(String url) {
		BCyberPlayerFactory.init(this);
		BEngineManager mgr = BCyberPlayerFactory.createEngineManager();

		mgr.initCyberPlayerEngine("YOUR_BAIDU_AK",
				"YOUR_BAIDU_SK");

		boolean installed = mgr.EngineInstalled();
		if (installed) {
			Intent it = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			it.setClassName("com.baidu.cyberplayer.engine",
					"com.baidu.cyberplayer.engine.PlayingActivity");
			it.setData(uri);
			startActivity(it);
		} else {
			showToast("没有安装播放引擎，无法播放");
			finish();
		}
	}
}
