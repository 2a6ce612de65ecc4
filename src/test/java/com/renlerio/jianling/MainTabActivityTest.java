package com.renlerio.jianling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.BaseEnum;
import com.renlerio.jianling.activity.JLShowActivity_;
import com.renlerio.jianling.activity.MoreActivity_;
import com.renlerio.jianling.activity.NewsActivity;
import com.renlerio.jianling.activity.player.RelatedmeActivity_;
import com.renlerio.jianling.activity.video.MovieActivity;
import com.renlerio.jianling.activity.video.MovieDownloadsActivity;
import com.renlerio.jianling.activity.xiu.XiuActivity_;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.download.DownloadManger;
import com.renlerio.jianling.view.PullDownView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

public class MainTabActivityTest extends TestSupport {

	/** A connected network of the type, with the name Android gives it. */
	private static NetworkInfo network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@Test
	public void theRadioButtonsSwitchTheFiveScreens() throws Exception {
		MainTabActivity_ tabs = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		assertEquals(NewsActivity.class.getName(), shadowOf(host.getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		int[] buttons = {R.id.main_radio_video, R.id.main_radio_war, R.id.main_radio_more, R.id.main_radio_show,
				R.id.main_radio_newws};
		Class<?>[] screens = {MovieActivity.class, JLShowActivity_.class, MoreActivity_.class, XiuActivity_.class,
				NewsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) tabs.findViewById(buttons[i])).setChecked(true);
			assertEquals(screens[i].getName(), shadowOf(host.getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		}

		// the server's version is newer than the app's
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// the hidden pages load one after another, then the web view goes
		WebView hidden = tabs.findViewById(R.id.search_webview);
		waitFor(() -> "http://www.appsite.example/client/Public/article/201.html".equals(shadowOf(hidden).getLastLoadedUrl()));
		shadowOf(hidden).getWebViewClient().onPageFinished(hidden, shadowOf(hidden).getLastLoadedUrl());
		assertEquals("http://www.appsite.example/client/Public/article/202.html", shadowOf(hidden).getLastLoadedUrl());
		shadowOf(hidden).getWebViewClient().onPageFinished(hidden, shadowOf(hidden).getLastLoadedUrl());
		assertNull(tabs.findViewById(R.id.search_webview));

		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theBadgesFollowMessagesAndDownloadsAndLosingWifiOpensTheDownloads() throws Exception {
		UserManager user = loggedInUser();
		String me = user.getUid();
		JSONObject friend = otherUser();
		xiu("pm_send", "sid", friend.getString("sid"), "touid", me, "message", "你好");
		MainTabActivity_ tabs = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
		TextView unread = tabs.findViewById(R.id.tv_user_msg_count);
		waitFor(() -> "1".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);
		xiu("pm_send", "sid", friend.getString("sid"), "touid", me, "message", "在吗");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> "2".equals(unread.getText().toString()));

		// another user's comment on my post counts too, until 参与的评论 is opened
		xiu("tougao", "sid", user.getSid(), "content", "我的新帖", "cid", "1");
		String post = xiu("user_forum/1", "sid", user.getSid()).getJSONArray("forum").getJSONObject(0).getString("id");
		xiu("comment", "sid", user.getSid(), "fid", post, "content", "沙发");
		xiu("comment", "sid", friend.getString("sid"), "fid", post, "content", "好看");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> "3".equals(unread.getText().toString()));
		RelatedmeActivity_ commented = Robolectric.buildActivity(RelatedmeActivity_.class,
				new Intent(tabs, RelatedmeActivity_.class).putExtra("type", BaseEnum.PINGLUN_AC)).setup().get();
		waitFor(() -> ((PullDownView) commented.findViewById(R.id.listview)).getListView().getCount() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> "2".equals(unread.getText().toString()));

		// Wi-Fi goes as a download starts: Back warns of it, the download manager opens, the badge counts it
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		tabs.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TextView downloads = tabs.findViewById(R.id.txt_pop);
		DownloadManger.getInstance(RuntimeEnvironment.getApplication()).addDownloadTask(
				105, "ico", "气功师连招教学", "des", "2014-05-12");
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("正在下载视频，确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(Looper.getMainLooper()).runOneTask();
		Intent manager = shadowOf((android.app.Activity) tabs).getNextStartedActivity();
		assertEquals(MovieDownloadsActivity.class.getName(), manager.getComponent().getClassName());
		assertEquals(false, manager.getBooleanExtra("isWIFI", true));
		for (int i = 0; i < 10 && downloads.getVisibility() != View.VISIBLE; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("1", downloads.getText().toString());
		waitFor(() -> downloads.getVisibility() == View.GONE);
	}
}
