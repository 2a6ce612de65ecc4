/*
 * Shows a paged list of forum topics of one kind: favourites, posted topics or topics commented
 * on, chosen by the "type" extra and optionally scoped to the "uid" extra. init sets the title and
 * list and starts the first load. loadData fetches one page in the background and hands it to
 * loadDataComplete on the UI thread, which fills or extends the XiuAdapter. The field page is
 * shared by all of these: refresh resets it to 1 and load-more increments it. While resumed, a
 * receiver patches single items when vote, reply or favourite actions complete, and the database
 * opened in onResume is closed in onPause.
 */
package com.renlerio.jianling.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.base.BaseEnum;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.XiuAdapter;
import com.renlerio.jianling.activity.xiu.XiuDetailsActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示与我相关的内容
 * 包括(收藏的、发表的话题、参与的评论)
 */
@EActivity
public class RelatedmeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener, IPullDownDelegate {
	/**
	 * Broadcast actions this screen listens for; senders must use these exact strings and put
	 * "topicId" and "status" extras.
	 */
	public static final String ACTION_XIU_DING_COMPLETE = "com.renlerio.jianling.download.dingComplete";
	public static final String ACTION_XIU_PING_COMPLETE = "com.renlerio.jianling.download.pingComplete";
	public static final String ACTION_XIU_FAV_COMPLETE = "com.renlerio.jianling.download.favComplete";

	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private ListView listView;
	private XiuAdapter adapter;

	/**
	 * One-based page number that is put into the request path; 1 means replace the list and higher
	 * values mean append to it.
	 */
	private int page = 1; // 第几页
	private BaseEnum filterType = BaseEnum.SHOUCANG_AC;
	/**
	 * Null means the request carries no uid parameter.
	 */
	private String uid=null;

	private boolean isShowing = false;

