package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.base.AppManager;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Comments and replies on seeded post 1, and a reply to a news comment. */
public class PinglunActivityTest extends TestSupport {

	private PinglunActivity_ open(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinglunActivity_.class);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(PinglunActivity_.class, intent).setup().get();
	}

	private static void submit(PinglunActivity_ activity, String text) {
		((EditText) activity.findViewById(R.id.et_content)).setText(text);
		activity.findViewById(R.id.btn_queding).performClick();
	}

	private static JSONArray comments() throws Exception {
		return xiu("forum_comments/1?page=1").getJSONArray("comments");
	}

	@Test
	public void aCommentAndAReplyAreStored() throws Exception {
		loggedInUser();
		PinglunActivity_ activity = open("fid", "1");
		submit(activity, "");
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

		String text = "好帖" + System.nanoTime();
		submit(activity, text);
		waitFor(activity::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		JSONArray comments = comments();
		JSONObject mine = comments.getJSONObject(comments.length() - 1);
		assertEquals(text, mine.getString("body"));

		PinglunActivity_ reply = open("fid", "1", "action", "replayComment", "dataToReply", mine.toString());
		assertEquals("回复：" + mine.getString("username"),
				((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
		submit(reply, "同意");
		waitFor(reply::isFinishing);
		comments = comments();
		assertEquals(text + "\n-------------------------------同意",
				comments.getJSONObject(comments.length() - 1).getString("body"));
	}

	@Test
	public void aReplyToANewsCommentGoesToTheNewsComments() throws Exception {
		loggedInUser();
		PinglunActivity_ activity = open("fid", "0", "action", "replayComment", "newsId", "5",
				"dataToReply", new JSONObject().put("id", 9).put("username", "某人").toString());
		submit(activity, "说得对");
		waitFor(activity::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutSessionItGoesToLoginAndComesBack() throws Exception {
		PinglunActivity_ activity = open("fid", "1");
		assertTrue(activity.isFinishing());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
		assertEquals(PinglunActivity_.class, login.getSerializableExtra("targetClass"));
		assertEquals("1", login.getStringExtra("fid"));
	}

	@Test
	public void aPickedEmojiIsInsertedAsAnImage() throws Exception {
		loggedInUser();
		PinglunActivity_ activity = open("fid", "1");
		((CheckBox) activity.findViewById(R.id.review_emoji_checkedbox)).setChecked(true);
		GridView emoji = activity.findViewById(R.id.review_emoji_grid_view);
		assertEquals(AppManager.emojiPhotoArray.length, emoji.getAdapter().getCount());
		// the grid is laid out as wide as one row of its columns
		shadowOf(Looper.getMainLooper()).idle();
		View item = emoji.getAdapter().getView(0, null, emoji);
		item.measure(0, 0);
		assertEquals(emoji.getNumColumns() * item.getMeasuredWidth(), emoji.getWidth());
		shadowOf(emoji).performItemClick(2);

		Spanned text = ((EditText) activity.findViewById(R.id.et_content)).getText();
		assertEquals("[emoji_3]", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
	}
}
