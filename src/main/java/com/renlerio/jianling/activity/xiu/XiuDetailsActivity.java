/*
 * Displays one forum post and its paged comments in a pull-down list, and runs the user actions
 * offered on them. onCreate builds the list and popup menu, then init parses the post from the
 * "data" intent extra, looks up its stored database row and starts loading page one. loadData
 * fetches comments off the UI thread and hands them to loadDataComplete, which fills or extends
 * the adapter. On the first page the post itself is placed at row 0, so post-level actions read it
 * back from the adapter. Each network action (ban, delete, add friend) runs in the background and
 * reports through a UI-thread method that shows the server's message.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.base.BaseEnum;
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
import com.renlerio.jianling.activity.player.UserSpaceActivity_;
import com.renlerio.jianling.common.BitmapUtils;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;
import com.renlerio.jianling.view.PullDownView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as list click handler, pull-down listener and scroll delegate all at once, so the pull-down
 * view's callbacks land in onRefresh, onMore and setScrollEnable below.
 */
@EActivity
public class XiuDetailsActivity extends BaseActivity implements
		OnItemClickListener, OnPullDownListener, IPullDownDelegate {
	@ViewById(R.id.listview)
	PullDownView mPullDownView;
	/**
	 * One-based comment page; refresh resets it to 1 and onMore increments it before loading, and
	 * loadDataComplete reads it again to choose between replacing and appending rows.
	 */
	private int page = 1;
	private String ownerId;

	private JSONObject data;// 传递进来的评论
	private String noteId;
	private String commentId;// 当前回复楼层ID
	enum ListType {
		QIUSHI(1), ZIBAO(2);
		private int value;

		private ListType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private ListType listType = ListType.QIUSHI;
	private ListView listView;
	private XiuDetailsAdapter adapter;
	private Context context;

	private XiuMesg xiuMsg;// 当前条目在数据库中的实体

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.base_pull_listview,
				R.layout.titlebar_xiu_left_fanhui, 0,
				R.layout.popup_xiu_detail_more);
		setTitleBar(null, "秀秀爽", null);
		listView = mPullDownView.getListView();
		listView.setDividerHeight(0);
		// The footer is what lets the pull-down view trigger onMore for the next page.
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
			// Every later request, the share text and the adapter's first row come from this
			// parsed post.
			data = new JSONObject(getIntent().getStringExtra("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The post id is both the database lookup key below and the "fid" sent when reviewing from
		// the popup.
		noteId = data.optString("id");
		ownerId = data.optString("uid");
		refreshData();
		// Stored before any share or SSO callback, since goShare and onActivityResult both read
		// mController.
		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		// 取出数据库里对应的实体
		List<XiuMesg> msgList = initDB(this)
				.getXiuDao()
				.queryBuilder()
				.where(XiuMsgDao.Properties.MsgId
						.eq(noteId)).list();
		if (!msgList.isEmpty()) {
			xiuMsg = msgList.get(0);
		}
		db.close();
	}

	@Override
	protected void onResume() {
		isShowing = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isShowing = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		this.finish();
	}

	// ////////////////////////////更多的弹出菜单
	@Click(R.id.title_btn_more)
	void btnFenxiang() {
		// The same title button both opens the menu below itself and closes it again.
		if (pwMyPopWindow.isShowing()) {
			pwMyPopWindow.dismiss();
		} else {
			pwMyPopWindow.showAsDropDown(btn_more);
		}
	}

	@ViewById(R.id.title_btn_more)
	Button btn_more;
	private PopupWindow pwMyPopWindow;

	// 创建弹出的Menu
	private void initPopupMenu() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.popumenu_xiu_share_and_review, null);
		pwMyPopWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		pwMyPopWindow.setFocusable(true);
		// Android's PopupWindow needs a background drawable for outside touches to dismiss it,
		// which is why this comes before setOutsideTouchable.
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_menu_bg));
		pwMyPopWindow.setOutsideTouchable(true);

		OnClickListener popuListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.popup_xiu_share:
					goShare(XiuDetailsActivity.this, mController,
							data.optString("content"), data.optString("pic"));
					break;
				case R.id.popup_xiu_review:
					// Opens the comment screen for this post, with the post id as the parent
					// "fid".
					Intent intent = new Intent(XiuDetailsActivity.this,
							PinglunActivity_.class);
					intent.putExtra("type", BaseEnum.PINGLUN_AC);
					intent.putExtra("fid", noteId);
					startActivity(intent);
					break;
				default:
					break;
				}
				// 关闭Popup菜单
				if (pwMyPopWindow.isShowing()) {
					pwMyPopWindow.dismiss();
				}
			}

		};
		layout.findViewById(R.id.popup_xiu_share).setOnClickListener(
				popuListener);
		layout.findViewById(R.id.popup_xiu_review).setOnClickListener(
				popuListener);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// View type 0 is the post row placed first by loadData; type 2 rows are comments.
		if (parent.getAdapter().getItemViewType(position) == 0) {// 单击了微博主
			// Row 0 always holds the post on a loaded list, because the first page is built with
			// the post prepended.
			final JSONObject item = (JSONObject) adapter.getItem(0);
			AlertDialog msgDialog = new AlertDialog.Builder(this).setAdapter(
					new ArrayAdapter<>(this, R.layout.alert_dialog_item_layout,
							userItem),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each index matches the order of userItem; index 6, the last entry,
							// falls to default and only closes the dialog.
							switch (which) {
							case 0:// 加好友
								// Each action checks for a session id first and stops with a toast
								// when the user isn't logged in.
								if (TextUtils.isEmpty(userManager.getSid())) {
									showLongToast("登录后才可以操作!");
									return;
								}
								addFriends(item.optString("uid"));
								break;
							case 1:// 访问他的空间

								if (TextUtils.isEmpty(userManager.getSid())) {
									showLongToast("登录后才可以操作!");
									return;
								}
								Intent userSpaceIntent = new Intent(context,
										UserSpaceActivity_.class);
								userSpaceIntent.putExtra("uid", item.optString("uid"));
								startActivity(userSpaceIntent);
								break;
							case 2:// 发私信
								if (TextUtils.isEmpty(userManager.getSid())) {
									showLongToast("登录后才可以操作!");
									return;
								}
								Intent chatIntent = new Intent(context,
										ChatActivity_.class);
								chatIntent.putExtra("uid", item.optString("uid"));
								chatIntent
										.putExtra("username", item.optString("username"));
								startActivity(chatIntent);
								break;
							case 3:// 举报
								if (TextUtils.isEmpty(userManager.getSid())) {
									showLongToast("登录后才可以操作!");
									return;
								}
								dialog.dismiss();
								// 进入投稿页啦并弹出提示
								Intent reportIntent = new Intent(
										XiuDetailsActivity.this,
										TougaoActivity_.class);
								// The report goes through the submission screen with a flag and a
								// screenshot of the current screen attached.
								reportIntent.putExtra("TAG", true);
								reportIntent.putExtra("photo",
										BitmapUtils.screenShot(XiuDetailsActivity.this));
								startActivity(reportIntent);
								break;
							case 4:// 删除帖子
							      if (TextUtils.isEmpty(userManager.getSid())) {
							    		showLongToast("登录后才可以操作!");
							    		return;
							    	}
							    	// Deleting the post needs a session, VIP status and a stored
							    	// user id, checked in that order.
							    	if(!GlobleVar.isVip){
							    		LOLUtils.getInstance().showDialog_VIP(XiuDetailsActivity.this);
							    		return;
							    	}


									if (TextUtils.isEmpty(UserManager
											.getInstance(context).getUid())) {
										showToast("亲！登录后才能操作");
										return;
									}
									deleteNote(item.optString("id"));
								break;
							case 5:// 复制
								@SuppressWarnings("deprecation")
								ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								// The deprecated text ClipboardManager is used, so only plain text
								// is copied.
								clip.setText(item.optString("content"));
								Toast.makeText(XiuDetailsActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT)
										.show();
								break;
							default:
								break;
							}
						}
					}).create();
			msgDialog.show();
		} else if (adapter.getItemViewType(position) == 2) {// 单击了跟帖
			// The parent post id is taken from row 0 and sent with a reply as "fid".
			final int fid = ((JSONObject) adapter.getItem(0)).optInt("id");
			// The comment is read one row before the clicked position; clicking position 5 reads
			// adapter row 4.
			final JSONObject clickedItem = (JSONObject) adapter
					.getItem(position - 1);

			AlertDialog commentDialog = new AlertDialog.Builder(this)
					.setAdapter(
							new ArrayAdapter<>(this,
									R.layout.alert_dialog_item_layout,
									commentItems),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Indices follow commentItems; index 7, the last entry, falls
									// to default.
									switch (which) {
									case 0:// 加好友
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										addFriends(clickedItem.optString("uid"));
										break;
									case 1:// 访问他的空间

										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										Intent userSpaceIntent = new Intent(
												context,
												UserSpaceActivity_.class);
										userSpaceIntent
												.putExtra(
														"uid",
														clickedItem.optString("uid"));
										startActivity(userSpaceIntent);
										break;
									case 2:// 发私信
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										Intent chatIntent = new Intent(context,
												ChatActivity_.class);
										chatIntent
												.putExtra(
														"uid",
														clickedItem.optString("uid"));
										chatIntent
												.putExtra(
														"username",
														clickedItem.optString("username"));
										startActivity(chatIntent);
										break;
									case 3:// 回复此评论
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										Intent intent = new Intent(context,
												PinglunActivity_.class);
										intent.putExtra("action",
												"replayComment");
										intent.putExtra("fid", fid + "");
										// The comment being replied to is passed as its JSON text.
										intent.putExtra("dataToReply", ""
												+ clickedItem);
										startActivity(intent);
										break;

									case 4:// 禁言
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										// Banning, like deleting a comment, needs VIP status as
										// well as a session.
										if(!GlobleVar.isVip){
								    		LOLUtils.getInstance().showDialog_VIP(XiuDetailsActivity.this);
								    		return;
								    	}
										// The ban targets the comment id, sent along with the
										// current session id.
										ban(UserManager.getInstance(context)
												.getSid(), clickedItem
												.optString("id"));
										break;
									case 5:// 举报
										if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
										dialog.dismiss();
										// 进入投稿页啦并弹出提示
										Intent reportIntent = new Intent(
												XiuDetailsActivity.this,
												TougaoActivity_.class);
										reportIntent.putExtra("TAG", true);
										reportIntent
												.putExtra(
														"photo",
														BitmapUtils
																.screenShot(XiuDetailsActivity.this));
										startActivity(reportIntent);
										break;
									case 6:// 删除评论
									       if (TextUtils.isEmpty(userManager
												.getSid())) {
											showLongToast("登录后才可以操作!");
											return;
										}
									       if(!GlobleVar.isVip){
									    		LOLUtils.getInstance().showDialog_VIP(XiuDetailsActivity.this);
									    		return;
									    	}
										deleteComment(clickedItem
												.optString("id"));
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

	private void refreshData() {
		// Unlike onRefresh, this also shows the loading view before fetching page one.
		page = 1;
		mPullDownView.showLoadingView();
		loadData();
	}

	private boolean isShowing = false;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onRefresh() {
		// 加载数据：第一页
		page = 1;
		// A pull-to-refresh starts over from page one, which replaces the list.
		loadData();
	}

	@Override
	public void onMore() {
		// 加载数据：下一页
		page++;
		loadData();
	}

	@Background
	void loadData() {
		// For post id 42 on page 2 the path is "forum_comments/42?page=2".
		String url = GlobleVar.createXiuUrl("forum_comments/"
				+ data.optInt("id") + "?page=" + page);
		String strResult = connServerForResultByUrl(url);
		JSONArray list = null;
		try {
			// A failed parse leaves list null, which for later pages ends in hiding the footer.
			list = new JSONObject(strResult).getJSONObject("root")
					.getJSONArray("comments");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Page one is rebuilt as [post, "", comments...]; with 3 comments that gives 5 rows, and
		// even with none it still holds 2.
		if (page == 1) {
			// 将自己的原封不动的放入其中，因为xiuAdapter第0个条目就是放自己。然后空白一格
			JSONArray tmp = new JSONArray();
			tmp.put(data);
			// The empty string is a blank spacer row between the post and its comments.
			tmp.put("");

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					try {
						tmp.put(list.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			list = tmp;
		}

		loadDataComplete(list);
	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		// Only later pages can reach this with nothing to show, so an empty page hides the footer.
		if (result == null || result.length() == 0) {
			mPullDownView.setHideFooter();
			return;// 如果加载的东西是空的，隐藏Footer
		}
		mPullDownView.setHideHeader();
		// The adapter is created once and reused for every page after that.
		if (adapter == null) {
			adapter = new XiuDetailsAdapter(this);
			if (xiuMsg != null) {
				adapter.setDBData(xiuMsg);
			}
		}
		// Page one sets the adapter and replaces its data; later pages append rows and tell the
		// view the "more" load is done.
		if (page == 1) {
			listView.setAdapter(adapter);
			adapter.setArray(result);

			mPullDownView.RefreshComplete();
		} else {
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		}
	}

	private void zhandouli(final String server_name, final String player_name) {
		String url = "http://lolbox.duowan.com/phone/playerDetail.php?playerName="
				+ player_name
				+ "&serverName="
				+ server_name
				+ "&sn="
				+ server_name
				+ "&target="
				+ player_name
				+ "&timestamp="
				+ System.currentTimeMillis() + "&from=search&sk=123456";
		Intent intent = new Intent(context, MyWebActivity.class);
		intent.putExtra("title", "战斗力查询");
		intent.putExtra("url", url);
		intent.putExtra("can_forward", false);
		context.startActivity(intent);
	}

	// ////////////////////////////禁言
	@Background
	void ban(String sId, String commentId) {
		JSONObject obj = null;
		// The ban request posts the session id and the comment id as form fields.
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("sid", sId));
		array.add(new BasicNameValuePair("id", commentId));
		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_comment_shut/"), array);
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		updateUI(obj);
	}

	@UiThread
	void updateUI(JSONObject obj) {
		// Shows the root "msg" (with a default text) and reloads from page one; a parse failure
		// shows nothing.
		if (obj != null) {
			showToast(obj.optJSONObject("root").optString("msg", "出错误了"));
			onRefresh();
		}
	}

	private UMSocialService mController;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The social SDK picks its single sign-on handler by request code; other results are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private UserManager userManager;

	// //////////////////////////删除帖子
	@Background
	void deleteNote(String noteId) {
		String sid = UserManager.getInstance(this).getSid();
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		// The post is deleted by sending its id as "fid" together with the session id.
		array.add(new BasicNameValuePair("sid", sid));
		array.add(new BasicNameValuePair("fid", noteId));
		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_delete/"), array);
		JSONObject deleteObj;
		try {
			deleteObj = new JSONObject(result);
		} catch (JSONException e) {
			deleteObj = null;
			e.printStackTrace();
		}
		deleteResult(deleteObj);
	}

	@UiThread
	void deleteResult(JSONObject obj) {
		if(obj!=null){
			 // The list reloads first; the screen then closes only when root "status" equals
			 // "success".
			 onRefresh();//删除后重新加载列表
			 
			 JSONObject result=obj.optJSONObject("root");
			 showToast(result.optString("msg", "出现BUG啦！‘攻城狮’快来抢修！"));
			 if(result.optString("status", "fail").equals("success")){
				//删除成功后退出
				XiuDetailsActivity.this.finish();
			 }
		}
	}

	/**
	 * 评论的弹出项
	 */
	private String[] commentItems = new String[] { "加好友", "访问Ta的空间", "发短消息",
			"回复此评论", "禁言", "举报", "删除此评论", "取消" };
	/**
	 * 点击微博头像的弹出项
	 */
	private String[] userItem = new String[] { "加好友", "访问Ta的空间", "发送短消息", "举报",
			"删帖", "复制", "取消" };

	// /////////////////////////删除评论
	@Background
	void deleteComment(String commentId) {
		JSONObject obj = null;
		String sid = UserManager.getInstance(this).getSid();
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("sid", sid));
		array.add(new BasicNameValuePair("id", commentId));
		// Comment deletion shares updateUI with ban, so both show the server message and reload.
		String result = connServerForResultByUrl(
				GlobleVar.createXiuUrl("forum_comment_del/"), array);
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			obj = null;
			e.printStackTrace();
		}

		updateUI(obj);
	}

	// 添加好友
	@Background
	void addFriends(String friendUId) {
		JSONObject object = null;
		// With no session no request is made, object stays null and the default failure message is
		// shown.
		if (!TextUtils.isEmpty(userManager.getSid())) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("friend", friendUId));
			list.add(new BasicNameValuePair("sid", userManager.getSid()));
			try {
				object = new JSONObject(connServerForResultByUrl(
						GlobleVar.createXiuUrl("friend_add/"), list));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the "root" object is passed on, so resultFriends reads its "msg" directly.
		resultFriends(object == null ? null : object.optJSONObject("root"));
	}

	@UiThread
	void resultFriends(JSONObject obj) {
		// This default message shows when the request was skipped or the response wasn't valid
		// JSON.
		String msg="请求失败！请联系‘攻城狮’";
		if (obj!=null) {
			msg=obj.optString("msg", msg);
			
		}
		showToast(msg);
	}
}
