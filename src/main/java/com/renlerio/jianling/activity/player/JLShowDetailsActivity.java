/*
 * Shows one forum post with its comments in a pull-down list, and runs the post and comment
 * actions. init reads the post id and owner from the "data" extra, reads any cached database
 * record and starts the first load. loadData runs in the background: it fetches one page of
 * comments and, on page 1 only, the post detail, then passes both to loadDataComplete on the UI
 * thread, which builds the adapter once and adds the comments. The field page is shared by
 * onRefresh, onMore, loadData and loadDataComplete. Tapping a row opens the post or comment menu,
 * whose actions end in background requests that report back with a toast.
 */
package com.renlerio.jianling.activity.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.base.LOLUtils;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.renlerio.database.XiuMesg;
import com.renlerio.database.XiuMsgDao;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.activity.xiu.ChatActivity_;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
import com.renlerio.jianling.activity.xiu.TougaoActivity_;
import com.renlerio.jianling.adapter.JLShowDetailsAdapter;
import com.renlerio.jianling.common.BitmapUtils;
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

/**
 * Also acts as the list's item-click listener, its pull-down listener and its scroll delegate.
 */
@EActivity
public class JLShowDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,
		IPullDownDelegate {

	/**
	 * Anchor for the share/reply popup opened by btnFenxiang.
	 */
	@ViewById(R.id.title_btn_more)
	Button btn_more;
	private UMSocialService mController;
	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	private ListView listView;
	/**
	 * Post JSON taken from the "data" intent extra; the share action reads "content" and "pic"
	 * from it.
	 */
	private JSONObject data;
	private String ownerId;
	private String noteId;
	private String commentId;
	private PopupWindow pwMyPopWindow;
	private JLShowDetailsAdapter adapter;
	private Context context;

	/**
	 * One-based comment page. It goes back to 1 on refresh and grows by one on each load-more.
	 */
	private int page = 1;
	private UserManager userManager;
	private ListType listType = ListType.QIUSHI;

	/**
	 * Pairs each list type with the integer that getValue returns.
	 */
	enum ListType {
		QIUSHI(1), ZIBAO(2);

		private int value;

		ListType(int index) {
			this.value = index;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Comment menu labels. The switch in onItemClick picks the action by index, so this order must
	 * match its cases; the last entry, index 7, falls to default.
	 */
	private String[] commentItems = { "加好友", "访问Ta的空间", "发短消息", "回复此评论", "禁言",
			"举报", "删除此评论", "取消" };
	/**
	 * Post menu labels, matched by index to the first switch in onItemClick; the last entry, index
	 * 6, is handled by default.
	 */
	private String[] userItem = { "加好友", "访问Ta的空间", "发送短消息", "举报", "删帖", "复制",
			"取消" };
	/**
	 * Set to true in onResume and false in onPause, so it tracks whether the screen is in the
	 * foreground.
	 */
	private boolean isShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.base_pull_listview, R.layout.titlebar_xiu_left_fanhui,
				0, R.layout.popup_xiu_detail_more);
		setTitleBar(null, "剑灵秀", null);
		// The list view is taken from the pull-down wrapper, so item clicks and the adapter go to
		// this inner view.
		listView = mPullDownView.getListView();
		listView.setDividerHeight(0);
		mPullDownView.addFooterView();
		mPullDownView.setOnPullDownListener(this);
		listView.setOnItemClickListener(this);
		initPopupMenu();
		context = this;
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(this);

		try {
			// The extra must be a JSON object string. Its "id" becomes noteId, which keys every
			// load and the database lookup, and its "uid" becomes ownerId.
			data = new JSONObject(getIntent().getStringExtra("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		noteId = data.optString("id");
		ownerId = data.optString("uid");

		refreshData();
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);

		// Looks for a stored message with the same id as the post. The first match is kept in
		// xiuMsg so loadDataComplete can give it to the adapter when it first builds it.
		List<XiuMesg> msgList = initDB(this).getXiuDao().queryBuilder()
				.where(XiuMsgDao.Properties.MsgId.eq(noteId)).list();

		if (!msgList.isEmpty())
			xiuMsg = msgList.get(0);

		db.close();
	}

	private XiuMesg xiuMsg;

	protected void onResume() {
		isShowing = true;
		super.onResume();
	};

	protected void onPause() {
		isShowing = false;
		super.onPause();
	};

	protected void onDestroy() {
		super.onDestroy();
	};

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}

	/**
	 * Toggles the popup: a second tap on the same button closes it.
	 */
	@Click(R.id.title_btn_more)
	void btnFenxiang() {
		if (pwMyPopWindow.isShowing()) {
			pwMyPopWindow.dismiss();
		} else {
			pwMyPopWindow.showAsDropDown(btn_more);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, long id) {

		// A row of view type 0 is the post itself, so the menu works on adapter item 0 rather than
		// on the tapped position.
		if (parent.getAdapter().getItemViewType(position) == 0) {
			final JSONObject item = (JSONObject) adapter.getItem(0);
			AlertDialog msgDialog = new AlertDialog.Builder(this)
					.setAdapter(
							new ArrayAdapter<String>(
									JLShowDetailsActivity.this,
									R.layout.alert_dialog_item_layout, userItem),
							new android.content.DialogInterface.OnClickListener() {

								public void onClick(
										android.content.DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										// Every action except copy first needs a non-empty session
										// id; without one it shows a login prompt.
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											addFriends(item.optString("uid"));
										}
										break;
									case 1:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											Intent intent = new Intent(context,
													UserSpaceActivity_.class);
											intent.putExtra("uid",
													item.optString("uid"));
											startActivity(intent);
										}
										break;
									case 2:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {

											Intent intent = new Intent(context,
													ChatActivity_.class);
											intent.putExtra("uid",
													item.optString("uid"));
											intent.putExtra("username",
													item.optString("username"));
											startActivity(intent);
										}
										break;
									case 3:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											dialog.dismiss();
											// 传值
											Intent reportIntent = new Intent(
													JLShowDetailsActivity.this,
													TougaoActivity_.class);
											// Opens the submit screen in report mode, with a
											// screenshot of this screen attached as "photo".
											reportIntent.putExtra("TAG", true);
											reportIntent.putExtra("photo",
													BitmapUtils
															.screenShot(JLShowDetailsActivity.this));
											startActivity(reportIntent);
										}
										break;
									case 4:// 删帖
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else if (!GlobleVar.isVip) {
											LOLUtils.getInstance()
													.showDialog_VIP(
															JLShowDetailsActivity.this);
										} else {
											if (TextUtils.isEmpty(UserManager
													.getInstance(context)
													.getUid())) {
												showToast("登录后才能操作");
											} else {
												deleteNote(item
														.optString("id"));
											}
										}
										break;
									case 5:// 复制
										// Uses the text-only clipboard API and copies the post's
										// "content" field.
										ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
										// 赋值
										clip.setText(item
												.optString("content"));
										Toast.makeText(JLShowDetailsActivity.this,
												"已复制到剪贴板", Toast.LENGTH_SHORT)
												.show();
										break;
									default:
										break;
									}
								}
							}).create();

			msgDialog.show();

		} else if (adapter.getItemViewType(position) == 2) {
			JSONObject data = (JSONObject) adapter.getItem(0);
			final int fid = data.optInt("id");
			final JSONObject clickedItem = (JSONObject) adapter.getItem(position - 1);
			AlertDialog commentDialog = new AlertDialog.Builder(this)
					.setAdapter(
							new ArrayAdapter<String>(
									JLShowDetailsActivity.this,
									R.layout.alert_dialog_item_layout,
									commentItems),
							new android.content.DialogInterface.OnClickListener() {

								@SuppressWarnings("unchecked")
								@Override
								public void onClick(
										android.content.DialogInterface dialog,
										int which) {

									switch (which) {
									case 0:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											addFriends(clickedItem
													.optString("uid"));
										}
										break;
									case 1:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											Intent intent = new Intent(context,
													UserSpaceActivity_.class);
											intent.putExtra("uid",
													clickedItem.optString("uid"));
											startActivity(intent);
										}
										break;
									case 2:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {

											Intent intent = new Intent(context,
													ChatActivity_.class);
											intent.putExtra("uid",
													clickedItem.optString("uid"));
											intent.putExtra("username",
													clickedItem.optString("username"));
											startActivity(intent);
										}
										break;
									case 3:
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											Intent intent = new Intent(context,
													PinglunActivity_.class);
											// 回复评论
											intent.putExtra("action",
													"replayComment");
											// 添加另一条数据是被评论的数据
											intent.putExtra("fid", fid + "");
											intent.putExtra("dataToReply", ""
													+ clickedItem);

											startActivity(intent);
										}
										break;
									case 4:// 禁言
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else if (!GlobleVar.isVip) {
											LOLUtils.getInstance()
													.showDialog_VIP(
															JLShowDetailsActivity.this);
										} else {
											// Sends the session id and the comment's "id" field to
											// the ban endpoint.
											ban(UserManager.getInstance(
													context).getSid(),
													clickedItem.optString("id"));
										}
										break;
									case 5:// 举报
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else {
											dialog.dismiss();
											// 传值
											Intent reportIntent = new Intent(
													JLShowDetailsActivity.this,
													TougaoActivity_.class);
											reportIntent.putExtra("TAG", true);
											reportIntent.putExtra("photo",
													BitmapUtils
															.screenShot(JLShowDetailsActivity.this));
											startActivity(reportIntent);
										}
										break;
									case 6:// 删除评论
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以!");
										} else if (!GlobleVar.isVip) {
											LOLUtils.getInstance()
													.showDialog_VIP(
															JLShowDetailsActivity.this);
										} else {
											deleteComment(clickedItem
													.optString("id"));
										}
										break;
									default:
										break;
									}
								}
							}).create();
			commentDialog.show();

		}
	}

	@Override
	public void setScrollEnable(boolean _scrollEnable) {
		mPullDownView.setScrollEnable(_scrollEnable);
	}

	// 加载数据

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

	@Background
	void loadData() {
		// For noteId 42 on page 3, the path given to createXiuUrl is "forum_comments/42?page=3".
		String url = GlobleVar.createXiuUrl("forum_comments/" + noteId + "?page="
				+ page);
		String strResult = connServerForResultByUrl(url);
		JSONArray commentArray = null;
		try {
			// If the reply can't be parsed or lacks root.comments, commentArray stays null and
			// loadDataComplete handles it.
			commentArray = new JSONObject(strResult).getJSONObject("root")
					.getJSONArray("comments");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject detailObj = null;
		// The post detail is fetched only on page 1; later pages pass a null detail, which
		// loadDataComplete accepts for them.
		if (page == 1) {
			url = GlobleVar.createXiuUrl("forum_detail/" + noteId);
			String detailData = connServerForResultByUrl(url);
			try {
				detailObj = new JSONObject(detailData).optJSONObject("root");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		loadDataComplete(commentArray, detailObj);
	}

	@UiThread
	void loadDataComplete(JSONArray commentArray, JSONObject detailObject) {
		// Both header and footer progress are hidden first, so a failed load also ends the pull or
		// load-more state.
		mPullDownView.setHideHeader();

		mPullDownView.setHideFooter();

		// && binds tighter than ||, so this fails when page 1 has no detail or a later page has no
		// comments. For example, page 3 with null comments shows the error and sets page back to
		// 2.
		if (page == 1 && detailObject == null || page > 1 && commentArray == null) {
			showToast("出现数据错误,稍后再试");
			if (page > 1)
				page--;
		} else {
			// The adapter is built only on the first good load, from that detail and any cached
			// record. Later loads reuse it and only add comments.
			if (adapter == null) {

				adapter = new JLShowDetailsAdapter(this, detailObject);
				if (xiuMsg != null)
					adapter.setDBData(xiuMsg);
				listView.setAdapter(adapter);
			}
			// The true flag goes with page 1 and false with later pages. RefreshComplete and
			// notifyDidMore end the matching pull-down state.
			if (page == 1) {
				adapter.addCommentArray(commentArray, true);
				mPullDownView.RefreshComplete();
			} else {
				adapter.addCommentArray(commentArray, false);
				mPullDownView.notifyDidMore();
			}

		}
	}

	/**
	 * Builds a player-lookup URL from the server and player names plus the current time in
	 * milliseconds, then opens it in MyWebActivity titled as a combat-power search, with
	 * forwarding turned off.
	 */
	private void zhandouli(String server_name, String player_name) {

		String url = "http://lolbox.duowan.com/phone/playerDetail.php?"
				+ "playerName=" + player_name + "&" + "serverName="
				+ server_name + "&" + "sn=" + server_name + "&" + "target="
				+ player_name + "&" + "timestamp=" + System.currentTimeMillis()
				+ "&from=search" + "&sk=123456";

		Intent intent = new Intent(context, MyWebActivity.class);
		intent.putExtra("title", "战斗力查询");
		intent.putExtra("url", url);
		intent.putExtra("can_forward", false);
		context.startActivity(intent);

	}

	@Background
	void ban(String sId, String commentId) {

		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("sid", sId));
		array.add(new BasicNameValuePair("id", commentId));
		// The request carries the session id and the comment id.
		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_comment_shut/"), array);

		JSONObject obj = null;
		// If the reply is not valid JSON, obj stays null and updateUI does nothing.
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		updateUI(obj);
	}

	@UiThread
	void updateUI(JSONObject obj) {
		if (obj != null) {
			showToast(obj.optJSONObject("root").optString("msg", "出错误了"));
			onRefresh();
		}
	}

	// -------------分享事件开始-----------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share library's single sign-on handler registered for this
		// request code, so a share login can finish. Other request codes find no handler and are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// -------------分享事件结束-----------------

	// --------------删除帖子-----------------

	@Background
	void deleteNote(String noteId) {
		// The session id is read again here rather than taken from the menu, and it is sent as
		// "sid" with the post id as "fid".
		String sid = UserManager.getInstance(this).getSid();
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("sid", sid));
		array.add(new BasicNameValuePair("fid", noteId));

		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_delete/"), array);

		JSONObject obj = null;
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		deleteResult(obj);

	}

	@UiThread
	void deleteResult(JSONObject obj) {
		if (obj != null) {
			// A page-1 reload starts before the status is checked. When root.status is "success"
			// the screen closes; a missing status counts as "fail".
			onRefresh();
			JSONObject result = obj.optJSONObject("root");
			showToast(result.optString("msg", "出现BUG啦！‘攻城狮’快来抢修！"));
			if (result.optString("status", "fail").equals("success")) {
				finish();
			}
		}
	}

	// --------------分享和回复--------------------

	private void initPopupMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(
				R.layout.popumenu_xiu_share_and_review, null);
		pwMyPopWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable plus a background drawable and outside touch lets a tap outside the popup
		// close it.
		pwMyPopWindow.setFocusable(true);
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_menu_bg));
		pwMyPopWindow.setOutsideTouchable(true);
		// One listener serves both popup buttons and closes the popup after either action.
		View.OnClickListener popuListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// 分享
				case R.id.popup_xiu_share:
					goShare(JLShowDetailsActivity.this, mController,
							data.optString("content"), data.optString("pic"));

					break;
				// 回复
				case R.id.popup_xiu_review:
					// A plain reply to the post sends only the post id as "fid".
					Intent intent = new Intent(JLShowDetailsActivity.this,
							PinglunActivity_.class);
					intent.putExtra("fid", noteId);
					startActivity(intent);

					break;

				default:
					break;
				}
				if (pwMyPopWindow.isShowing())
					pwMyPopWindow.dismiss();
			}

		};

		layout.findViewById(R.id.popup_xiu_share).setOnClickListener(
				popuListener);
		layout.findViewById(R.id.popup_xiu_review).setOnClickListener(
				popuListener);
	}

	// --------------删除评论 --------------------
	@Background
	void deleteComment(String cId) {
		String sid = UserManager.getInstance(this).getSid();
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("sid", sid));
		array.add(new BasicNameValuePair("id", cId));

		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_comment_del/"), array);

		JSONObject obj = null;
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}finally {
		// In finally, updateUI always runs; when the reply can't be parsed it gets null and shows
		// nothing.
		updateUI(obj);
		}

	}

	// --------------加好友--------------------

	@Background
	void addFriends(String friendUId) {
		JSONObject obj = null;
		// The session is checked again. If it is empty, no request is sent and obj stays null, so
		// resultFriends shows its fallback failure message.
		if (!TextUtils.isEmpty(userManager.getSid())) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("friend", friendUId));
			list.add(new BasicNameValuePair("sid", userManager.getSid()));

			String result = connServerForResultByUrl(
					GlobleVar.createXiuUrl("friend_add/"), list);

			try {
				obj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the "root" object is passed on; resultFriends reads its "msg".
		resultFriends(obj == null ? null : obj.optJSONObject("root"));
	}

	@UiThread
	void resultFriends(JSONObject obj) {
		// Fallback text used when there is no reply or the reply has no msg.
		String toastStr = "请求失败！请联系‘攻城狮’";
		if (obj != null)
			toastStr = obj.optString("msg", toastStr);
		showToast(toastStr);
	}
}
