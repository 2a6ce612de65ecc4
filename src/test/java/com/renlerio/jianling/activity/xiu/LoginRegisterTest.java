package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.common.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginRegisterTest extends TestSupport {

	private UserManager userManager() {
		return UserManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void registeringCreatesTheAccountAndLogsIn() throws Exception {
		RegisterActivity_ activity = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		String name = "reg" + System.nanoTime() % 1000000;
		type(activity, R.id.et_user, name);
		type(activity, R.id.et_pass, "pw123");
		type(activity, R.id.et_gameid, "小剑");
		type(activity, R.id.et_email, name + "@mail.example");
		activity.findViewById(R.id.btn_reg).performClick();
		assertEquals(activity.getString(R.string.reg_gameroom_empty), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.rl_gameroom).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView servers = dialog.findViewById(R.id.lv_calllog_history);
		waitFor(() -> servers.getAdapter() != null && servers.getAdapter().getCount() == 3);
		shadowOf(servers).performItemClick(1);
		assertEquals("[2] 雪人谷", ((android.widget.TextView) activity.findViewById(R.id.tv_gameroom)).getText().toString());
		activity.findViewById(R.id.rb_nan).performClick();

		activity.findViewById(R.id.btn_reg).performClick();
		waitFor(activity::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertFalse(userManager().getSid().isEmpty());
		org.json.JSONObject info = xiu("user_info", "sid", userManager().getSid());
		assertEquals(name, info.getString("username"));
		assertEquals("男", info.getString("gender"));
		assertEquals("雪人谷", info.getString("gameroom"));
		assertEquals("小剑", info.getString("gamenick"));
	}

	@Test
	public void loginGoesOnToTheTargetWithTheCallersExtras() throws Exception {
		String name = registerUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_.class);
		intent.putExtra("targetClass", PinglunActivity_.class);
		intent.putExtra("fid", "1");
		LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();

		activity.findViewById(R.id.btn_denglu).performClick();
		assertEquals(activity.getString(R.string.login_username_empty), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_user, name);
		activity.findViewById(R.id.btn_denglu).performClick();
		assertEquals(activity.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());

		type(activity, R.id.et_pass, "wrong");
		activity.findViewById(R.id.btn_denglu).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		type(activity, R.id.et_pass, "secret");
		activity.findViewById(R.id.btn_denglu).performClick();
		waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PinglunActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("fid"));
		assertFalse(userManager().getSid().isEmpty());
		waitFor(() -> userManager().getGameIds() != null);
	}

	@Test
	public void loginWithoutTargetJustCloses() throws Exception {
		String name = registerUser();
		LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		type(activity, R.id.et_user, name);
		type(activity, R.id.et_pass, "secret");
		activity.findViewById(R.id.btn_denglu).performClick();
		waitFor(activity::isFinishing);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, shadowOf(activity).getResultCode());

		LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		again.findViewById(R.id.login_find_pw).performClick();
		assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().endsWith("FindPWActivity_"));
	}
}
