/*
 * Shows a tabbed feed of forum posts: a row of title tabs built from a string array switches
 * between three list feeds, loaded page by page, and a fourth tab hosted by a fragment. Tab
 * switches, filter dialogs and pull-down gestures all lead into refreshData or loadData, which
 * fetch JSON on a background thread into the shared data field. refreshListView then reads that
 * field on the UI thread to fill or extend the adapter. The page counter and currentIndex are
 * shared by these methods and decide which URL is built, whether the banner array becomes the
 * first row, and whether rows replace or append.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.base.AppManager;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.NewsDetailActivity;
import com.renlerio.jianling.activity.fragment.WaterFallFragment;
import com.renlerio.jianling.activity.player.ServerAdapter;
import com.renlerio.jianling.activity.player.UserInfoActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class XiuActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullDownView.OnPullDownListener, IPullDownDelegate,
		View.OnClickListener, Response.ErrorListener {
	@ViewById(R.id.iv_user_icon_xiu)
	ImageView userIconIV;
	@ViewById(R.id.tv_user_msg_num)
	TextView userMsgNumTV;
	@ViewById(R.id.btn_denglu)
	Button btn_user;
	@ViewById(R.id.listview)
    PullDownView mPullDownView;
    @ViewById(R.id.ll_titles)
	LinearLayout ll_titles;
	@ViewById(R.id.ll_filter_top)
	View ll_filter_top;
	@ViewById(R.id.ll_filter_zibao)
	View ll_filter_zibao;
	@ViewById(R.id.btn_filter_zibao_gender)
	Button btn_filter_zibao_gender;
	@ViewById(R.id.btn_filter_zibao_server)
	Button btn_filter_zibao_server;
	@ViewById(R.id.btn_filter_top_period)
	Button btn_filter_top_period;
	@ViewById(R.id.btn_filter_top_type)
	Button btn_filter_top_type;
	@ViewById(R.id.slider_image)
	ImageView slider_image;

	/**
	 * Chosen in the gender and server dialogs for the fourth tab; gender is null when the 不限
	 * choice clears it.
	 */
	public String filterGender;
	public String filterGameroom;
	/**
	 * Backs lv_servers, so a clicked position in that list indexes this array directly.
	 */
	public JSONArray servers;

	/**
	 * Tab views indexed the same way as currentIndex, which lets the old tab be recoloured on a
	 * switch.
	 */
	private TextView[] newsTitles;
	private ListView listView;
	private XiuAdapter xiuAdapter;
	/**
	 * Written by the background loaders and read by refreshListView; it is reset to null before
	 * each fetch so a failed request shows an empty list instead of stale rows.
	 */
	private JSONObject data;
	/**
	 * 1-based; page 1 makes refreshListView replace the rows, and any higher page makes it append
	 * them.
	 */
	private int page = 1;
	// title position(0~3)
	private int currentIndex = 0;

	private RequestQueue requestQueue;

	/**
	 * Together with filterTopPeriod it forms the key read from the top-list response, e.g.
	 * shuanglist_24h_0.
	 */
	private String filterTopType = "shuanglist";
	private String filterTopPeriod = "24h";

	// 获取UserManager单例类对象
	private UserManager userManager;

	private Context context;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A num of zero hides the badge instead of showing 0.
			if (intent.getAction().equals(LoLApplication.ACTION_USER_MSGS_NUM)) {
				int num = intent.getExtras().getInt("num");
				if (num == 0) {
					userMsgNumTV.setVisibility(View.INVISIBLE);
				} else {
					userMsgNumTV.setVisibility(View.VISIBLE);
					userMsgNumTV.setText(num + "");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous listeners below can build intents and dialogs with the activity.
		context = this;
		setView(R.layout.layout_activity_xiu,
				R.layout.titlebar_xiu_right_denglu, 0,
				R.layout.titlebar_xiu_right_tougao, false);
		setTitleBar(null, "秀秀爽", null);
	}

	@AfterViews
	void init() {
		// Created here, cancelled by this activity's tag in onStop and stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(this);
		userManager = UserManager.getInstance(context);

		loadTitleView();

		mPullDownView.setOnPullDownListener(this);
		mPullDownView.addFooterView();

		// listView must be assigned before refreshData, because the UI-thread callback sets the
		// adapter on it.
		listView = mPullDownView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setBackgroundColor(getResources().getColor(
				R.color.neirong_bg_color));
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		refreshData();

		// Inflated once and reused by onCreateDialog; lv_servers shares this activity's
		// onItemClick, which tells the two lists apart by view id.
		serverDialogView = getLayoutInflater().inflate(
				R.layout.dialog_server_filter, null);
		lv_servers = (ListView) serverDialogView
				.findViewById(R.id.lv_calllog_history);
		lv_servers.setScrollingCacheEnabled(false);
		lv_servers.setChoiceMode(ListView.CHOICE_MODE_NONE);
		lv_servers.setScrollbarFadingEnabled(true);
		lv_servers.setOnItemClickListener(this);

		btn_dialog_negative = (Button) serverDialogView
				.findViewById(R.id.btn_dialog_negative);
		// checkOtherClick matches this button by reference and dismisses the server dialog.
		btn_dialog_negative.setOnClickListener(this);

		setServerAdapter();
	}

	@Click(R.id.btn_denglu)
	void btnUser() {
		Intent intent = null;
		// The login screen is opened only when there is no session id.
		if (TextUtils.isEmpty(userManager.getSid())) {
			intent = new Intent(context, LoginActivity_.class);
		}
		startActivity(intent);
	}

	@Click(R.id.btn_tougao)
	void btnTougao() {
		Intent intent = null;
		if (TextUtils.isEmpty(userManager.getSid())) {
			// The targetClass extra names the submit screen for the login screen to receive.
			intent = new Intent(context, LoginActivity_.class);
			intent.putExtra("targetClass", TougaoActivity_.class);
		} else {
			intent = new Intent(context, TougaoActivity_.class);
		}
		startActivity(intent);
	}

	@Click(R.id.btn_filter_top_type)
	void btnFilterTopType() {
		final String[] options = { "爽榜", "坑榜" };
		final String[] values = { "shuanglist", "kenglist" };

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(options, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes both arrays in parallel, e.g. 1 gives "kenglist" and the
						// label 坑榜.
						filterTopType = values[which];
						btn_filter_top_type.setText(options[which]);

						// No new request is made; refreshListView rereads the already loaded
						// response under the new key.
						refreshListView();
					}
				}).create();
		dialog.show();
	}

	@Click(R.id.btn_filter_top_period)
	void btnFilterTopPeriod() {
		final String[] options = { "日榜", "周榜", "月榜", "超级" };
		final String[] values = { "24h", "7d", "30d", "all" };

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(options, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For example, which 2 selects "30d", so with the default type the key
						// becomes shuanglist_30d_0.
						filterTopPeriod = values[which];
						btn_filter_top_period.setText(options[which]);

						refreshListView();
					}
				}).create();
		dialog.show();
	}

	@Click(R.id.btn_filter_zibao_server)
	void btnFilterServer() {
		// Android builds the dialog through onCreateDialog on the first call and reuses it on
		// later calls.
		showDialog(DIALOG_SERVER);
	}

	@Click(R.id.iv_user_icon_xiu)
	void goUserCenter() {
		// Resets the global unread count first, so the badge is hidden when onResume runs on
		// return.
		LoLApplication.userMesgCount = 0;
		Intent intent = new Intent(context, UserInfoActivity_.class);
		startActivity(intent);
	}

	@Click(R.id.btn_filter_zibao_gender)
	void btnFilterGender() {
		final String[] options = { "男", "女", "不限" };

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(options, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 2 clears the filter and puts back the placeholder label 性别.
						if (which == 0 || which == 1) {
							filterGender = options[which];
							btn_filter_zibao_gender.setText(options[which]);
						} else if (which == 2) {
							filterGender = null;
							btn_filter_zibao_gender.setText("性别");
						}
						refreshData();
					}
				}).create();
		dialog.show();
	}

	@Override
	protected void onResume() {
		// onPause closes the database, so it is reopened here and the new handle is passed to an
		// existing adapter.
		if (db == null || !db.isOpen()) {
			initDB(this);
			if (xiuAdapter != null) {
				xiuAdapter.setDB(db);
			}
		}
		// With no session id the login button is shown and the avatar and badge are hidden;
		// otherwise the reverse.
		if (TextUtils.isEmpty(userManager.getSid())) {
			btn_user.setVisibility(View.VISIBLE);
			userMsgNumTV.setVisibility(View.INVISIBLE);
			userIconIV.setVisibility(View.INVISIBLE);
			btn_user.setBackgroundResource(R.drawable.btn_denglu);
		} else {
			userIconIV.setVisibility(View.VISIBLE);
			if (LoLApplication.userMesgCount != 0) {
				userMsgNumTV.setVisibility(View.VISIBLE);
				userMsgNumTV.setText(LoLApplication.userMesgCount
						+ "");
			} else {
				userMsgNumTV.setVisibility(View.INVISIBLE);
			}
			btn_user.setVisibility(View.INVISIBLE);
			showIcon();
		}
		super.onResume();
	}

	private void showIcon() {
		// No image is requested when there is no icon URL; the loaded icon gets corners rounded by
		// 6.
		if (!TextUtils.isEmpty(LoLApplication.userIcon)) {
			DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.xsfx)
					.showImageOnFail(R.drawable.xsfx)
					.displayer(new RoundedBitmapDisplayer(6)).build();
			imageLoader.displayImage(
					LoLApplication.userIcon, userIconIV, imageOptions);
		}
	}

	@Override
	protected void onPause() {
		closeDB();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stops pending image loads and cancels this activity's queued requests.
		imageLoader.stop();
		requestQueue.cancelAll(this);

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void checkOtherClick(View sender) {
		// The dialog button must be checked first, because a Button is also a TextView and would
		// otherwise be treated as a tab.
		if (sender == btn_dialog_negative) {
			dismissDialog(DIALOG_SERVER);
		} else if (sender instanceof TextView) {
			// Tabs carry their index as a String tag set in loadTitleView.
			int tag = Integer.parseInt((String) sender.getTag());
			if (currentIndex != tag) {
				newsTitles[currentIndex]
						.setTextColor(getResources().getColor(R.color.black));
				currentIndex = tag;

				// The slider moves from the previous target to this tab's left edge, and fillAfter
				// keeps it there; e.g. with 90 px tabs, going from tab 0 to tab 2 animates from 0
				// to 180.
				int toX = sender.getLeft();
				TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
				animation.setDuration(200);
				animation.setFillAfter(true);
				slider_image.clearAnimation();
				slider_image.startAnimation(animation);
				fromX = toX;

				((TextView) sender).setTextColor(getResources().getColor(
						R.color.white));

				// Tab 1 shows the top-list filters, and tab 3 shows its own filters and the
				// fragment in place of the list.
				if (currentIndex == 1) {
					ll_filter_top.setVisibility(View.VISIBLE);
				} else {
					ll_filter_top.setVisibility(View.GONE);
				}
				if (currentIndex == 3) {
					ll_filter_zibao.setVisibility(View.VISIBLE);
					mPullDownView.setVisibility(View.GONE);
					initFragment();
				} else {
					// Found by the "waterFall" tag that initFragment gives it when adding.
					waterFragment = fm.findFragmentByTag("waterFall");
					if (waterFragment != null && waterFragment.isVisible()) {
						fm.beginTransaction().hide(waterFragment).commit();
					}
					ll_filter_zibao.setVisibility(View.GONE);
					mPullDownView.setVisibility(View.VISIBLE);
				}

				// A tab switch always starts again from page 1 of the new feed.
				refreshData();
			}
		} else if (sender instanceof WebImageView) {
			try {
				// Banner images carry their JSON as the tag: type 1 opens a news item by id, type
				// 2 the details screen with the full JSON, type 3 the page at xxsurl; other types
				// do nothing.
				JSONObject obj = (JSONObject) sender.getTag();
				Log.d("XIU_TAG", obj.toString());
				int type = obj.getInt("type");
				Intent intent = null;
				switch (type) {
				case 1:
					intent = new Intent(this, NewsDetailActivity.class);
					intent.putExtra("id", obj.getString("id"));
					break;
				case 2:
					intent = new Intent(context, XiuDetailsActivity_.class);
					intent.putExtra("data", obj.toString());
					break;
				case 3:
					intent = new Intent(context, PublicIssuesActivity_.class);
					intent.putExtra("url", obj.getString("xxsurl"));
					break;
				default:
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SERVER: {
			dialog = new Dialog(this, R.style.Dialog);
			dialog.setContentView(serverDialogView);
		}
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == listView.getId()) {
			JSONObject object = (JSONObject) xiuAdapter.getItem(position - 1);
			Intent intent = new Intent(context, XiuDetailsActivity_.class);
			intent.putExtra("data", object.toString());
			startActivity(intent);
		} else if (parent.getId() == lv_servers.getId()) {
			try {
				// The server name becomes both the button label and the filter value.
				JSONObject object = servers.optJSONObject(position);
				btn_filter_zibao_server.setText(object.optString("name"));
				filterGameroom = object.optString("name");

				refreshData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when handling the choice threw, so the dialog always closes.
			dismissDialog(DIALOG_SERVER);
		}
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		// Lets nested views turn the pull-down view's scrolling on and off.
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	private void loadTitleView() {
		String[] types = getResources().getStringArray(R.array.xiuTypes);

		/** 标题 * */
		newsTitles = new TextView[types.length];
		// Each tab gets weight 1, so all tabs share the row width equally.
		for (int i = 0; i < types.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;

			TextView textView = new TextView(this);
			textView.setTag(String.valueOf(i));
			textView.setOnClickListener(this);
			textView.setText(types[i]);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(lp);

			ll_titles.addView(textView);
			newsTitles[i] = textView;
		}

		// The first tab starts highlighted, and the slider is centred under it once its width is
		// known.
		if (types.length > 0) {
			final TextView firstTitle = newsTitles[0];
			firstTitle.setTextColor(getResources().getColor(R.color.white));
			ViewTreeObserver viewTreeObserver = firstTitle
					.getViewTreeObserver();
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// The listener removes itself first, so the margin is set only
								// once and not on every later layout.
								firstTitle
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								// For example, a 120 px tab and a 40 px slider give a left margin
								// of 40.
								int initX = (firstTitle.getWidth() - slider_image
										.getWidth()) / 2;
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slider_image
										.getLayoutParams();
								lp.setMargins(initX, 0, 0, 0);
								slider_image.setLayoutParams(lp);
							}
						});
			}
		}
	}

	private void refreshData() {
		// Tab 3 delegates to the fragment, and only while it is visible; other tabs reset to page
		// 1 and show the loading view before fetching.
		if (currentIndex == 3) {
			if (waterFragment != null && waterFragment.isVisible()) {
				((WaterFallFragment) waterFragment).onRefresh();
			}
		} else {
			page = 1;
			mPullDownView.showLoadingView();
			loadData();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onMore() {
		// The page is advanced before the fetch, so the URL asks for the next page.
		page++;

		loadData();
	}

	@Background
	void loadData(String url) {
		data = null; // 取不到时不再用上一次的结果
		try {
			data = new JSONObject(connServerForResultByUrl(url));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		refreshListView();
	}

	@Background
	void loadData() {
		String sid = userManager.getSid();
		String url = "";
		switch (currentIndex) {
		case 0:
			// For example, page 2 on tab 0 gives "forum_good/2/?sid=..." before createXiuUrl
			// builds the full URL; tab 2 also sends cid=1.
			url = GlobleVar.createXiuUrl(String.format("%s/%s/?sid=%s",
					"forum_good", page, sid));
			break;
		case 1:
			url = GlobleVar.createXiuUrl(String.format("%s/%s/?sid=%s",
					"forum_top", page, sid));
			break;
		case 2:
			url = GlobleVar.createXiuUrl(String.format("%s/%s/?sid=%s&cid=%s",
					"forum_list", page, sid, 1));
			break;
		default:
			break;
		}
		data = null; // 取不到时不再用上一次的结果
		try {
			data = new JSONObject(connServerForResultByUrl(url));

			if (page == 1) {
				// The banner list is fetched once and cached for later first pages and for tab 1.
				if (viewPagerArray == null) {
					viewPagerArray = new JSONObject(connServerForResult(
							"Portal/p_banner_xxs/type/bns"))
							.getJSONArray("article");
				}
				JSONObject joRoot = data.optJSONObject("root");
				JSONArray msgList = joRoot.getJSONArray("forum");
				// the banner array goes in as the first row
				JSONArray newArray = new JSONArray();
				// The whole banner array goes in as one entry, so 10 posts become 11 rows.
				newArray.put(viewPagerArray);
				for (int i = 0; i < msgList.length(); i++) {
					newArray.put(msgList.get(i));
				}
				joRoot.put("forum", newArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even after a failed fetch, and then the list is drawn from a null data.
		refreshListView();
	}

	@UiThread
	void refreshListView() {
		JSONArray jaList = null;
		JSONObject joRoot = null;
		// Tab 1 reads the list stored under its type and period key and puts the banner array in
		// front; the other tabs read the forum array.
		if (data != null) {
			joRoot = data.optJSONObject("root");
		}
		if (currentIndex == 1) {
			if (joRoot != null) {
				JSONObject joTop = joRoot.optJSONObject(filterTopType + "_"
						+ filterTopPeriod + "_0");
				if (joTop != null) {
					jaList = new JSONArray();
					JSONArray msgArray = joTop.optJSONArray("list");
					jaList.put(viewPagerArray);
					for (int i = 0; i < msgArray.length(); i++) {
						try {
							jaList.put(msgArray.get(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			if (joRoot != null) {
				jaList = joRoot.optJSONArray("forum");
			}
		}
		// An empty or missing result hides the footer so no further pages are offered.
		if (jaList == null || jaList.length() == 0) {
			mPullDownView.setHideFooter();
		}
		// The adapter is created on the first result and reused after that.
		if (xiuAdapter == null) {
			initDB(this);
			xiuAdapter = new XiuAdapter(this, jaList, db);
			listView.setAdapter(xiuAdapter);
		}
		// Page 1 replaces the rows and ends the refresh; tab 1 always hides the footer, and on
		// later pages the other tabs append rows and end the load-more state.
		if (page == 1) {
			xiuAdapter.setArray(jaList);
			if (currentIndex == 1) {
				mPullDownView.setHideFooter();
			} else {
				mPullDownView.setShowFooter();
			}
			mPullDownView.RefreshComplete();
		} else {
			if (currentIndex == 1) {
				mPullDownView.setHideFooter();
			} else {
				xiuAdapter.addRows(jaList);
				mPullDownView.notifyDidMore();
			}
		}
	}

	/**
	 * Request id for the managed server dialog.
	 */
	private static final int DIALOG_SERVER = 10000;
	private ListView lv_servers;
	private View serverDialogView;
	private Button btn_dialog_negative;

	/**
	 * Null until the first page-1 load of a list tab fetches the banners.
	 */
	public JSONArray viewPagerArray = null;

	/**
	 * Slider x reached by the last tab animation, used as the start of the next one.
	 */
	private int fromX;

	private ServerAdapter serverAdapter;

	private void setServerAdapter() {
		// The server list is used at once when AppManager already has it; otherwise it is loaded
		// and the adapter is set in the callback, and servers stays null until that callback runs.
		servers = AppManager.getInstance().getAllServersList();
		if (servers != null) {
			serverAdapter = new ServerAdapter(this, servers);
			lv_servers.setAdapter(serverAdapter);
		} else {
			AppManager.getInstance().loadAllServers(
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							servers = response.optJSONArray("server");
							serverAdapter = new ServerAdapter(XiuActivity.this,
									servers);
							lv_servers.setAdapter(serverAdapter);
						}
					});
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListAdapter listAdapter = listView.getAdapter();
		XiuAdapter adapter;
		// ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added,
		// so the XiuAdapter is unwrapped before use.
		if (listAdapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter hvla = (HeaderViewListAdapter) listAdapter;
			adapter = (XiuAdapter) hvla.getWrappedAdapter();
		} else {
			adapter = (XiuAdapter) listView.getAdapter();
		}
		Log.d("xiuadapter_longClick", adapter.getItemViewType(position) + "");
		// Only rows of view type 0 have their content text copied to the clipboard.
		if (adapter.getItemViewType(position - 1) == 0) {
			String content = ((JSONObject) adapter.getItem(position - 1)).optString("content");
			ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clip.setText(content);
			showToast("已复制文本到剪贴板");
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

    /**
     * Fragment for the fourth tab, looked up again on each switch.
     */
    private Fragment waterFragment;
    FragmentManager fm = getSupportFragmentManager();
	
	private void initFragment() {
		// The fragment is created only when it is not already in the container; a fragment that
		// was added earlier is shown again, and a new one is added with the tag that
		// checkOtherClick looks up.
		waterFragment = fm.findFragmentById(R.id.frame_water_fall);
        if (waterFragment == null) {
            waterFragment = new WaterFallFragment();
        }
        if (waterFragment.isAdded()) {
			fm.beginTransaction().show(waterFragment).commit();
		} else {
			fm.beginTransaction().add(R.id.frame_water_fall, waterFragment, "waterFall").commit();
		}
	}
}
