/*
 * Runs the login screen: the login button checks that both fields are filled, shows a cancelable
 * progress dialog and calls UserManager.login on a background thread. The JSON reply comes back to
 * loginComplete on the UI thread, which closes the dialog and reads root.status. On success it
 * starts background loads of game ids and user info, shows the server message and hands off to
 * redirect. redirect either opens the activity named by the targetClass extra or returns result 1
 * to the caller.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.FindPWActivity_;
import com.renlerio.jianling.common.UserManager;

import java.io.Serializable;

import org.json.JSONObject;

@EActivity
public class LoginActivity extends BaseActivity {

	private static final String TAG = "Login";
	
	private Context context;
	@ViewById(R.id.et_pass)
	EditText et_pass;
	@ViewById(R.id.et_user)
	EditText et_user;
	@ViewById(R.id.tv_user_msg_num)
	TextView userMsgTV;
	@ViewById(R.id.iv_user_icon_xiu)
	ImageView userIcon;
	
	private UserManager userManager;
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		setView(R.layout.layout_activity_xiu_login, R.layout.titlebar_xiu_left_off, 0, R.layout.titlebar_xiu_right_denglu, false);
		setTitleBar(null, "登录", null);
	}
	
	@AfterViews
	void init() {
		userMsgTV.setVisibility(View.GONE);
		userIcon.setVisibility(View.GONE);
		
		userManager = UserManager.getInstance(context);
		
		et_user.requestFocus(66);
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
		finish();
	}
	
	@Click(R.id.btn_denglu)
	void btnLogin() {
		loginPrepare();
	}
	
	@Click(R.id.btn_to_reg)
	void btnToRegister() {
		Intent intent = new Intent(context, RegisterActivity_.class);
		startActivity(intent);
		// Finishing after the start keeps the login screen off the back stack, so Back from
		// registration does not return here.
		finish();
	}
	
	@Click(R.id.login_find_pw)
	void findPWD() {
		Intent intent = new Intent(context, FindPWActivity_.class);
		startActivity(intent);
		finish();
	}
	
	void loginPrepare() {
		if (checkForm()) {
			// The dialog is cancelable, but dismissing it does not stop loginSubmit; loginComplete
			// still runs and cancels it again.
			progressDialog = ProgressDialog.show(context, "", "登录中...", true, true);
			loginSubmit();
		}
	}
	
	@Background
	void loginSubmit() {
		JSONObject jsonObject = userManager.login(et_user.getText().toString(), et_pass.getText().toString());
		loginComplete(jsonObject);
	}
	
	@UiThread
	void loginComplete(JSONObject jsonObject) {
		progressDialog.cancel();
		Log.d(TAG, "login: " + jsonObject);
		// A null reply gets the generic failure toast. A reply without root, or with a status
		// other than success or error, only closes the dialog.
		if (jsonObject!=null) {
			JSONObject jsonRoot = jsonObject.optJSONObject("root");
			if (jsonRoot != null) {
				String status = jsonRoot.optString("status");
				if ("success".equals(status)) {
					// Both loads are background calls that are not waited on, so redirect runs
					// before they finish.
					loadGameIds();
					loadUserInfo();
					showToast(jsonRoot.optString("msg"));
					redirect();
				} else if ("error".equals(status)) {
					showToast(jsonRoot.optString("msg"));
				} 
			}
		} else {
			showToast(R.string.login_result_fail);
		}
	}
	
	private boolean checkForm() {
		boolean valid = false;
		if (TextUtils.isEmpty(et_user.getText())) {
			showToast(R.string.login_username_empty);
		} else if (TextUtils.isEmpty(et_pass.getText())) {
			showToast(R.string.login_password_empty);
		} else {
			valid = true;
		}
		return valid;
	}
	
	private void redirect() {
		Serializable s = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			s = bundle.getSerializable("targetClass");
		}
		// Only a Class object naming an Activity subclass is followed; PinglunActivity passes
		// PinglunActivity_.class here. All incoming extras, targetClass included, are copied to
		// the new intent, so the target sees the same data it was first started with.
		if (s != null && s instanceof Class && Activity.class.isAssignableFrom((Class<?>) s)) {
			Intent intent = new Intent(context, (Class<?>) s);
			intent.putExtras(getIntent());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Without a usable target, result code 1 tells a caller that started this screen for a
			// result that login succeeded.
			setResult(1);
			finish();
		}
	}
	
	@Background
	void loadGameIds() {
		userManager.loadGameIds();
	}
	
	@Background
	void loadUserInfo() {
		userManager.loadUserInfo();
	}
	
}