	private UserManager userManager;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.base_pull_listview, R.layout.titlebar_xiu_left_fanhui,0,0);
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(context);

		Intent intent = getIntent();
		// The same filterType picks both the title here and the request endpoint in loadData.
		filterType = (BaseEnum) intent.getSerializableExtra("type");
		uid=intent.getStringExtra("uid");
		String title = "";
		switch (filterType) {
		case SHOUCANG_AC:
			title = "我收藏的";
			break;
		case FABIAO_AC:
			title = "发表的话题";
			break;
		case PINGLUN_AC:
			title = "参与的评论";
			break;

		default:
			break;
		}
		setTitleBar(null, title, null);

		mPullDownView.setOnPullDownListener(this);
		mPullDownView.addFooterView();
		listView = mPullDownView.getListView();

		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setScrollbarFadingEnabled(true);

		listView.setOnItemClickListener(this);

		// Only this first load calls showLoadingView; pull-to-refresh resets page the same way but
		// skips it.
		refreshData();
	}

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}

	@Override
	protected void onResume() {
		isShowing = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_XIU_DING_COMPLETE);
		filter.addAction(ACTION_XIU_PING_COMPLETE);
		filter.addAction(ACTION_XIU_FAV_COMPLETE);
		registerReceiver(broadcastReceiver, filter);
		// The database is reopened on each resume and handed to the existing adapter, because
		// onPause closes it.
		initDB(this);
		if (adapter != null) {
			adapter.setDB(db);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		isShowing = false;
		unregisterReceiver(broadcastReceiver);
		closeDB();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}


	private void refreshData() {
		page = 1;
		mPullDownView.showLoadingView();
		loadData();
	}

	// 下拉
	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	// 加载更多
	@Override
	public void onMore() {
		page++;
		loadData();
	}

	@Background
	void loadData() {
		String url = "";
		switch (filterType) {
		case SHOUCANG_AC:
			// The page and session id go into the path, for example page 2 with uid "7" gives
			// "forum_favlist/2?sid=…&uid=7".
			url = GlobleVar.createXiuUrl("forum_favlist/" + page+"?sid="+userManager.getSid()
					+(uid==null? "" : "&uid="+uid));
			break;
		case FABIAO_AC:
			url = GlobleVar.createXiuUrl("user_forum/" + page+"?sid="+userManager.getSid()
					+(uid==null? "" : "&uid="+uid));
			break;
		case PINGLUN_AC:
			url = GlobleVar.createXiuUrl("user_comment_forum/" + page+"?sid="+userManager.getSid()
					+(uid==null? "" : "&uid="+uid));
			break;
		default:
			break;
		}
		String strResult = connServerForResultByUrl(url);
		JSONArray list = null;
		try {
			list = new JSONObject(strResult).getJSONObject("root")
					.getJSONArray("forum");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		loadDataComplete(list);
	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		// An empty or missing page hides the load-more footer.
		if (null == result || result.length() == 0) {
			mPullDownView.setHideFooter();
		}
		// The adapter is built lazily on the first result and opens the database it needs.
		if (adapter == null) {
			initDB(this);
			adapter = new XiuAdapter(this, result, db);
			listView.setAdapter(adapter);
		}
		// Page 1 replaces all rows and ends the pull-down refresh; later pages are appended to the
		// current rows.
		if (page == 1) {
			adapter.setArray(result);
			mPullDownView.RefreshComplete();
		} else {
			adapter.addRows(result);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter row is the list position minus one, so tapping position 3 opens adapter row
		// 2. The row's JSON goes to the details screen as a string in "data".
		JSONObject object = (JSONObject) adapter.getItem(position - 1);
		Intent intent = new Intent(context, XiuDetailsActivity_.class);
		intent.putExtra("data", "" + object);
		startActivity(intent);
	}


	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts arrive only while the
	 * screen is resumed.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_XIU_DING_COMPLETE)) {
				int topicId = intent.getIntExtra("topicId", 0);
				int t = intent.getIntExtra("t", 0);
				String status = intent.getStringExtra("status");
				String msg = intent.getStringExtra("msg");
				// Missing counts read as 0 and are stored on the item as strings, as the adapter's
				// JSON holds them.
				int dingnum = intent.getIntExtra("dingnum", 0);
				int cainum = intent.getIntExtra("cainum", 0);

				if ("success".equals(status)) {
					try {
						JSONObject joItem = (JSONObject) adapter
								.getItemByTopicId(topicId);
						joItem.putOpt("dingnum", String.valueOf(dingnum));
						joItem.putOpt("cainum", String.valueOf(cainum));
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Toast.makeText(RelatedmeActivity.this, msg, Toast.LENGTH_SHORT).show();
				} else if ("error".equals(status)) {
					if (isShowing) {
						// t selects the message: 1 for an up vote, -1 for a down vote. Any other
						// value keeps the message from the broadcast.
						if (t == 1) // 顶
							msg = "提交失败，爽过了？";
						else if (t == -1) // 踩
							msg = "提交失败，坑过了？";
						Toast.makeText(RelatedmeActivity.this, msg, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (isShowing) {
						msg = "提交失败";
						Toast.makeText(RelatedmeActivity.this, msg, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else if (intent.getAction().equals(ACTION_XIU_PING_COMPLETE)) {
				int topicId = intent.getIntExtra("topicId", 0);
				String status = intent.getStringExtra("status");

				if ("success".equals(status)) {
					try {
						JSONObject joItem = (JSONObject) adapter
								.getItemByTopicId(topicId);
						// optInt also reads a numeric string, so "4" becomes "5"; a missing count
						// reads as 0 and becomes "1".
						joItem.putOpt("replynum",
								String.valueOf(joItem.optInt("replynum") + 1));
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else if (intent.getAction().equals(ACTION_XIU_FAV_COMPLETE)) {
				int topicId = intent.getIntExtra("topicId", 0);
				String status = intent.getStringExtra("status");
				String msg = intent.getStringExtra("msg");

				if ("success".equals(status)) {
					try {
						JSONObject joItem = (JSONObject) adapter
								.getItemByTopicId(topicId);
						// The success message decides the flag. Any other success message leaves
						// isfav as it is but still refreshes the list.
						if ("收藏成功".equals(msg)) {
							joItem.putOpt("isfav", String.valueOf(1));
						} else if ("取消收藏成功".equals(msg)) {
							joItem.putOpt("isfav", String.valueOf(0));
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (isShowing) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				} else if ("您还没有登录".equals(msg)) {
					if (isShowing) {
						Toast.makeText(context, "您还没有登录，或者会话已过期",
								Toast.LENGTH_SHORT).show();
						Intent loginIntent = new Intent(context, LoginActivity_.class);
						context.startActivity(loginIntent);
					}
				} else {
					if (isShowing) {
						// An empty or missing message falls back to a generic failure text.
						if (TextUtils.isEmpty(msg))
							msg = "操作失败";
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

}
