package com.renlerio.jianling.activity.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.BaseEnum;
import com.base.LOLUtils;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.ChatListActivity_;
import com.renlerio.jianling.activity.xiu.GuestListActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.UserEditActivity_;
import com.renlerio.jianling.adapter.UserFriendsAdapter;
import com.renlerio.jianling.common.DipUtils;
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
 * 个人中心：资料、未读消息，以及我的各项功能的入口。
 */
@EActivity
public class UserInfoActivity extends BaseActivity {
	@ViewById(R.id.tv_user_msg_num)
	TextView msgNumTV;
	@ViewById(R.id.tv_user_commentReplyNum)
	TextView commentReplyNumTV;

	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_activity_xiu_userinfo, R.layout.titlebar_xiu_left_fanhui, 0, 0);
		setTitleBar(null, "个人中心", null);
	}

	@AfterViews
	void init() {
		userManager = UserManager.getInstance(this);
		if (TextUtils.isEmpty(userManager.getSid())) {
			Intent intent = new Intent(this, LoginActivity_.class);
			intent.putExtra("targetClass", UserInfoActivity_.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 修改资料后回来时重新读取
		if (!TextUtils.isEmpty(userManager.getSid())) {
			userManager.loadUserInfo(new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					showProfile(UserInfoActivity.this, response.optJSONObject("root"));
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					showToast("读取用户信息错误");
				}
			});
			loadCounts();
		}
	}

	/** 头像、名字（VIP 为红色）、性别、认证图标和游戏昵称 */
	static void showProfile(BaseActivity activity, JSONObject root) {
		if (root == null)
			return;
		ImageLoader.getInstance().displayImage(root.optString("icon"),
				(ImageView) activity.findViewById(R.id.img_touxiang), LOLUtils.getimageOption());
		TextView username = (TextView) activity.findViewById(R.id.tv_username);
		username.setText(root.optString("username"));
		username.setTextColor("0".equals(root.optString("isvip", "0")) ? Color.BLACK : Color.RED);
		((ImageView) activity.findViewById(R.id.img_gender)).setImageResource(
				"女".equals(root.optString("gender")) ? R.drawable.nv : R.drawable.nan);
		((TextView) activity.findViewById(R.id.tv_gamenick)).setText(root.optString("gamenick"));
		LinearLayout tags = (LinearLayout) activity.findViewById(R.id.ll_tags);
		tags.removeAllViews();
		JSONArray cert = root.optJSONArray("cert");
		for (int i = 0; cert != null && i < cert.length(); i++) {
			ImageView tag = new ImageView(activity);
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(DipUtils.dip2px(15), DipUtils.dip2px(15));
			para.setMargins(DipUtils.dip2px(2), 0, 0, 0);
			tags.addView(tag, para);
			ImageLoader.getInstance().displayImage(cert.optJSONObject(i).optString("ico"), tag);
		}
	}

	@Background
	void loadCounts() {
		JSONObject root = null;
		try {
			root = new JSONObject(connServerForResultByUrl(
					GlobleVar.createXiuUrl("user_pm/" + userManager.getUid()))).optJSONObject("root");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showCounts(root);
	}

	@UiThread
	void showCounts(JSONObject root) {
		if (root != null) {
			showCount(msgNumTV, root.optInt("num"));
			showCount(commentReplyNumTV, root.optInt("commentreplynum"));
		}
	}

	private void showCount(TextView badge, int count) {
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		badge.setText(String.valueOf(count));
	}

	@Click(R.id.btn_fanhui)
	void btnFanhui() {
		finish();
	}

	@Click(R.id.btn_xiugai)
	void btnXiugai() {
		startActivity(new Intent(this, UserEditActivity_.class));
	}

	@Click(R.id.btn_gameID_manager)
	void btnGameIDManager() {
		startActivity(new Intent(this, GameIDManagerActivity_.class));
	}

	@Click({ R.id.btn_shoucang, R.id.btn_fabiao, R.id.btn_pinglun })
	void btnRelatedme(View v) {
		Intent intent = new Intent(this, RelatedmeActivity_.class);
		switch (v.getId()) {
		case R.id.btn_shoucang:
			intent.putExtra("type", BaseEnum.SHOUCANG_AC);
			break;
		case R.id.btn_fabiao:
			intent.putExtra("type", BaseEnum.FABIAO_AC);
			break;
		default:
			intent.putExtra("type", BaseEnum.PINGLUN_AC);
			break;
		}
		startActivity(intent);
	}

	@Click(R.id.btn_xiaoxi)
	void btnXiaoxi() {
		startActivity(new Intent(this, ChatListActivity_.class));
	}

	@Click(R.id.btn_laifang)
	void btnLaifang() {
		startActivity(new Intent(this, GuestListActivity_.class));
	}

	@Click(R.id.btn_goumai)
	void btnGoumai() {
		LOLUtils.getInstance().showDialog_VIP(this);
	}

	@Click(R.id.btn_tuichu)
	void btnTuichu() {
		userManager.logout();
		finish();
	}

	@Click(R.id.btn_friends)
	void btnFriends() {
		loadFriends();
	}

	@Background
	void loadFriends() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sid", userManager.getSid()));
		JSONArray friends = null;
		try {
			friends = new JSONObject(connServerForResultByUrl(GlobleVar.createXiuUrl("friend_list/1"), params))
					.getJSONObject("root").getJSONArray("user");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showFriends(friends);
	}

	/** 好友列表，点击进入好友的空间 */
	@UiThread
	void showFriends(final JSONArray friends) {
		if (friends == null || friends.length() == 0) {
			showToast("还没有好友");
			return;
		}
		ListView list = new ListView(this);
		list.setAdapter(new UserFriendsAdapter(this, friends));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UserInfoActivity.this, UserSpaceActivity_.class);
				intent.putExtra("uid", friends.optJSONObject(position).optString("uid"));
				startActivity(intent);
			}
		});
		new AlertDialog.Builder(this).setTitle("我的好友").setView(list).show();
	}
}
