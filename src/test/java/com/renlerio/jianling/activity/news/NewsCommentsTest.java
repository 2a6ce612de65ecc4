package com.renlerio.jianling.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.player.UserSpaceActivity_;
import com.renlerio.jianling.activity.xiu.ChatActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments on a news item or video: each test uses an item of its own. */
public class NewsCommentsTest extends TestSupport {
	private final String newsId = String.valueOf(100000 + System.nanoTime() % 100000);

	private static void addComment(String sid, String newsId, String content) {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("sid", sid));
		form.add(new BasicNameValuePair("id", newsId));
		form.add(new BasicNameValuePair("content", content));
		BaseActivity.connServerForResultByUrl(GlobleVar.createApiUrlAddress("Comment/article_comment_add"), form);
	}

	private <T extends android.app.Activity> T open(Class<T> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", newsId);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ListView rows(android.app.Activity activity) {
		return ((PullDownView) activity.findViewById(R.id.listview)).getListView();
	}

	private String choose(CommentListActivity_ list, int item) {
		rows(list).performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theCommentsShowPagedAndEachOffersItsActions() throws Exception {
		open(CommentListActivity_.class);
		waitFor(() -> "暂无评论！".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject author = otherUser();
		for (int i = 1; i <= 11; i++)
			addComment(author.getString("sid"), newsId, "看法" + i);
		CommentListActivity_ list = open(CommentListActivity_.class);
		waitFor(() -> rows(list).getCount() == 12);
		assertEquals("看法1", ((JSONObject) rows(list).getAdapter().getItem(1)).getString("content"));
		clickMore(list);
		waitFor(() -> rows(list).getCount() == 13);

		assertEquals(LoginActivity_.class.getName(), choose(list, 0));
		assertEquals("登录后才可以!", ShadowToast.getTextOfLatestToast());
		loggedInUser();
		assertEquals(ChatActivity_.class.getName(), choose(list, 0));
		assertEquals(UserSpaceActivity_.class.getName(), choose(list, 1));
		rows(list).performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent reply = shadowOf(list).getNextStartedActivity();
		assertEquals(PinglunActivity_.class.getName(), reply.getComponent().getClassName());
		assertEquals(newsId, reply.getStringExtra("newsId"));

		list.findViewById(R.id.titleSave).performClick();
		Intent write = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsCommentActivity_.class.getName(), write.getComponent().getClassName());
		assertEquals(newsId, write.getStringExtra("id"));
	}

	@Test
	public void aWrittenCommentIsStoredAndListed() throws Exception {
		NewsCommentActivity_ guest = open(NewsCommentActivity_.class);
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(NewsCommentActivity_.class, login.getSerializableExtra("targetClass"));
		assertEquals(newsId, login.getStringExtra("id"));

		loggedInUser();
		NewsCommentActivity_ writer = open(NewsCommentActivity_.class);
		writer.findViewById(R.id.btn_queding).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		((EditText) writer.findViewById(R.id.et_content)).setText("写得好");
		writer.findViewById(R.id.btn_queding).performClick();
		waitFor(writer::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		CommentListActivity_ list = open(CommentListActivity_.class);
		waitFor(() -> rows(list).getCount() == 3);
		assertTrue(rows(list).getAdapter().getItem(1).toString().contains("写得好"));
	}
}
