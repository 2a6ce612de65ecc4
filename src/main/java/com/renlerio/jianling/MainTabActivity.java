package com.renlerio.jianling;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.mobstat.StatService;
import com.base.AppManager;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.support.push.PushUtils;
import com.umeng.analytics.MobclickAgent;
import com.renlerio.async.ActivityUtils;
import com.renlerio.async.Callback;
import com.renlerio.jianling.activity.JLShowActivity_;
import com.renlerio.jianling.activity.MoreActivity_;
import com.renlerio.jianling.activity.NewsActivity;
import com.renlerio.jianling.activity.more.UpdateNewVer;
import com.renlerio.jianling.activity.video.MovieActivity;
import com.renlerio.jianling.activity.video.MovieDownloadsActivity;
import com.renlerio.jianling.activity.xiu.XiuActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.download.DownloadManger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener, TabHost.TabContentFactory {

	public static int mMode;
	static Handler handler = new Handler();

	private TabHost mHost;
	private TextView txt_pop;
	private TextView userNum;
	private JSONArray nodes;
	private int current_webindex;
	private WebView mWebView;
	private WebSettings mWebSettings;
	private LinearLayout ll_mainview;

	private boolean mJustStart = true;
	private List<RadioButton> tabs = new ArrayList<RadioButton>();
	private static final int tabCount = 5;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		initPush();

		mHost = this.getTabHost();
		initRadios();
		getUserInfo();
		checkVer();
		MyApplication.context = getApplicationContext();

		ll_mainview = (LinearLayout) findViewById(R.id.ll_mainview);
		txt_pop = (TextView) findViewById(R.id.txt_pop);
		userNum = (TextView) findViewById(R.id.tv_user_msg_count);

		mWebView = (WebView) this.findViewById(R.id.search_webview);
		mWebSettings = mWebView.getSettings();
		mWebSettings.setSupportZoom(false);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		mWebView.setWebChromeClient(new WebChromeClient());

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadNextView();
			}
		});
		mWebView.setHapticFeedbackEnabled(false);
		loadData();

		MobclickAgent.updateOnlineConfig(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LoLApplication.ACTION_USER_MSGS_NUM);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(DownloadManger.ACTION_DOWNLOAD_START);
		intentFilter.addAction(DownloadManger.ACTION_DOWNLOAD_COMPLETE);
		intentFilter.addAction(DownloadManger.ACTION_DOWNLOAD_PAUSED);
		registerReceiver(broadcastReceiver, intentFilter);
		// 刷新地址列表
		AppManager.getInstance().loadAllServers(null);
		initParse(getResources().getStringArray(R.array.emoji_str_array));

	}

	private void popDownloads() {
		DownloadManger downloadManger = DownloadManger
				.getInstance(getApplicationContext());
		int count = downloadManger.getActiveTaskCount();
		if (count > 0) {
			txt_pop.setText(String.valueOf(count));
			txt_pop.setVisibility(View.VISIBLE);
		} else {
			txt_pop.setVisibility(View.GONE);
		}
	}

	@UiThread
	void updateView(JSONArray array) {
		nodes = array;
		current_webindex = 0;
		loadNextView();
	}

	private void loadNextView() {
		if (nodes != null && current_webindex < nodes.length()) {
			try {
				String url = nodes.getString(current_webindex);
				mWebView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			current_webindex++;
			Log.d("loadview", current_webindex + "/" + nodes.length());
		} else {
			Log.d("loadview", "over");
			mWebView.stopLoading();
			ll_mainview.removeView(mWebView);
			mWebView.destroy();
		}
	}

	@Background
	void loadData() {
		JSONArray list = null;
		try {
			String baseUrl = "Portal/p_s_list";
			String strResult = BaseActivity.connServerForResult(baseUrl);
			list = new JSONObject(strResult).getJSONArray("node");
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateView(list);
	}

	public void checkVer() {
		ActivityUtils.doAsync(this, null, null, new Callable<JSONObject>() {
			@Override
			public JSONObject call() throws Exception {
				JSONObject jsonObj = null;
				try {
					String baseUrl = "Portal/p_version/mobile/android_bns";
					String strResult = BaseActivity.connServerForResult(baseUrl);
					jsonObj = new JSONObject(strResult);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return jsonObj;
			}
		}, new Callback<JSONObject>() {
			@Override
			public void onCallback(JSONObject result) {
				String apkUrl = null;
				String info = null;
				int innerVer = 0;
				try {
					innerVer = result.getInt("ver");
					apkUrl = result.getString("apk");
					info = result.getString("info");
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (innerVer > GlobleVar.getVerCode(getApplicationContext())) {
					UpdateNewVer unv = new UpdateNewVer(MainTabActivity.this,
							info, apkUrl);
					unv.showAlertDialog();
				}

			}
		}, null, false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			final DownloadManger downloadManger = DownloadManger
					.getInstance(getApplicationContext());
			String msg = "";
			if (downloadManger.getActiveTaskCount() > 0) {
				msg = "正在下载视频，确定要退出吗？";
			} else {
				msg = "确定要退出吗？";
			}

			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									downloadManger.cancelAllTasks();
									android.os.Process.killProcess(android.os.Process.myPid());

								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create();
			alertBuilder.show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		PushManager.activityStoped(this);
	}

	@Override
	protected void onResume() {
		handler.post(runnable);
		super.onResume();
		MobclickAgent.onResume(this);

		Intent intent = new Intent("com.renlerio.jianling.unread");
		intent.putExtra("refresh_all", true);
		sendBroadcast(intent);

		if (mJustStart) {
			mJustStart = false;
			setupIntent();
			switchMode(0);
		}
		StatService.onResume(this);

		popDownloads();
		if (PushManager.isPushEnabled(getApplicationContext())) {
			Log.d("MainTab", "PUSH_true");
		} else {
			PushManager.resumeWork(getApplicationContext());
			Log.d("MainTab", "PUSH_false");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	private void initRadios() {
		if (!LoLApplication.ShowVideo) {
			this.findViewById(R.id.main_radio_video).setVisibility(View.GONE);
		}
		LinearLayout radioGroup = (LinearLayout) this
				.findViewById(R.id.main_radio);
		for (int i = 0; i < tabCount; ++i) {
			final String tag = "radio_button" + i;
			((RadioButton) radioGroup.findViewWithTag(tag))
					.setOnCheckedChangeListener(this);
			tabs.add((RadioButton) radioGroup.findViewWithTag(tag));
		}
	}

	public View createTabContent(String tag) {
		TextView textView = new TextView(this);
		textView.setText("Content for tab with tag " + tag);
		return textView;
	}

	private void setupIntent() {
		this.mHost.clearAllTabs();
		Intent intent = new Intent(this, NewsActivity.class);
		mHost.addTab(mHost.newTabSpec("tab1").setIndicator("tab1")
				.setContent(intent));
		mHost.addTab(mHost.newTabSpec("tab2").setIndicator("tab2")
				.setContent(new Intent(this, MovieActivity.class)));

		mHost.addTab(mHost.newTabSpec("tab3").setIndicator("tab3")
				.setContent(new Intent(this, JLShowActivity_.class)));

		mHost.addTab(mHost.newTabSpec("tab4").setIndicator("tab4")
				.setContent(new Intent(this, MoreActivity_.class)));

		mHost.addTab(mHost.newTabSpec("tab5").setIndicator("tab5")
				.setContent(new Intent(this, XiuActivity_.class)));
	}

	private void switchMode(int currentMode) {
		MainTabActivity.mMode = currentMode;
		tabs.get(MainTabActivity.mMode).toggle();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if ((isChecked) && (mHost != null)) {
			List<RadioButton> checkTabs = new ArrayList<RadioButton>(tabs);
			checkTabs.remove(buttonView);
			for (RadioButton button : checkTabs) {
				button.setChecked(false);
			}
			switch (buttonView.getId()) {
			case R.id.main_radio_newws:
				mHost.setCurrentTabByTag("tab1");
				break;
			case R.id.main_radio_war:
				mHost.setCurrentTabByTag("tab3");
				break;
			case R.id.main_radio_show:
				mHost.setCurrentTabByTag("tab5");
				break;
			case R.id.main_radio_video:
				mHost.setCurrentTabByTag("tab2");
				break;
			case R.id.main_radio_more:
				mHost.setCurrentTabByTag("tab4");
				break;
			}
		}
	}

	// ================消息===========================================

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals(DownloadManger.ACTION_DOWNLOAD_START)
					|| action.equals(DownloadManger.ACTION_DOWNLOAD_COMPLETE)
					|| action.equals(DownloadManger.ACTION_DOWNLOAD_PAUSED)){
				popDownloads();
			}
			
			if (TextUtils.equals(action, LoLApplication.ACTION_USER_MSGS_NUM)) {
				Bundle bundle = intent.getExtras();
				int num = bundle.getInt("num");
				if (num != 0) {
					userNum.setVisibility(View.VISIBLE);
					userNum.setText(num + "");
				} else {
					userNum.setVisibility(View.INVISIBLE);
				}
			}
			
			if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d("MainTable_WIFI", "action=ACTION_CONNECTIVITY_CHANGE");

				DownloadManger downloadManger = DownloadManger
						.getInstance(getApplicationContext());
				if (downloadManger.getActiveTaskCount() > 0 && !isWifi()) {
					Intent gointent = new Intent(MainTabActivity.this,
							MovieDownloadsActivity.class);
					gointent.putExtra("isWIFI", false);
					MainTabActivity.this.startActivity(gointent);
				}

			}
		}
	};

	class UserMsgsAT extends AsyncTask<String, Object, String> {
		@Override
		protected String doInBackground(String... params) {
			return BaseActivity.connServerForResultByUrl(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					int commentreplynum = obj.getJSONObject("root").optInt(
							"commentreplynum");
					int num = obj.getJSONObject("root")
							.getInt("num") + commentreplynum;

					Intent intent = new Intent(
							LoLApplication.ACTION_USER_MSGS_NUM);
					LoLApplication.userMesgCount = num;
					intent.putExtra("num", num);
					MainTabActivity.this.sendBroadcast(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}

	// 加入循环消息
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			String uid = UserManager.getInstance(MainTabActivity.this)
					.getUid();
			if (!TextUtils.isEmpty(uid)) {
				new UserMsgsAT().execute(GlobleVar.createXiuUrl("user_pm/"
						+ uid));
			} else {
				userNum.setVisibility(View.INVISIBLE);
			}
			handler.postDelayed(this, 15000);

		}
	};

	public boolean isWifi() {
		ConnectivityManager connectMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		if (networkInfo.isAvailable()) {
			if (networkInfo.getTypeName().equals("WIFI")) {
				if (networkInfo.isConnectedOrConnecting()) {
					return true;
				}
			}
		}
		return false;
	}

	private void wifiDialog() {
		AlertDialog d = new AlertDialog.Builder(getApplicationContext())
				.setTitle("网络状态").setMessage("WiFi已断开,继续下载？")

				.setNegativeButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("暂停", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final DownloadManger downloadManger = DownloadManger
								.getInstance(getApplicationContext());
						downloadManger.cancelAllTasks();
					}

				}).create();

		d.show();
	}

	// 初始化百度PUSH
	private void initPush() {
		PushManager.startWork(getApplicationContext(), 0,
				PushUtils.getMetaValue(MainTabActivity.this, "api_key"));

		PushSettings.enableDebugMode(getApplicationContext(),
				android.util.Log.DEBUG);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PushManager.activityStarted(this);
	}

	@Background
	void initParse(String[] emojiStrings) {
		AppManager.EmojiMap.clear();
		for (int i = 0; i < emojiStrings.length; i++) {
			AppManager.EmojiMap.put(emojiStrings[i], AppManager.emojiPhotoArray[i]);
		}
	}

	//加载用户基本信息
	@Background
	void getUserInfo(){
		UserManager.getInstance(this).loadUserInfo();
		UserManager.getInstance(this).loadGameIds();
	}
}
