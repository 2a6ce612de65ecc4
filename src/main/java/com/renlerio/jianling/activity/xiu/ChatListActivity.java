/*
 * Lists the signed-in user's private-message conversations page by page in a pull-down list.
 * Tapping a row opens ChatActivity_, and a long press deletes the conversation while edit mode is
 * on. The page field is shared state: refreshData and onRefresh reset it to 1 and onMore
 * increments it. The background loadData puts it in the pm_list URL, and loadDataComplete reads it
 * again on the UI thread to either replace the adapter or append rows. A delete posts
 * pm_remove_user and then refreshes from page one.
 */
package com.renlerio.jianling.activity.xiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class ChatListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,
		IPullDownDelegate, AdapterView.OnItemLongClickListener {
	private Context context;
	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private ListView listView;
	/**
	 * The page being requested; 1 means the next result replaces the whole list.
	 */
	private int page = 1;

	private ChatListAdapter adapter;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.base_pull_listview);
		setTitleBar("返回", "我的消息", "编辑");
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(context);
		// 未登录消失
		if (TextUtils.isEmpty(userManager.getSid())) {
			finish();
		} else {
			mPullDownView.setOnPullDownListener(this);
			mPullDownView.addFooterView();

			this.listView = mPullDownView.getListView();
			listView.setScrollingCacheEnabled(false);
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			listView.setScrollbarFadingEnabled(true); // 设置滚动条渐隐渐现
			listView.setOnItemClickListener(this);

			listView.setDivider(getResources().getDrawable(R.drawable.grid_line));// 画线
			listView.setDividerHeight(1);
			listView.setOnItemLongClickListener(this);
			refreshData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Toggled from the title bar. While false, long presses are consumed but delete nothing.
	 */
	private boolean editable = false;

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		Button btn = (Button) findViewById(R.id.titleSave);
		switch (buttonId) {
		// Button 0 toggles edit mode and switches the titleSave button between its two labels;
		// button 1 closes the screen.
		case 0:
			if (editable) {
				editable = false;
				btn.setText("编辑");
			} else {
				editable = true;
				btn.setText("长按消息可删除");
				showToast("长按消息可以直接删除！");
			}

			break;
		case 1:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is shifted by one before indexing the adapter, so position 1 reads
		// adapter item 0. The uid and username extras are the ones ChatActivity.init reads.
		JSONObject object = (JSONObject) adapter.getItem(position - 1);
		Intent intent = new Intent(this, ChatActivity_.class);
		intent.putExtra("uid", object.optString("uid"));
		intent.putExtra("username", object.optString("username"));
		startActivity(intent);
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	private void refreshData() {
		// Unlike onRefresh, this also shows the loading view. It is used for the first load and
		// after a delete.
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

	@Background
	void loadData() {
		// For example, page 3 requests pm_list/3.
		String url = GlobleVar.createXiuUrl("pm_list/" + page);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		String strResult = connServerForResultByUrl(url, params);
		JSONArray list = null;
		try {
			list = new JSONObject(strResult).getJSONObject("root").getJSONArray(
					"pm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadDataComplete(list);
	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		// An empty or unparseable page hides the footer; only an empty first page also shows the
		// toast.
		if (result == null || result.length() == 0) {
			mPullDownView.setHideFooter();
			if (page == 1)
				showToast("暂无消息");
		}
		// Page 1 builds a new adapter even when result is null, so a refresh drops every row
		// appended earlier.
		if (page == 1) {
			adapter = new ChatListAdapter(this, result);
			listView.setAdapter(adapter);
			mPullDownView.RefreshComplete();
		} else {
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The row's uid is sent as the uids parameter, which targets the whole conversation with
		// that user.
		if (editable) {
			JSONObject object = (JSONObject) adapter.getItem(position - 1);
			deleteMsg(object.optString("uid"));
		}
		// Returning true consumes the long press, so the same touch does not also fire onItemClick
		// and open the chat.
		return true;
	}

	@Background
	void deleteMsg(String ids) {
		String sid = UserManager.getInstance(this).getSid();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("sid", sid));
		list.add(new BasicNameValuePair("uids", ids));
		// The response is ignored, and the list is reloaded whether or not the removal succeeded.
		connServerForResultByUrl(GlobleVar.createXiuUrl("pm_remove_user"), list);
		updateView();
	}

	/**
	 * Runs on the UI thread because refreshData touches views.
	 */
	@UiThread
	void updateView() {
		refreshData();
	}
}
