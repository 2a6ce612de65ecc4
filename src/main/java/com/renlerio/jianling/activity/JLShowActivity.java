/*
 * Lists forum posts page by page in a pull-down list with refresh and load-more. init configures
 * the list and starts the first load; onRefresh and onMore set page and call loadData, which
 * fetches in the background, stores the parsed JSON in the shared data field and hands off to
 * refreshListView on the UI thread. Page 1 replaces the adapter rows and later pages append. The
 * database handle is opened on resume, closed on pause, and given to an existing adapter on each
 * resume.
 */
package com.renlerio.jianling.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.JLShowDetailsActivity_;
import com.renlerio.jianling.activity.player.UserInfoActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.TougaoActivity_;
import com.renlerio.jianling.adapter.JLShowAdapter;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class JLShowActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener, IPullDownDelegate, View.OnClickListener {

	private JLShowAdapter showAdapter;
	private Context context;

	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private ListView listView;
	/**
	 * Read once in init and sent with every later page request.
	 */
	private String sid;
	private JSONObject data = null;
	/**
	 * 1-based page number sent to the server; reset to 1 by refresh and raised by one per
	 * load-more.
	 */
	private int page = 1;
	@ViewById(R.id.btn_denglu)
	Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.xiu_list_activity, R.layout.titlebar_xiu_right_denglu, 0, R.layout.titlebar_xiu_right_tougao,
				false);
		setTitleBar(null, "捏人", null);
	}

	@AfterViews
	void init() {
		sid = UserManager.getInstance(this).getSid();
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.addFooterView();
		listView = mPullDownView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setBackgroundColor(getResources().getColor(R.color.neirong_bg_color));
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnItemClickListener(this);
		refreshData();
	}

	@Click(R.id.iv_user_icon_xiu)
	void btnUser() {
		Intent intent = new Intent(context, UserInfoActivity_.class);
		startActivity(intent);
	}

	@Click(R.id.btn_fanhui)
	void goback() {
		finish();
	}

	@Click(R.id.btn_tougao)
	void touGao() {
		Intent intent;
		// Without a session the login screen opens with TougaoActivity_ as targetClass; both paths
		// pass type "nielian".
		if (TextUtils.isEmpty(UserManager.getInstance(context).getSid())) {
			intent = new Intent(context, LoginActivity_.class);
			intent.putExtra("targetClass", TougaoActivity_.class);
			intent.putExtra("type", "nielian");
		} else {
			intent = new Intent(context, TougaoActivity_.class);
			intent.putExtra("type", "nielian");
		}
		startActivity(intent);
	}

	@Click(R.id.btn_denglu)
	void login() {
		Intent intent = new Intent(context, LoginActivity_.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		initDB(this);
		// onPause closes the previous handle, so the adapter is given the newly opened one here.
		if (showAdapter != null)
			showAdapter.setDB(db);
		// The login button shows only while there is no session id.
		if (!TextUtils.isEmpty(UserManager.getInstance(getApplicationContext()).getSid())) {
			btn_login.setVisibility(View.GONE);
		} else {
			btn_login.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		closeDB();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	// listview item click
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter rows are indexed one below the list position, so list position 1 reads adapter
		// item 0.
		JSONObject forum = (JSONObject) showAdapter.getItem(position - 1);
		Intent intent = new Intent(context, JLShowDetailsActivity_.class);
		intent.putExtra("data", forum.toString());
		startActivity(intent);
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

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onMore() {
		page = page + 1;
		loadData();
	}

	@Background
	void loadData() {
		try {
			data = null;
			// For page 2 the path given to createXiuUrl is forum_list/2/?sid=<sid>&cid=10. A null
			// result or unparsable JSON leaves data null, which refreshListView reports with a
			// toast.
			String result = BaseActivity.connServerForResultByUrl(GlobleVar.createXiuUrl(String.format(
					"%s/%s/?sid=%s&cid=%s", "forum_list", page, sid, 10)));
			if (result != null)
				data = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		refreshListView();
	}

	@UiThread
	void refreshListView() {
		JSONObject data = this.data; // 另一次加载可能正在改写 this.data
		JSONArray jaList = null;
		if (data != null) {
			JSONObject joRoot = data.optJSONObject("root");
			if (joRoot != null)
				jaList = joRoot.optJSONArray("forum");
			// A missing or empty forum array hides the load-more footer; on page 1 the footer is
			// shown again below before the refresh completes.
			if (jaList == null || jaList.length() == 0) {
				mPullDownView.setHideFooter();
			}
			// The adapter is created on the first non-null response, with a database handle opened
			// here for it.
			if (showAdapter == null) {
				initDB(this);
				showAdapter = new JLShowAdapter(this, jaList, db);
				listView.setAdapter(showAdapter);
			}
			// Page 1 replaces all rows and ends the pull-to-refresh; other pages append and end
			// the load-more.
			if (page == 1) {
				showAdapter.setArray(jaList);
				mPullDownView.setShowFooter();
				mPullDownView.RefreshComplete();
			} else {
				showAdapter.addRows(jaList);
				mPullDownView.notifyDidMore();
			}
		} else {
			Toast.makeText(getApplicationContext(), "数据不完整,请稍后再刷新", Toast.LENGTH_LONG).show();
			mPullDownView.RefreshComplete();
		}
	}

}
