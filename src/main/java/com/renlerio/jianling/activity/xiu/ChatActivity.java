/*
 * Shows one private-message conversation with the user whose uid and username arrive as Intent
 * extras, and lets the signed-in user send replies. init checks for a session id, then the
 * background loadData fetches the thread from pm_view and loadDataComplete binds it to a
 * ChatAdapter on the UI thread. Sending runs from btnMultismsSend through the background post to
 * pm_send and then postComplete, which clears the input on success and reloads the thread. Both
 * requests read userManager and uid, which init sets before either can run.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天详情页视图
 */
@EActivity
public class ChatActivity extends BaseActivity {

	/**
	 * Set in onCreate to this activity and later passed to UserManager, ProgressDialog and the
	 * device-number lookup.
	 */
	private Context context;

	/**
	 * The other party's id, sent as touid to both pm_send and pm_view.
	 */
	private String uid;
	/**
	 * The other party's display name, used in the title and handed to ChatAdapter to tell incoming
	 * messages from outgoing ones.
	 */
	private String username;

	private UserManager userManager;
	@ViewById(R.id.ll_chat_company_bar)
	View ll_chat_company_bar;
	@ViewById(R.id.list_view_chat)
	ListView list_view_chat;// 聊天列表
	@ViewById(R.id.et_multisms_content)
	EditText et_multisms_content;// 聊天信息内容
	@ViewById(R.id.btn_multisms_send)
	Button btn_multisms_send;
	/**
	 * Opened in btnMultismsSend and cancelled in postComplete, so it stays up until the send
	 * response has been handled.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Created on the first loadDataComplete and reused after that, so later reloads only swap its
	 * data.
	 */
	private ChatAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.layout_activity_chat,
				R.layout.titlebar_xiu_left_fanhui, 0, 0);
		et_multisms_content.requestFocus();
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(context);
		// 未登录消失
		if (TextUtils.isEmpty(userManager.getSid())) {
			finish();
		} else {
			// 获取 Intent 传过来的数据
			Intent intent = getIntent();
			uid = intent.getStringExtra("uid");
			username = intent.getStringExtra("username");

			setTitleBar(null, "与" + username + "聊天", null);

			ll_chat_company_bar.setVisibility(View.GONE);
			list_view_chat.setScrollingCacheEnabled(false);
			list_view_chat.setChoiceMode(ListView.CHOICE_MODE_NONE);
			list_view_chat.setScrollbarFadingEnabled(true); // 设置滚动条渐隐渐现
			list_view_chat.setDivider(null);// 去掉分割线
			loadData();
		}
	}

	/**
	 * 返回按钮动作
	 */
	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 信息发送
	 */
	@Click(R.id.btn_multisms_send)
	void btnMultismsSend() {
		final String content = et_multisms_content.getText().toString();
		// Only the exact empty string is rejected, so text made only of spaces is still sent.
		if ("".equals(content)) {
			showToast("信息内容不能为空");
		} else {
			// The two true flags make the dialog indeterminate and cancelable.
			progressDialog = ProgressDialog.show(context, "", "正在提交...", true,
					true);
			post(content);
		}
	}

	/**
	 * 发送信息
	 */
	@Background
	void post(String content) {
		// The send is signed with the session id and a device code and addressed to uid.
		String url = GlobleVar.createXiuUrl("pm_send");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		params.add(new BasicNameValuePair("code", GlobleVar
				.getDeviceNumber(context)));
		params.add(new BasicNameValuePair("touid", uid));
		params.add(new BasicNameValuePair("message", content));
		String strResult = connServerForResultByUrl(url, params);
		JSONObject jsonObject = null;
		try {
			// If the response is not valid JSON, jsonObject stays null and postComplete reports a
			// failed submission.
			jsonObject = new JSONObject(strResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postComplete(jsonObject);
	}

	/**
	 * 发起完成返回操作
	 */
	@UiThread
	void postComplete(JSONObject jsonObject) {
		progressDialog.cancel();
		Log.i("zhipukeji", "setUserInfo result: " + jsonObject);
		if (jsonObject != null) {
			// The reply is wrapped in a root object; when root is missing, only the dialog closes,
			// with no toast and no reload.
			final JSONObject result = jsonObject.optJSONObject("root");
			if (result != null) {
				String status = result.optString("status");
				String msg = result.optString("msg");
				showToast(msg);
				// Any status other than "error" counts as success and clears the input. The
				// server's msg is shown and the thread reloaded in both cases.
				if (!"error".equals(status)) {
					et_multisms_content.setText("");
				}
				// 刷新界面
				loadData();
			}

		} else {
			showToast("提交失败");
		}
	}

	@Background
	void loadData() {
		// Fetches the whole thread with uid, both on first display and after each send that got a
		// root reply.
		String url = GlobleVar.createXiuUrl("pm_view");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		params.add(new BasicNameValuePair("touid", uid));
		String strResult = connServerForResultByUrl(url, params);
		JSONArray list = null;
		try {
			// A parse failure or a missing root or pm key leaves list null, and that null is still
			// passed on.
			list = new JSONObject(strResult).getJSONObject("root").getJSONArray(
					"pm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadDataComplete(list);
	}

	@UiThread
	void loadDataComplete(JSONArray result) {
		Log.i("zhipukeji", "result: " + result);
		// The first result builds the adapter and attaches it; later results replace its array in
		// place and ask the list to redraw.
		if (adapter == null) {
			adapter = new ChatAdapter(this, result, username);
			list_view_chat.setAdapter(adapter);
		} else {
			adapter.setArray(result);
			adapter.notifyDataSetChanged();
		}

	}
}
