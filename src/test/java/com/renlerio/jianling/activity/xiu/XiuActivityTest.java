package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.NewsDetailActivity;
import com.renlerio.jianling.activity.fragment.WaterFallFragment;
import com.renlerio.jianling.activity.player.UserInfoActivity_;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class XiuActivityTest extends TestSupport {
	private XiuActivity_ activity;
	private ListView list;

	private void open() {
		activity = Robolectric.buildActivity(XiuActivity_.class).setup().get();
		list = ((PullDownView) activity.findViewById(R.id.listview)).getListView();
	}

	private void tab(int index) {
		((ViewGroup) activity.findViewById(R.id.ll_titles)).getChildAt(index).performClick();
	}

	/** The post rows shown, after the banner row. */
	private static String contents(ListView list) {
		return contents(list, 2);
	}

	private static String contents(ListView list, int first) {
		StringBuilder contents = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = first; i < adapter.getCount() - 1; i++)
			contents.append(((JSONObject) adapter.getItem(i)).optString("content")).append('|');
		return contents.toString();
	}

	private static String post(JSONObject author, int cid) throws Exception {
		String content = "帖" + System.nanoTime();
		xiu("tougao", "sid", author.getString("sid"), "content", content, "cid", String.valueOf(cid));
		return content;
	}

	@Test
	public void theTabsLoadTheirListsWithTheBannerFirst() throws Exception {
		JSONObject author = otherUser();
		for (int i = 0; i < 10; i++)
			post(author, 1);
		open();
		waitFor(() -> contents(list).contains("欢迎来到秀秀爽"));
		ViewPager banner = list.getAdapter().getView(1, null, list).findViewById(R.id.banner_viewPager);
		assertEquals(3, banner.getAdapter().getCount());

		tab(2);
		waitFor(() -> contents(list).startsWith("帖"));
		String newest = post(author, 1);
		assertFalse(contents(list).contains(newest));
		pull(activity);
		waitFor(() -> contents(list).startsWith(newest));
		int firstPage = list.getCount();
		clickMore(activity);
		waitFor(() -> list.getCount() > firstPage);

		String voted = post(author, 1);
		JSONObject item = xiu("forum_list/1/?cid=1").getJSONArray("forum").getJSONObject(0);
		xiu("forum_ding", "sid", author.getString("sid"), "id", item.getString("id"), "t", "1");
		tab(1);
		waitFor(() -> contents(list).contains(voted));
		activity.findViewById(R.id.btn_filter_top_type).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> !contents(list).contains(voted));
	}

	@Test
	public void theWaterfallFollowsTheServerAndGenderFilters() throws Exception {
		JSONObject woman = otherUser();
		String hers = post(woman, 2);
		String name = "男" + System.nanoTime() % 100000;
		JSONObject man = xiu("register", "username", name, "password", "secret", "gameroom", "雪人谷",
				"gamenick", name, "gender", "男");
		String his = post(man, 2);

		open();
		tab(3);
		waitFor(() -> activity.findViewById(R.id.water_fall_list) != null);
		ListView waterfall = activity.findViewById(R.id.water_fall_list);
		waitFor(() -> waterfall.getAdapter() != null && waterfall.getAdapter().getCount() > 2);
		assertEquals(his, ((JSONObject) waterfall.getAdapter().getItem(1)).getString("content"));
		assertEquals(hers, ((JSONObject) waterfall.getAdapter().getItem(2)).getString("content"));

		activity.findViewById(R.id.btn_filter_zibao_server).performClick();
		ListView servers = ShadowDialog.getLatestDialog().findViewById(R.id.lv_calllog_history);
		waitFor(() -> servers.getAdapter() != null);
		shadowOf(servers).performItemClick(1);
		activity.findViewById(R.id.btn_filter_zibao_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> !contents(waterfall, 1).contains(hers));
		assertEquals(his, ((JSONObject) waterfall.getAdapter().getItem(1)).getString("content"));
		for (int i = 1; i < waterfall.getAdapter().getCount() - 1; i++) {
			JSONObject row = (JSONObject) waterfall.getAdapter().getItem(i);
			assertEquals("男", row.getString("gender"));
			assertEquals("雪人谷", row.getString("gameroom"));
		}

		waterfall.performItemClick(null, 1, 1);
		assertEquals(his, new JSONObject(shadowOf(activity).getNextStartedActivity().getStringExtra("data"))
				.getString("content"));

		// a refresh that fails closes its loading dialog
		WaterFallFragment fragment = (WaterFallFragment) activity.getSupportFragmentManager().findFragmentByTag("waterFall");
		fragment.onRefresh();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		fragment.onErrorResponse(new VolleyError());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void postsAndBannersOpenAndTheTitleBarFollowsTheSession() throws Exception {
		open();
		waitFor(() -> contents(list).contains("欢迎来到秀秀爽"));
		list.performItemClick(null, 2, 2);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(XiuDetailsActivity_.class.getName(), details.getComponent().getClassName());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		assertEquals("已复制文本到剪贴板", ShadowToast.getTextOfLatestToast());
		assertEquals("欢迎来到秀秀爽", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString());

		ViewPager banner = list.getAdapter().getView(1, null, list).findViewById(R.id.banner_viewPager);
		PagerAdapter pages = banner.getAdapter();
		String[] opens = {NewsDetailActivity.class.getName(), XiuDetailsActivity_.class.getName(),
				PublicIssuesActivity_.class.getName()};
		for (int i = 0; i < 3; i++) {
			((View) pages.instantiateItem(banner, i)).performClick();
			assertEquals(opens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		activity.findViewById(R.id.btn_denglu).performClick();
		assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_tougao).performClick();
		assertEquals(TougaoActivity_.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("targetClass"));

		loggedInUser();
		LoLApplication.userMesgCount = 2;
		open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_user_icon_xiu).getVisibility());
		assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.tv_user_msg_num)).getText().toString());
		activity.findViewById(R.id.btn_tougao).performClick();
		assertEquals(TougaoActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.iv_user_icon_xiu).performClick();
		assertEquals(UserInfoActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, LoLApplication.userMesgCount);
	}
}
