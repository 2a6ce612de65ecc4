/*
 * Lets a logged-in user write a comment on a news item and post it. init reads the "action" and
 * "id" extras. Without a session id, init opens login with this intent's extras plus a targetClass
 * naming this activity, then finishes. Submitting checks for non-empty text and shows a progress
 * dialog. commentSubmit then posts the session id, device code, content and id off the UI thread.
 * commentComplete closes the dialog, shows the server message, and closes the screen when "error"
 * is "0".
 */
package com.renlerio.jianling.activity.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.fragment.ReviewEmojiFragment;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class NewsCommentActivity extends BaseActivity implements
		ReviewEmojiFragment.OnEmojiItemClickListener {
	private static final String TAG = "Pinglun";
	@ViewById(R.id.et_content)
	EditText et_content;
	
	private String action;
	private String id;
	private Context context;

	private ProgressDialog progressDialog;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setView(R.layout.layout_activity_xiu_fabu,
				R.layout.titlebar_xiu_left_off, 0,
				R.layout.titlebar_xiu_right_queding);
		setTitleBar(null, "评论", null);
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(context);
		action = getIntent().getStringExtra("action");
		// id is the news id that the comment is attached to, sent as the "id" parameter on submit.
		id = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(userManager.getSid())) {
			showToast("请登录后操作");
			Intent intent = new Intent(context, LoginActivity_.class);
			intent.putExtras(getIntent());
			intent.putExtra("targetClass", NewsCommentActivity_.class);
			startActivity(intent);
			// finish does not return early, so setHint below still runs on a closing activity.
			this.finish();
		}

		et_content.setHint(R.string.pinglun_content_hint);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Click(R.id.btn_off)
	void btnOff() {
		this.finish();
	}

	@Click(R.id.btn_queding)
	void btnSubmit() {
		commentPrepare();
	}

	void commentPrepare() {
		if (checkForm()) {
			// The dialog is indeterminate and cancelable; cancelling it only hides it and does not
			// stop commentSubmit.
			progressDialog = ProgressDialog.show(context, "",
					"正在提交...", true, true);
			commentSubmit();
		}
	}

	@Background
	void commentSubmit() {
		String url = GlobleVar.createApiUrlAddress("Comment/article_comment_add");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		params.add(new BasicNameValuePair("code", GlobleVar.getDeviceNumber(context)));
		params.add(new BasicNameValuePair("content", et_content.getText().toString()));
		
		params.add(new BasicNameValuePair("id",id));
		String strResult = connServerForResultByUrl(url, params);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(strResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commentComplete(jsonObject);
	}

	@UiThread
	void commentComplete(JSONObject result) {
		// progressDialog is always assigned in commentPrepare before commentSubmit starts, so it
		// is set by the time this runs.
		progressDialog.cancel();
		Log.i(TAG, action+" result: " + result);
		if (result != null) {
			// optString returns "" for a missing key, so a response without "error" is treated as
			// failure and shows its msg.
			String status = result.optString("error");
			String msg = result.optString("msg");
			if ("0".equals(status)) {
				showToast(msg);
				this.finish();
			} else {
				showToast(result.optString("msg"));
			}
		} else {
			showToast("提交失败");
		}
	}

	/**
	 * TextUtils.isEmpty checks only length, so text made of spaces passes.
	 */
	private boolean checkForm() {
		boolean result = true;
		if(TextUtils.isEmpty(et_content.getText())) {
			showToast("请填写内容");
			result = false;
		}
		return result;
	}

	@Override
	public void onEmojiSelected(int photoID, String tag) {

	}

}
