/*
 * Lists downloaded or in-progress videos in a pull-down list, with a two-button switch between the
 * two states, and pages rows from DownloadDao through doAsync. Rows are updated in place as
 * DownloadManger broadcasts progress, completion and pauses; the receiver lives only between
 * onResume and onPause, so rows change only while the screen is in front. Switching tabs, a
 * finished download or a pull to refresh sets page back to 1 and builds a new adapter, while
 * onMore appends the next page. When the screen opens with isWIFI false, or the connection leaves
 * WiFi while tasks are active, every task is cancelled and a dialog offers to restart them.
 */
package com.renlerio.jianling.activity.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlerio.async.Callback;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.FileUtil;
import com.renlerio.jianling.download.DownloadDao;
import com.renlerio.jianling.download.DownloadManger;
import com.renlerio.jianling.download.MovieDownloadAdapter;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MovieDownloadsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, IPullDownDelegate, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = "Download";
	private PullDownView mPullDownView;
	/**
	 * Page numbers start at 1; page 1 replaces the adapter in loadData and any higher page appends
	 * rows to it.
	 */
	private int page = 1;
	private ListView listView;

	private Context context;
	private DownloadDao dao;
	private DownloadManger downloadManger;
	/**
	 * Index of the checked radio button, 0 or 1; 1 is passed to getVideoList as true and is the
	 * only state in which a row click opens playback.
	 */
	private int status = 0;

	private RadioButton[] mRadioButtons;
	/**
	 * Copied into every adapter that loadData builds, so a reload keeps edit mode.
	 */
	private boolean editing = false;

	private View lastShownView;
	private boolean isWifi = true;
	
	private String LOG="MovieDownloadsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.base_pull_listview);
		Intent intent = getIntent();
		dao = new DownloadDao(this);
		this.context = this;
		String title = intent.getStringExtra("title");
		setTitleBar("返回", title, "编辑");

		mPullDownView = (PullDownView) findViewById(R.id.listview);
		mPullDownView.setOnPullDownListener(this);
		// 显示尾部（查看更多界面）
		mPullDownView.addFooterView();

		listView = mPullDownView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setDivider(this.getResources().getDrawable(R.drawable.grid_line));
		listView.setDividerHeight(1);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnItemClickListener(this);
		downloadManger = DownloadManger.getInstance(this);
		// Checking the first button here fires onCheckedChanged, which runs the first load, so
		// dao, listView and mPullDownView must already be set above.
		showSwitchBar();
		addMemoryToast();
		isWifi = getIntent().getBooleanExtra("isWIFI", true);
		// Without WiFi, downloads stop first and the dialog then lets the user restart them.
		if (!isWifi) {
			downloadManger.cancelAllTasks();
			wifiDialog(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManger.ACTION_CHANGE_PROGRESS);
		filter.addAction(DownloadManger.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(DownloadManger.ACTION_DOWNLOAD_PAUSED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Must stay paired with the unregister in onPause; registering again without it would add
		// the same receiver twice.
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(broadcastReceiver);
		super.onPause();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if (action.equals(DownloadManger.ACTION_CHANGE_PROGRESS)) {
				// A missing id defaults to 0, and findItemByVid matches only ids above 0, so such
				// a broadcast updates no row.
				int videoId = intent.getIntExtra("videoId", 0);
				long downloaded = intent.getLongExtra("downloaded", 0);
				long size = intent.getLongExtra("size", 0);
				changeProgress(videoId, downloaded, size);
			} else if (action.equals(DownloadManger.ACTION_DOWNLOAD_COMPLETE)) {
				int videoId = intent.getIntExtra("videoId", 0);
				long downloaded = intent.getLongExtra("downloaded", 0);
				long size = intent.getLongExtra("size", 0);
				downVideoComplete(videoId, downloaded, size);
			} else if (action.equals(DownloadManger.ACTION_DOWNLOAD_PAUSED)) {
				int videoId = intent.getIntExtra("videoId", 0);
				downVideoPaused(videoId);
			}
			// Checked separately from the download actions above, so it runs for any action.
			if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("MoviceDownload_WIFI", "action=ACTION_CONNECTIVITY_CHANGE");

				Log.d(LOG, downloadManger.getActiveTaskCount()+"");
				String wifiStat = WifiStat();
				// A network change with no active task shows no dialog; otherwise any state other
				// than "WIFI" cancels all tasks and asks the user.
				if (downloadManger.getActiveTaskCount()>0) {
					if (!TextUtils.equals("WIFI", wifiStat)) {
						downloadManger.cancelAllTasks();
						wifiDialog(MovieDownloadsActivity.this);
						Log.d("MoviceDownload", "dialog");
					}
				}
			}
		}
	};

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	/**
	 * Same reset as onRefresh, but it shows the loading view first, because this path starts from
	 * a tab change rather than from the pull gesture.
	 */
	private void refreshData() {
		page = 1;
		mPullDownView.showLoadingView();
		loadData();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onMore() {
		page++;
		loadData();
	}

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		if (buttonId == 1) {
			finish();
		} else if (buttonId == 0) {
			// The list carries a footer, so getAdapter may return a HeaderViewListAdapter wrapping
			// the MovieDownloadAdapter, which has to be unwrapped.
			MovieDownloadAdapter adapter;
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
				adapter = (MovieDownloadAdapter) hvla.getWrappedAdapter();
			} else {
				adapter = (MovieDownloadAdapter) listView.getAdapter();
			}
			if (editing) {
				editing = false;
				adapter.setEditing(editing);
				setTitleBar("返回", null, "编辑");
			} else {
				editing = true;
				adapter.setEditing(editing);
				setTitleBar("返回", null, "完成");
			}
		}
	}

	private void loadData() {
		// Cached row positions are dropped because the reload rebinds the rows.
		tmpPositions.clear();
		doAsync(null, null, new Callable<JSONArray>() {
			@Override
			public JSONArray call() throws Exception {
				return dao.getVideoList(page, status == 1);
			}
		}, new Callback<JSONArray>() {
			@Override
			public void onCallback(JSONArray result) {
				// An empty or null page hides the footer, which stops further onMore requests from
				// the footer.
				if (result == null || result.length() == 0) {
					mPullDownView.setHideFooter();
				}
				if (page == 1) {
					// On page 1 a new adapter replaces the old one and gets the current editing
					// flag, so nothing from the previous tab's list remains.
					MovieDownloadAdapter adapter = new MovieDownloadAdapter(MovieDownloadsActivity.this, result);
					adapter.setEditing(editing);
					listView.setAdapter(adapter);
					mPullDownView.RefreshComplete();
				} else {
					MovieDownloadAdapter adapter;
					ListAdapter listAdapter = listView.getAdapter();
					if (listAdapter instanceof HeaderViewListAdapter) {
						HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
						adapter = (MovieDownloadAdapter) hvla.getWrappedAdapter();
					} else {
						adapter = (MovieDownloadAdapter) listView.getAdapter();
					}
					adapter.addRows(result);
					mPullDownView.notifyDidMore();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (status == 1) {
			MovieDownloadAdapter adapter;
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
				adapter = (MovieDownloadAdapter) hvla.getWrappedAdapter();
				// The wrapper counts its header row, so subtracting one maps click position 1 to
				// item 0 of the wrapped adapter.
				position--;
			} else {
				adapter = (MovieDownloadAdapter) listView.getAdapter();
			}
			int vid = 0;
			try {
				vid = ((JSONObject) adapter.getItem(position)).getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// vid stays 0 when the row has no readable id, and then nothing is opened.
			if (vid > 0) {
				Intent intent = new Intent(context, PlayVideoLocalActivity.class);
				intent.putExtra("id", String.valueOf(vid));
				startActivity(intent);
			}
		}
	}

	private void showSwitchBar() {
		setTitleBarMiddleView(R.layout.titlebar_download_middle);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_download);
		this.mRadioButtons = new RadioButton[2];
		// The buttons are found by the tags radio_button0 and radio_button1, and index j is what
		// becomes status.
		for (int j = 0; j < 2; j++) {

			String tag = "radio_button" + j;
			this.mRadioButtons[j] = (RadioButton) radioGroup.findViewWithTag(tag);
			this.mRadioButtons[j].setOnCheckedChangeListener(this);
		}
		this.mRadioButtons[0].setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int j = 0; j < 2; j++) {
			// Uncheck events are skipped, so a tab change, which unchecks one button and checks
			// the other, reloads once.
			if ((buttonView != this.mRadioButtons[j]) || (!isChecked))
				continue;
			this.status = j;
			refreshData();
			return;
		}
	}

	private void changeProgress(int videoId, long downloaded, long size) {
		View view = findItemByVid(videoId);
		// Progress is applied only to a visible row whose task the manager still reports as
		// active, so updates for other tasks are ignored.
		if (view != null && downloadManger.isActive(videoId)) {
			// For example, 52428800 of 104857600 bytes gives 50, and the row shows "50.0M/100.0M,
			// 50%".
			int percent = (int) (100 * downloaded / size);
			TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
			TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
			ProgressBar pb_down = (ProgressBar) view.findViewById(R.id.pb_down);
			tv_status.setText("下载中");
			tv_percent.setText(String.format("%.1fM/%.1fM, %d%%", (float) downloaded / 1024 / 1024, (float) size / 1024
					/ 1024, percent));
			pb_down.setProgress(percent);
		}
	}

	private void downVideoComplete(int videoId, long downloaded, long size) {
		View view = findItemByVid(videoId);
		if (view != null) {
			TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
			TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
			ProgressBar pb_down = (ProgressBar) view.findViewById(R.id.pb_down);
			tv_status.setText("下载完成");
			tv_percent.setText(null);
			pb_down.setVisibility(View.GONE);
		}
		// After the row is marked done, page 1 is reloaded so the list matches what the dao now
		// stores.
		refreshData();
	}

	private void downVideoPaused(int videoId) {
		View view = findItemByVid(videoId);
		if (view != null) {
			TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
			TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
			ProgressBar pb_down = (ProgressBar) view.findViewById(R.id.pb_down);
			Button btn_pause = (Button) view.findViewById(R.id.btn_pause);
			tv_status.setText("已暂停");
			tv_percent.setText(null);
			pb_down.setProgress(0);
			// The pause button shows the start icon, so the next tap on it can resume.
			btn_pause.setBackgroundResource(R.drawable.icon_start);
		}
	}

	/**
	 * Maps a video id to the child index where findItemByVid last found it; loadData clears it on
	 * every load.
	 */
	private Map<Integer, Integer> tmpPositions = new HashMap<Integer, Integer>();

	/**
	 * Scans only the child views currently attached to the list, which are the visible rows, so
	 * events for rows scrolled off screen change nothing until the next load. Rows without a tv_id
	 * view, such as the header or footer, are skipped.
	 */
	private View findItemByVid(int videoId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);
			TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
			if (tv_id != null) {
				int id = Integer.parseInt(tv_id.getText().toString());
				if (id > 0 && id == videoId) {
					tmpPositions.put(videoId, i);
					return view;
				}
			}
		}
		return null;
	}

	private void addMemoryToast() {
		long size=FileUtil.getAvailableSize();
		TextView memoryTV = (TextView) findViewById(R.id.tv_movice_memory_toast);
		memoryTV.setVisibility(View.VISIBLE);
		// A non-negative size is shown in megabytes; a negative value shows the low-space message
		// instead.
		if (size >= 0) {
			memoryTV.setText("剩余可用空间大小：" + size + "M");
		}else {
			memoryTV.setText("内存不足，快清理无用数据");
		}
		
	}

	private void wifiDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("网络状态").setMessage("WiFi已断开,继续下载？")
				.setNegativeButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callers have already cancelled every task, so "继续" (continue)
						// restarts all of them, while "暂停" (pause) does nothing and leaves them
						// cancelled.
						downloadManger.restartAllTasks();
					}
				}).setPositiveButton("暂停", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}
}
