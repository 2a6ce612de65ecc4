/*
 * Collects a user name and an email address, checks them, and posts them to the password-recovery
 * endpoint, then shows the server's message in the result view. The click handler validates the
 * input and disables the submit button before sending. Both the success listener and
 * onErrorResponse dismiss the shared progress dialog and enable the button again. The request
 * queue is created in onCreate, and requests tagged with this activity are cancelled in onStop.
 */
package com.renlerio.jianling.activity.player;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.base.BaseRequest;
import com.base.LOLUtils;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;

import org.json.JSONObject;

/**
 * 找回密码。
 */
@EActivity
public class FindPWActivity extends BaseActivity implements
		Response.ErrorListener {
	@ViewById(R.id.find_pw_username)
	EditText userNameET;
	@ViewById(R.id.find_pw_email)
	EditText emailET;
	@ViewById(R.id.find_pwd_result)
	TextView resultTV;
	@ViewById(R.id.find_pw_find_btn)
	Button submitBtn;
	/**
	 * Created once in onCreate, so findPWHttp and onStop rely on onCreate having run first.
	 */
	private RequestQueue requestQueue;
	/**
	 * Held in a field so that whichever callback arrives can dismiss the dialog that findPWHttp
	 * opened.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_findpw);
		setTitleBar("返回", "找回密码", null);
		requestQueue = Volley.newRequestQueue(getApplicationContext());
	}

	@Click(R.id.find_pw_find_btn)
	void findPW() {
		// Concatenating with an empty string turns the Editable into a String.
		String userName = "" + userNameET.getText();
		String email = "" + emailET.getText();
		// Sends only when both fields are non-empty and LOLUtils.isEmail accepts the address;
		// otherwise one toast covers all three failures.
		if (!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email))
				&& LOLUtils.isEmail(email)) {
			findPWHttp(userName, email);
			submitBtn.setFocusable(true);
			// Disabling blocks a second submission while one is pending; the response and error
			// handlers enable it again.
			submitBtn.setEnabled(false);
		} else {
			showToast("错误！用户名，邮箱为空!或者邮箱地址非法");
		}
	}

	private void findPWHttp(String username, String email) {
		pd = ProgressDialog.show(this, null, "正在提交数据...");
		pd.show();

		BaseRequest request = new BaseRequest(Request.Method.POST,
				GlobleVar.createXiuUrl("/findpwd"),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (pd != null && pd.isShowing())
							pd.dismiss();
						submitBtn.setEnabled(true);
						if (response == null) {
							showToast("出现数据错误，稍后重试");
						} else {
							// A missing "msg" falls back to the generic error text.
							JSONObject root = response.optJSONObject("root");
							resultTV.setText(root.optString("msg", "出现数据错误，稍后重试"));
						}
					}
				}, this);
		// The form values travel in BaseRequest's map.
		request.getMap().put("username", username);
		request.getMap().put("email", email);
		requestQueue.add(request);
		requestQueue.start();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (pd != null && pd.isShowing())
			pd.dismiss();
		submitBtn.setEnabled(true);
		showToast("出现数据错误，稍后重试");
	}

	@Override
	protected void onStop() {
		requestQueue.cancelAll(this);
		super.onStop();
	}

}
