package com.renlerio.jianling.activity.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.base.BaseEnum;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的空间：资料和收到的爽/坑总数，可查看Ta的帖子。访问会记入对方的来访纪录。
 */
@EActivity
public class UserSpaceActivity extends BaseActivity {
	@ViewById(R.id.user_space_dingnum)
	TextView dingnumTV;
	@ViewById(R.id.user_space_cainum)
	TextView cainumTV;

	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_activity_xiu_userspace, R.layout.titlebar_xiu_left_fanhui, 0, 0);
		setTitleBar(null, "Ta的空间", null);
	}

	@AfterViews
	void init() {
		uid = getIntent().getStringExtra("uid");
		if (TextUtils.isEmpty(uid)) {
			showToast("用户不存在");
			finish();
		} else {
			loadSpace();
		}
	}

	@Background
	void loadSpace() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", UserManager.getInstance(this).getSid()));
		JSONObject root = null;
		try {
			root = new JSONObject(connServerForResultByUrl(GlobleVar.createXiuUrl("user_space/" + uid), params))
					.getJSONObject("root");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showSpace(root);
	}

	@UiThread
	void showSpace(JSONObject root) {
		if (root == null || !"success".equals(root.optString("status"))) {
			showToast(root == null ? "读取用户信息错误" : root.optString("msg"));
			return;
		}
		UserInfoActivity.showProfile(this, root);
		dingnumTV.setText("爽" + root.optInt("dingnum"));
		cainumTV.setText("坑" + root.optInt("cainum"));
	}

	@Click(R.id.user_space_post)
	void userSpacePost() {
		Intent intent = new Intent(this, RelatedmeActivity_.class);
		intent.putExtra("type", BaseEnum.FABIAO_AC);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}
}
