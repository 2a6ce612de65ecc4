package com.renlerio.jianling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.LOLConstants;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.more.AccountChangeActivity;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.activity.more.WebViewActivity;
import com.renlerio.jianling.activity.video.MovieDownloadsActivity;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.download.DownloadManger;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 更多 tab and the screens it opens. */
public class MoreTest extends TestSupport {

	private static String opens(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void confirm(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMoreTabUpdatesDownloadsTheDataPackAndOpensItsScreens() throws Exception {
		MoreActivity_ more = Robolectric.buildActivity(MoreActivity_.class).setup().get();
		assertEquals("当前版本 \t1.0V", ((TextView) more.findViewById(R.id.more_verTV)).getText().toString());

		more.findViewById(R.id.rl_set_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("1. 新增新闻收藏\n2. 修复若干问题",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(6000, new File(install.getData().getPath()).length());

		more.findViewById(R.id.more_data_ll).performClick();
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals("data", shadowOf(more).getNextStartedActivity().getStringExtra("type"));
		assertTrue(new File(LOLConstants.Data_PATH, "index.html").isFile());
		more.findViewById(R.id.more_data_ll).performClick();
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals(WebViewActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		more.findViewById(R.id.more_clear_LL).performClick();
		assertEquals("干干净净！", ShadowToast.getTextOfLatestToast());
		assertEquals(MovieDownloadsActivity.class.getName(), opens(more, R.id.rl_set_down));
		assertEquals(MyWebActivity.class.getName(), opens(more, R.id.rl_set_about));
		assertEquals(WebViewActivity.class.getName(), opens(more, R.id.more_game_agreement));
		assertEquals(WebViewActivity.class.getName(), opens(more, R.id.more_app_recommend));
		assertEquals(MoreNewsActivity.class.getName(), opens(more, R.id.more_news_tv));
		assertEquals(AccountChangeActivity.class.getName(), opens(more, R.id.more_accounts_rl));

		DownloadManger.getInstance(RuntimeEnvironment.getApplication()).addDownloadTask(
				104, "ico", "拳师连招教学", "des", "2014-05-11");
		TextView badge = more.findViewById(R.id.txt_pop);
		// the start broadcast comes first: run the queue one task at a time to see the badge before the end
		for (int i = 0; i < 10 && badge.getVisibility() != View.VISIBLE; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		waitFor(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void collectedNewsListOpenAndDeleteTheRightOne() throws Exception {
		MoreNewsActivity empty = Robolectric.buildActivity(MoreNewsActivity.class).setup().get();
		waitFor(() -> "没有收藏信息".equals(ShadowToast.getTextOfLatestToast()));

		// first a read marker of another article, which the list does not show
		Robolectric.buildActivity(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				NewsDetailActivity.class).putExtra("id", "203").putExtra("url", "http://x")).setup();
		for (String id : new String[] {"201", "202"}) {
			JSONObject item = new JSONObject().put("id", id).put("title", "标题" + id).put("isvideo", "0")
					.put("ico", "").put("des", "").put("datetime", "").put("viewnum", "0");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
					.putExtra("id", id).putExtra("url", "http://www.appsite.example/client/Public/article/" + id + ".html")
					.putExtra("data", item.toString());
			Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get()
					.findViewById(R.id.btn_news_collect).performClick();
		}

		MoreNewsActivity favourites = Robolectric.buildActivity(MoreNewsActivity.class).setup().get();
		ListView list = favourites.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals("202", open.getStringExtra("id"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("201", ((JSONObject) list.getAdapter().getItem(0)).getString("id"));
	}

	@Test
	public void accountsSwitchAndDelete() throws Exception {
		UserManager me = loggedInUser();
		me.loadUserInfo();
		String first = me.getSid();
		String firstUid = me.getUid();
		loggedInUser();
		me.loadUserInfo();

		AccountChangeActivity accounts = Robolectric.buildActivity(AccountChangeActivity.class).setup().get();
		ListView list = accounts.findViewById(R.id.account_change_listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.account_adapter_logged)
				.getVisibility());
		list.performItemClick(null, 0, 0);
		assertEquals(first, me.getSid());
		assertEquals(firstUid, me.getUid());

		AdapterView.OnItemLongClickListener longPress = list.getOnItemLongClickListener();
		assertTrue(longPress.onItemLongClick(list, null, 1, 1));
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(first, me.getSid());
		longPress.onItemLongClick(list, null, 0, 0);
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", me.getSid());

		accounts.findViewById(R.id.titleSave).performClick();
		assertEquals(LoginActivity_.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
	}
}
