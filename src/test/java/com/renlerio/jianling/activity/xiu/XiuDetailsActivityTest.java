package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.player.UserInfoActivity_;
import com.renlerio.jianling.activity.player.UserSpaceActivity_;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.PullDownView;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A post by another user with twelve comments, opened from its list row. */
public class XiuDetailsActivityTest extends TestSupport {
	private JSONObject author;
	private XiuDetailsActivity_ activity;
	private ListView list;

	private JSONObject postWithComments(int comments) throws Exception {
		author = otherUser();
		String content = "详情" + System.nanoTime();
		xiu("tougao", "sid", author.getString("sid"), "content", content, "cid", "1");
		JSONObject post = xiu("forum_list/1/?cid=1").getJSONArray("forum").getJSONObject(0);
		assertEquals(content, post.getString("content"));
		for (int i = 1; i <= comments; i++)
			xiu("comment", "sid", author.getString("sid"), "fid", post.getString("id"), "content", "评论" + i);
		return post;
	}

	private void open(JSONObject post) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuDetailsActivity_.class)
				.putExtra("data", post.toString());
		activity = Robolectric.buildActivity(XiuDetailsActivity_.class, intent).setup().get();
		list = ((PullDownView) activity.findViewById(R.id.listview)).getListView();
	}

	/** Taps a list row (1 = the post, 3 = the first comment) and then an item of its menu. */
	private void menu(int position, int item) {
		list.performItemClick(null, position, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
	}

	private String started() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void thePostAndItsCommentPagesShow() throws Exception {
		open(postWithComments(12));
		// pull head, post, "add comment" row, ten comments, footer
		waitFor(() -> list.getCount() == 14);
		View header = list.getAdapter().getView(1, null, list);
		assertEquals(author.getString("username"), ((TextView) header.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("评论1", ((JSONObject) list.getAdapter().getItem(3)).getString("body"));
		clickMore(activity);
		waitFor(() -> list.getCount() == 16);
		assertEquals("评论12", ((JSONObject) list.getAdapter().getItem(14)).getString("body"));
	}

	@Test
	public void thePostMenuAndTitleMenuReachTheirResults() throws Exception {
		loggedInUser();
		JSONObject post = postWithComments(1);
		open(post);
		waitFor(() -> list.getCount() == 5);

		View header = list.getAdapter().getView(1, null, list);
		header.findViewById(R.id.tv_ding).performClick();
		waitFor(() -> "爽！".equals(ShadowToast.getTextOfLatestToast()));
		header.findViewById(R.id.img_xin).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		activity.findViewById(R.id.title_btn_more).performClick();
		PopupWindow titleMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		titleMenu.getContentView().findViewById(R.id.popup_xiu_share).performClick();
		assertEquals(post.getString("content") + activity.getString(R.string.news_share_content),
				UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getShareContent());
		titleMenu.getContentView().findViewById(R.id.popup_xiu_review).performClick();
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(PinglunActivity_.class.getName(), review.getComponent().getClassName());
		assertEquals(post.getString("id"), review.getStringExtra("fid"));

		menu(1, 0);
		waitFor(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast()));
		menu(1, 1);
		assertEquals(UserSpaceActivity_.class.getName(), started());
		menu(1, 2);
		assertEquals(ChatActivity_.class.getName(), started());
		menu(1, 3);
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertTrue(report.getBooleanExtra("TAG", false));
		menu(1, 4);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		menu(1, 5);
		assertEquals(post.getString("content"), ((ClipboardManager) activity.getSystemService(
				Context.CLIPBOARD_SERVICE)).getText().toString());

		menu(3, 3);
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals("replayComment", reply.getStringExtra("action"));
		assertEquals("评论1", new JSONObject(reply.getStringExtra("dataToReply")).getString("body"));

		// the author, added from the post's menu, is in the user center's friends
		UserInfoActivity_ center = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
		center.findViewById(R.id.btn_friends).performClick();
		waitFor(() -> "我的好友".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ListView friends = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(author.getString("username"), ((JSONObject) friends.getAdapter().getItem(0)).getString("username"));
	}

	@Test
	public void aModeratorBansDeletesAndWithoutSessionNothingIsSent() throws Exception {
		JSONObject post = postWithComments(2);
		open(post);
		waitFor(() -> list.getCount() == 6);
		menu(3, 4);
		assertEquals("登录后才可以操作!", ShadowToast.getTextOfLatestToast());
		menu(1, 0);
		assertEquals("登录后才可以操作!", ShadowToast.getTextOfLatestToast());

		UserManager.getInstance(RuntimeEnvironment.getApplication()).login("管理员", "admin123");
		menu(3, 4);
		waitFor(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("error", xiu("comment", "sid", author.getString("sid"), "fid", post.getString("id"),
				"content", "还能说话吗").getString("status"));

		menu(3, 6);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 5);
		assertFalse(activity.isFinishing());
		assertEquals(1, xiu("forum_comments/" + post.getString("id") + "?page=1").getJSONArray("comments").length());

		open(post);
		waitFor(() -> list.getCount() == 5);
		menu(1, 4);
		waitFor(activity::isFinishing);
		assertFalse(xiu("forum_list/1/?cid=1").getJSONArray("forum").toString().contains(post.getString("content")));
	}
}
