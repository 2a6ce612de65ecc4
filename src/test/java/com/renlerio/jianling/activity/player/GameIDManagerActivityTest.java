package com.renlerio.jianling.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.more.MyWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameIDManagerActivityTest extends TestSupport {

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_gamenick)).getText()
				.toString();
	}

	@Test
	public void aGameIdIsAddedMadeMainQueriedAndDeleted() throws Exception {
		loggedInUser();
		GameIDManagerActivity_ activity = Robolectric.buildActivity(GameIDManagerActivity_.class).setup().get();
		TextView servers = activity.findViewById(R.id.spinner_game_id_manager_server);
		ListView ids = activity.findViewById(R.id.listview);
		waitFor(() -> "选择服务器".equals(servers.getText().toString()) && ids.getAdapter() != null);
		assertEquals(1, ids.getAdapter().getCount());
		assertTrue(row(ids, 0).endsWith("（主账号）"));

		EditText name = activity.findViewById(R.id.et_game_id_manager_id);
		name.setText("新角色");
		activity.findViewById(R.id.btn_gameid_manage_add).performClick();
		assertEquals("服务器，游戏ID不能为空", ShadowToast.getTextOfLatestToast());

		servers.performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("serverDialog") != null);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("serverDialog");
		waitFor(() -> dialog.getView() != null);
		shadowOf((ListView) dialog.getView().findViewById(R.id.listview)).performItemClick(1);
		assertEquals("[2]雪人谷", servers.getText().toString());

		activity.findViewById(R.id.btn_gameid_manage_query).performClick();
		Intent query = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), query.getComponent().getClassName());
		assertEquals("战斗力查询", query.getStringExtra("title"));
		assertTrue(query.getStringExtra("url").contains("playerName=新角色&serverName=2"));

		activity.findViewById(R.id.btn_gameid_manage_add).performClick();
		waitFor(() -> ids.getAdapter().getCount() == 2);
		assertEquals("新角色", row(ids, 1));

		shadowOf(ids).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> row(ids, 1).equals("新角色（主账号）"));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		shadowOf(ids).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> ids.getAdapter().getCount() == 1);
		assertEquals("新角色（主账号）", row(ids, 0));

		shadowOf(ids).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> ids.getAdapter().getCount() == 0);
	}
}
