package com.renlerio.jianling.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindPWActivityTest extends TestSupport {

	@Test
	public void aMatchingNameAndEmailShowTheServersAnswer() throws Exception {
		String name = registerUser();
		FindPWActivity_ activity = Robolectric.buildActivity(FindPWActivity_.class).setup().get();
		((EditText) activity.findViewById(R.id.find_pw_username)).setText(name);
		((EditText) activity.findViewById(R.id.find_pw_email)).setText("not-an-email");
		activity.findViewById(R.id.find_pw_find_btn).performClick();
		assertEquals("错误！用户名，邮箱为空!或者邮箱地址非法", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.find_pw_email)).setText(name + "@mail.example");
		activity.findViewById(R.id.find_pw_find_btn).performClick();
		TextView result = activity.findViewById(R.id.find_pwd_result);
		waitFor(() -> result.getText().length() > 0);
		assertEquals("新密码已发送到您的邮箱 " + name + "@mail.example", result.getText().toString());

		((EditText) activity.findViewById(R.id.find_pw_email)).setText("other@mail.example");
		activity.findViewById(R.id.find_pw_find_btn).performClick();
		waitFor(() -> result.getText().toString().equals("用户名与邮箱不匹配"));

		// the request fails: the dialog closes and the user can send again
		activity.findViewById(R.id.find_pw_find_btn).performClick();
		activity.onErrorResponse(new VolleyError());
		assertEquals("出现数据错误，稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.findViewById(R.id.find_pw_find_btn).isEnabled());
	}
}
