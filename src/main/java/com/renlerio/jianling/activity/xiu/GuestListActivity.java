/*
 * Shows the paged list of users who visited the signed-in user's space and opens
 * UserSpaceActivity_ for a tapped visitor. Paging follows the same pattern as the message list.
 * The page field is reset to 1 by refreshData and onRefresh, incremented by onMore, and put into
 * the user_pos_visiter URL by the background loadData. loadDataComplete reads it again on the UI
 * thread to replace or extend the adapter. Nothing is loaded when there is no session id.
 */
package com.renlerio.jianling.activity.xiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.UserSpaceActivity_;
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
public class GuestListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,
		IPullDownDelegate {

	private Context context;
	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private ListView listView;
	/**
	 * The page being requested; page 1 results replace the list and later pages are appended.
	 */
	private int page = 1;

	private GuestListAdapter adapter;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.base_pull_listview,
				R.layout.titlebar_xiu_left_fanhui, 0, 0);
		setTitleBar(null, "来访纪录", null);
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(context);
		// 未登录消失
		if (TextUtils.isEmpty(userManager.getSid())) {
			// Without a session id the visitor request cannot be signed, so the screen closes
			// before setting up the list.
			finish();
		} else {
			mPullDownView.setOnPullDownListener(this);
			mPullDownView.addFooterView();
			this.listView = mPullDownView.getListView();
			listView.setScrollingCacheEnabled(false);
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			listView.setBackgroundColor(getResources().getColor(
					R.color.neirong_bg_color));
			listView.setScrollbarFadingEnabled(true); // 设置滚动条渐隐渐现
			listView.setOnItemClickListener(this);
			listView.setDivider(getResources().getDrawable(R.drawable.grid_line));// 画线
			listView.setDividerHeight(1);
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

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Shifted by one as in ChatListActivity, so list position 1 maps to adapter item 0. Only
		// the uid extra is passed on.
		JSONObject object = (JSONObject) adapter.getItem(position - 1);
		Intent intent = new Intent(this, UserSpaceActivity_.class);
		intent.putExtra("uid", object.optString("uid"));
		startActivity(intent);
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	private void refreshData() {
		page = 1;
		// The loading view is shown only on this path; a pull-to-refresh goes through onRefresh
		// instead.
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
		// For example, page 2 requests user_pos_visiter/2. The visitors come back under root.user
		// rather than root.pm.
		String url = GlobleVar.createXiuUrl("user_pos_visiter/" + page);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		String strResult = connServerForResultByUrl(url, params);
		JSONArray list = null;
		try {
			list = new JSONObject(strResult).getJSONObject("root").getJSONArray(
					"user");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadDataComplete(list);
	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		// Null covers an unparseable response and a missing root or user key. In either case the
		// footer is hidden, and a toast appears only on the first page.
		if (result == null || result.length() == 0) {
			if(page==1){
				showToast("暂无访问纪录！");
			}
			mPullDownView.setHideFooter();
		}
		// Page 1 builds a fresh adapter even from a null result, discarding earlier rows.
		if (page == 1) {
			adapter = new GuestListAdapter(this, result);
			listView.setAdapter(adapter);
			mPullDownView.RefreshComplete();
		} else {
			// Later pages are appended to the existing adapter built by the page 1 load.
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		}
	}

}
