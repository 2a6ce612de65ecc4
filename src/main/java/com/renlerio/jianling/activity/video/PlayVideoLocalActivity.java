/*
 * Plays a locally stored video made of one or more segment files, one after another. onCreate
 * reads the id extra, loadData fetches the segment records through DownloadDao and starts from
 * index 0, and each completion callback chains to the next segment until the list runs out. An
 * empty lookup, a playback error or a cancelled dialog finishes the activity.
 */
package com.renlerio.jianling.activity.video;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.download.DownloadDao;

import java.util.ArrayList;

public class PlayVideoLocalActivity extends BaseActivity {

	private VideoView videoView;
	private Context context;
	private DownloadDao dao;
	private Button btn_download;
	/**
	 * Index of the next segment to start; during playback it is one past the segment being shown.
	 */
	private int index;
	private String id;
	private ArrayList<ContentValues> segments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.layout_activity_playvideo);
		context = this;
		// loadData parses this with Long.parseLong, so a missing or non-numeric id throws.
		id = getIntent().getStringExtra("id");

		videoView = (VideoView) findViewById(R.id.videoView);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);

		videoView.setKeepScreenOn(true);// 保持屏幕常亮

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				hideProgressDialog();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Chaining here is what makes the segments play back to back.
				playNextSegment();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showToast("播放出错");
				finish();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		dao = new DownloadDao(context);
		loadData();
	}

	private void loadData() {
		segments = dao.findSegments(Long.parseLong(id));
		if (segments != null && !segments.isEmpty()) {
			index = 0;
			playNextSegment();
		} else {
			showToast("未找到视频");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.stopPlayback();
	}

	private void playVideo() {
		if (segments.size() > 1)
			showToast("正在播放第" + (index + 1) + "段");
		// Stops the previous segment before the next file is loaded.
		videoView.stopPlayback();
		String path = segments.get(index).getAsString("filepath");
		Uri uri = Uri.parse("file://" + path);
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		showToast("播放取消");
		finish();
	}

	protected void playNextSegment() {
		// With 3 segments, calls play indices 0, 1 and 2, and the fourth call sees 3 and finishes.
		if (index >= segments.size()) {
			showToast("播放完毕");
			finish();
		} else {
			playVideo();
			// Incremented only after playVideo, which reads index to pick the file.
			index++;
		}
	}

	private void showDownloadButton() {
		btn_download.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 3000);
	}
}
