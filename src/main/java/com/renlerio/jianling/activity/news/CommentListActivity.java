/*
 * Shows a paged list of comments on one news item in a pull-down list, fetching each page on a
 * background thread and applying it on the UI thread. init reads the news id and starts the first
 * load. refreshData, onRefresh and onMore set the shared page counter before calling loadData.
 * loadData sends the session id and passes the parsed "article" array, or null on failure, to
 * loadDataComplete, which replaces rows for page 1 and appends them for later pages. Tapping a row
 * opens a four-option dialog whose actions need a session id.
 */
package com.renlerio.jianling.activity.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.renlerio.jianling.activity.xiu.ChatActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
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
public class CommentListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,IPullDownDelegate{
	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private Context context;
	private String newsId;
	private ListView listView;
	
	private int page = 1;
	private CommentAdapter adapter;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.base_pull_listview,
				R.layout.titlebar_xiu_left_fanhui, 0, 0);
		setTitleBar(null, "评论", "发表");
	}

	@Override
	protected void handleBackAndHomeEvent(int buttonId) {
		// Button id 0 opens the compose screen for this news id, and id 1 closes the list.
		if (buttonId == 0) {
			Intent intent = new Intent(context, NewsCommentActivity_.class);
			intent.putExtra("id", newsId);
			startActivity(intent);
		} else if (buttonId == 1) {
			this.finish();
		}
	}
	@AfterViews
	void init(){
		userManager = UserManager.getInstance(context);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.addFooterView();
		listView = mPullDownView.getListView();
		listView.setScrollingCacheEnabled(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setBackgroundColor(getResources().getColor(
				R.color.neirong_bg_color));
		listView.setScrollbarFadingEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setDivider(getResources().getDrawable(R.drawable.grid_line));
		listView.setDividerHeight(1);
		// newsId must be read before refreshData, because loadData builds its URL from it.
		newsId = getIntent().getStringExtra("id");
		refreshData();
	}

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-down list has a header row, so shift the position by one
		final JSONObject object =(JSONObject) adapter.getItem(position-1);
		// optInt yields 0 when the row has no "id" key.
		final int fid = object.optInt("id");
		AlertDialog dialog = new AlertDialog.Builder(context).setItems(
				dialogItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the cancel choice works without a session id; every other choice
						// redirects to login instead of acting.
						if (TextUtils.isEmpty(userManager.getSid()) && which != 3) { // 3：取消
							showLongToast("登录后才可以!");
							Intent reviewIntent = new Intent(context,LoginActivity_.class);
							startActivity(reviewIntent);
						}else{
							// which indexes dialogItems, so index 3 (cancel) falls to default and
							// the dialog simply closes.
							switch (which) {
							case 0:
								Intent msgIntent = new Intent(context,ChatActivity_.class);
								msgIntent.putExtra("uid", object.optString("uid"));
								msgIntent.putExtra("username",object.optString("username"));
								startActivity(msgIntent);
								break;
							case 1:
								Intent intent = new Intent(CommentListActivity.this, UserSpaceActivity_.class);
								intent.putExtra("uid", object.optString("uid"));
								startActivity(intent);
								break;
							case 2:
								Intent reviewIntent = new Intent(context,PinglunActivity_.class);
								reviewIntent.putExtra("action", "replayComment");
								// fid and the whole row are passed as strings; object+""
								// serializes the JSONObject to its JSON text.
								reviewIntent.putExtra("fid", fid+"");
								reviewIntent.putExtra("dataToReply", object+"");
								reviewIntent.putExtra("newsId", newsId+"");
								startActivity(reviewIntent);
								break;
							default:
								break;
							}
						}
					}
				}).create();
		dialog.show();
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	private void refreshData() {
		// Resetting to page 1 makes loadDataComplete replace the adapter contents rather than
		// append.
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
		// page advances before the request, so loadData asks for the next page of the same news
		// id.
		page += 1;
		loadData();
	}
	@Background
	void loadData() {
		// For example, newsId "42" and page 2 give the path
		// "Comment/article_comment_list/id/42/p/2".
		String url = GlobleVar.createApiUrlAddress("Comment/article_comment_list/id/"+newsId+"/p/"+page);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		String strResult = connServerForResultByUrl(url, params);
		JSONArray list = null;

		// A non-JSON response or one without an "article" array leaves list null, which
		// loadDataComplete treats as a load failure.
		try {
			list = new JSONObject(strResult).getJSONArray("article");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadDataComplete(list);

	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		// On page 1, null gives the failure toast and an empty array gives the "no comments"
		// toast. Later pages show no toast and only hide the footer. Both cases still fall through
		// to the adapter update below.
		if (result == null || result.length() == 0) {
			if (page == 1) {
				showToast(result == null ? "加载失败...稍后在试试" : "暂无评论！");
			}
			mPullDownView.setHideFooter();
		}

		// The adapter is created lazily on the first response, even when that response is null.
		if (adapter == null) {
			adapter = new CommentAdapter(this, result);
			listView.setAdapter(adapter);
		}

		// Each branch ends the matching pull-down state: RefreshComplete for a refresh and
		// notifyDidMore for a load-more.
		if (page == 1) {
			adapter.setArray(result);
			mPullDownView.RefreshComplete();
		} else {
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		}

	}
	/**
	 * The order must match the switch cases 0 to 3 in onItemClick.
	 */
	private String[] dialogItems = new String[] { "发短消息" , "访问Ta空间" ,"回复此评论" ,"取消"};
}
