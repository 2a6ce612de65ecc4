/*
 * Shows a paged, pull-to-refresh list of videos, found either by search keyword or by category,
 * and lets each row expand an action bar to play, download, comment on or share the item. loadData
 * fetches a page on a background thread and hands it to updateUI on the UI thread. The shared page
 * counter decides whether updateUI replaces the adapter (page 1) or appends to it. Playing asks
 * the server for a stream URL and passes it to an external player engine, installing the engine
 * first if needed, with a progress dialog driven through mUIHandler. Downloading checks the
 * network type first and, once confirmed, queues a task and opens the downloads screen.
 */
package com.renlerio.jianling.activity.video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BEngineManager;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.support.downloadVideo.DownloadHelper;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.renlerio.async.Callback;
import com.renlerio.database.DownloadDao;
import com.renlerio.database.DownloadInfo;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.news.CommentListActivity_;
import com.renlerio.jianling.activity.news.MovieAdapter;
import com.renlerio.jianling.download.DownloadManger;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MovieListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, IPullDownDelegate {

	/**
	 * Category id from the intent; used to build the list path only when keyword is null.
	 */
	private String catId;
	/**
	 * Search word from the intent; when it is non-null it takes priority over catId in loadData.
	 */
	private String keyword;
	/**
	 * One-based page number shared by loadData and updateUI: reset to 1 on refresh, raised on
	 * load-more, and lowered again by updateUI when a later page fails.
	 */
	private int page = 1;
	private ListView listView;
	private PullDownView mPullDownView;
	/**
	 * Action bar of the row expanded most recently, kept so that opening another row can collapse
	 * it.
	 */
	private View lastShownView;
	/**
	 * Item chosen for download; the cancel button of the network dialog clears it.
	 */
	private JSONObject downloadObject;
	/**
	 * Progress dialog shared by the engine install in toVideo, by mUIHandler and by parseURLS;
	 * only toVideo's install branch creates it.
	 */
	private ProgressDialog pd;

	/**
	 * Message codes for mUIHandler: UPDATE_INFO carries a title string, and OVER closes the
	 * dialog.
	 */
	private final int UPDATE_INFO = 0;
	private final int OVER = 1;

	/**
	 * Share controller used by goShare, and used again in onActivityResult to finish
	 * single-sign-on authorization.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.base_pull_listview);
		Intent intent = getIntent();
		catId = intent.getStringExtra("catid");
		keyword = intent.getStringExtra("keyword");
		String title = intent.getStringExtra("title");
		setTitleBar("返回", title, null);
		mPullDownView = (PullDownView) findViewById(R.id.listview);
		mPullDownView.setOnPullDownListener(this);
		// The footer is added before the first load so that updateUI can hide it when an empty
		// page signals the end.
		mPullDownView.addFooterView();
		listView = mPullDownView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		listView.setDivider(getResources().getDrawable(R.drawable.grid_line));
		listView.setDividerHeight(1);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnItemClickListener(this);
		refreshData();

		// DAO that parseURLS uses to store one record per download segment.
		downloadDao = initDB(this).getDownloadDao();

	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	/**
	 * Differs from onRefresh only by showing the full loading view before the first load.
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
		// Advances before loading; updateUI undoes this if the page fails, so the next load-more
		// asks for the same page again.
		page++;
		loadData();
	}

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		if (buttonId == 1) {
			finish();
		}
	}

	/**
	 * Runs off the UI thread through the annotation framework and builds a relative path: keyword
	 * foo on page 2 gives Portal/p_search/word/foo/p/2/game/Bns. The 'article' array goes to
	 * updateUI, and a parse failure passes null, which updateUI treats as a failed load.
	 */
	@Background
	void loadData() {
		String baseUrl;
		if (keyword != null)
			baseUrl = "Portal/p_search/word/" + keyword + "/p/" + page
					+ "/game/Bns";
		else
			baseUrl = "Portal/p_list/catid/" + catId + "/p/" + page
					+ "/game/Bns";

		String strResult = connServerForResult(baseUrl);
		JSONArray list = null;
		try {
			list = new JSONObject(strResult).getJSONArray("article");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		updateUI(list);
	}

	/**
	 * Runs on the UI thread. A null result shows a toast and is replaced by an empty array, so the
	 * branches below still run.
	 */
	@UiThread
	void updateUI(JSONArray result) {
		if (result == null) { // 加载失败：这一页以后再取
			showToast("加载失败...稍后在试试");
			result = new JSONArray();
			// Rolls the counter back so that a retry repeats the failed page; page 1 is never
			// lowered.
			if (page > 1)
				page--;
		} else if (result.length() == 0)
			mPullDownView.setHideFooter();
		// Page 1 (first load or refresh) installs a new adapter and ends the pull gesture; later
		// pages are appended to the existing adapter.
		if (page == 1) {
			listView.setAdapter(new MovieAdapter(this, result));
			mPullDownView.RefreshComplete();
		} else {
			MovieAdapter adapter;
			ListAdapter listAdapter = listView.getAdapter();
			// The list wraps its adapter when header or footer views are present, so the
			// MovieAdapter is unwrapped to reach addRows.
			if (listAdapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
				adapter = (MovieAdapter) hvla.getWrappedAdapter();
			} else {
				adapter = (MovieAdapter) listView.getAdapter();
			}
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		}
	}

	/**
	 * Toggles the tapped row's action bar and binds all four of its buttons to one listener that
	 * captures that row's JSON item.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MovieAdapter adapter;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter instanceof HeaderViewListAdapter) {
			// Position is reduced by one to skip a header row; tapping the first movie gives
			// position 1, which is read as item 0.
			position--;
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
			adapter = (MovieAdapter) hvla.getWrappedAdapter();
		} else {
			adapter = (MovieAdapter) listView.getAdapter();
		}
		final JSONObject object = (JSONObject) adapter.getItem(position);

		View ll_operate = view.findViewById(R.id.ll_operate);
		// Collapses a bar left open on another row, so at most one row shows its actions; tapping
		// the same row again just toggles it.
		if (lastShownView != null && lastShownView != ll_operate)
			lastShownView.setVisibility(View.GONE);
		if (ll_operate.getVisibility() == View.GONE) {
			ll_operate.setVisibility(View.VISIBLE);
			lastShownView = ll_operate;
		} else {
			ll_operate.setVisibility(View.GONE);
		}
		// Listeners are rebound on every tap so that they capture the current row's object,
		// because Android list views reuse row views across positions.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_operate_play:
					// Fetches the stream address off the UI thread; the callback reports a null
					// result as an error, and otherwise passes its 'url' to toVideo.
					doAsync(null, "", new Callable<JSONObject>() {

						@Override
						public JSONObject call() throws Exception {
							String baseUrl = "Portal/p_m3u8/id/"
									+ object.optString("id");
							String strResult = connServerForResult(baseUrl);
							JSONObject jsonObj = new JSONObject(strResult);

							return jsonObj;
						}

					}, new Callback<JSONObject>() {

						@Override
						public void onCallback(JSONObject result) {
							if (result == null) {
								showToast("获取播放地址出错");
								return;
							}
							toVideo(result.optString("url"));
						}

					});
					break;

				case R.id.rl_operate_down:
					wifiDialog(object);
					downloadObject = object;
					break;

				case R.id.rl_operate_comment:
					Intent commentIntent = new Intent(MovieListActivity.this,
							CommentListActivity_.class);
					commentIntent.putExtra("id", object.optString("id"));
					startActivity(commentIntent);
					break;

				case R.id.rl_operate_share:
					goShare(MovieListActivity.this, mController,
							object.optString("title"), null);
					break;

				default:
					break;
				}
			}
		};
		ll_operate.findViewById(R.id.rl_operate_play)
				.setOnClickListener(listener);
		ll_operate.findViewById(R.id.rl_operate_down).setOnClickListener(
				listener);
		ll_operate.findViewById(R.id.rl_operate_comment).setOnClickListener(
				listener);
		ll_operate
				.findViewById(R.id.rl_operate_share)
				.setOnClickListener(listener);
	}

	/**
	 * Builds the confirmation dialog up front, then chooses a path from WifiStat(): an empty value
	 * means no network (toast, no download), "WIFI" downloads at once, and any other value shows
	 * the warning about mobile data use.
	 */
	private void wifiDialog(final JSONObject object) {
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("网络状态")
				.setMessage("当前不是WiFi网络,下载会耗费很多流量,是否继续？")
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadObject = null;
								dialog.dismiss();
							}
						})
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadVideo(object);
							}
						}).create();
		String wifiStat = WifiStat();
		if (TextUtils.isEmpty(wifiStat)) {
			showToast("没有发现可用网络");
			downloadObject = null;
		} else if (wifiStat.equals("WIFI")) {
			downloadVideo(object);
		} else {
			dialog.show();
		}
	}

	/**
	 * Passes results whose request code matches a single-sign-on handler back to the share SDK, so
	 * authorization started while sharing can complete; other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 根据requestCode获取对应的SsoHandler
		 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * If the player engine is installed, opens its playing activity with the URL. Otherwise it
	 * installs the engine in the background behind a cancelable progress dialog and starts
	 * playback only when installation reports 0.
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

			// 自动开始安装，需要处理下载进度条和安装等行为，防止用户可重入
			pd = ProgressDialog
					.show(this,
							"下载中",
							"正在准备安装播放引擎，以便能够观看在线视频。\n 只需要下载安装一次！！！");
			pd.setCancelable(true);
			// Install progress reaches the dialog only through setInfo and mUIHandler, never by
			// touching pd here directly.
			mgr.installAsync(new BEngineManager.OnEngineListener() {
				String title;
				String mesg;

				@Override
				public boolean onPrepare() {
					title = "准备下载...";
					setInfo(title);
					return true;
				}

				@Override
				public int onDownload(int total, int current) {
					// Multiplies before dividing to get an integer percent: 3 of 12 gives 300 / 12
					// = 25, whereas dividing first would give 0.
					int num = current * 100 / total;
					title = "下载中..." + num + "%";
					setInfo(title);
					return 0;
				}

				@Override
				public int onPreInstall() {
					// Null makes setInfo send OVER, which closes the dialog before the install
					// step.
					setInfo(null);
					return 0;
				}

				@Override
				public void onInstalled(int result) {
					// A non-zero result starts nothing, and the dialog is already closed.
					if (result == 0) {
						Intent it = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(url);
						it.setClassName("com.baidu.cyberplayer.engine",
								"com.baidu.cyberplayer.engine.PlayingActivity");
						it.setData(uri);
						startActivity(it);
						return;
					}
				}
			});
		}
	}

	/**
	 * Turns a title into an UPDATE_INFO message, or null into an OVER message, for mUIHandler.
	 */
	private void setInfo(String info) {
		Message msg = new Message();
		if (info == null) {
			msg.what = OVER;
		} else {
			msg.what = UPDATE_INFO;
			msg.obj = info;
		}
		mUIHandler.sendMessage(msg);
	}

	/**
	 * Created as a field together with the activity, so it applies dialog changes on the UI
	 * thread; it expects pd to exist already.
	 */
	Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_INFO:
				pd.setTitle((String) msg.obj);
				break;
			case OVER:
				pd.dismiss();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fetches a video's segment list from Portal/p_video/id/<id> in the background; its 'data'
	 * array, or null on a parse error, goes to parseURLS.
	 */
	@Background
	void getURLS(JSONObject clickItem) {
		String id = clickItem.optString("id");
		String baseUrl = "Portal/p_video/id/" + id;

		String strResult = connServerForResult(baseUrl);
		JSONArray array = null;
		try {
			array = new JSONObject(strResult).optJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		parseURLS(array, clickItem);
	}

	/**
	 * Stores one DownloadInfo per segment, grouped under the item id, and starts only the first:
	 * id 42 with three entries gives 42_item0 to 42_item2, and only 42_item0 is started. A null
	 * array reports a fetch failure, and an empty one reports that no address was found.
	 */
	@UiThread
	void parseURLS(JSONArray result, JSONObject clickItem) {
		String id = clickItem.optString("id");
		String title = clickItem.optString("title");
		String ico = clickItem.optString("ico");

		if (pd.isShowing())
			pd.dismiss();

		if (result == null) {
			showToast("获取数据失败！请联系管理员");
		} else {
			if (result.length() == 0) {
				showToast("木有找到下载地址！请联系'攻城狮‘。");
			} else {
				for (int i = 0; i < result.length(); i++) {
					JSONObject item = result.optJSONObject(i);
					DownloadInfo entity = new DownloadInfo();
					entity.setVideoId(id + "_item" + i);
					entity.setUrl(item.optString("url"));
					entity.setGroupId(id);
					entity.setDownloadedSize(0L);
					entity.setTotalSize(item.optLong("size"));
					entity.setState(0);
					entity.setTitle(title);
					entity.setIco(ico);

					// The value insert returns becomes the entity's id before the entity is handed
					// to DownloadHelper.
					entity.setId(downloadDao.insert(entity));
					if (i == 0) {
						DownloadHelper.getInstance(this).start(entity);
					}
				}
			}
		}
	}

	DownloadDao downloadDao;

	/** 下载 Video */
	private void downloadVideo(JSONObject object) {
		// All five fields must be present: a missing one shows a toast and returns before any task
		// is added, so the downloads screen opens only on success.
		try {
			DownloadManger downloadManger = DownloadManger
					.getInstance(getApplicationContext());
			int vid = object.getInt("id");
			String ico = object.getString("ico");
			String title = object.getString("title");
			String des = object.getString("des");
			String datetime = object.getString("datetime");
			// 添加到下载任务sheet
			downloadManger.addDownloadTask(vid, ico, title, des, datetime);
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("操作失败");
			return;
		}

		// 打开下载列表
		Intent intent = new Intent(this, MovieDownloadsActivity.class);
		startActivity(intent);
	}
}
