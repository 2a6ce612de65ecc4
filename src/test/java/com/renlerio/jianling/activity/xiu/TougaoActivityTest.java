package com.renlerio.jianling.activity.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.common.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TougaoActivityTest extends TestSupport {

	private TougaoActivity_ open(Intent intent) {
		return Robolectric.buildActivity(TougaoActivity_.class, intent).setup().get();
	}

	private static Intent intent() {
		return new Intent(RuntimeEnvironment.getApplication(), TougaoActivity_.class);
	}

	private static JSONObject newestPost(int cid) throws Exception {
		String sid = UserManager.getInstance(RuntimeEnvironment.getApplication()).getSid();
		return xiu("forum_list/1/?sid=" + sid + "&cid=" + cid).getJSONArray("forum").getJSONObject(0);
	}

	/** Writes text, confirms and, unless it is a report, picks the category. */
	private static void publish(TougaoActivity_ activity, String text, int category) throws Exception {
		((EditText) activity.findViewById(R.id.et_content)).setText(text);
		activity.findViewById(R.id.btn_queding).performClick();
		if (category >= 0) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(dialog).clickOnItem(category);
		}
		waitFor(activity::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postsGoToTheCategoryPicked() throws Exception {
		loggedInUser();
		int[] cids = {1, 2, 10, 5};
		for (int category = 0; category < cids.length; category++) {
			String text = "分类" + category + "_" + System.nanoTime();
			publish(open(intent()), text, category);
			assertEquals(text, newestPost(cids[category]).getString("content"));
		}

		TougaoActivity_ empty = open(intent());
		empty.findViewById(R.id.btn_queding).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
	}

	@Test
	public void aReportWithAScreenshotIsFiledUnderCid5WithItsPicture() throws Exception {
		loggedInUser();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.xin);
				FileOutputStream out = new FileOutputStream(photo)) {
			out.write(in.readAllBytes());
		}
		Intent intent = intent().putExtra("TAG", true).putExtra("photo", photo.getPath());
		String text = "举报" + System.nanoTime();
		publish(open(intent), text, -1);

		JSONObject post = newestPost(5);
		assertEquals(text, post.getString("content"));
		assertTrue(post.getString("pic"), post.getString("pic").matches("http://.*/Upload/pic/\\d+\\.png"));
	}

	@Test
	public void aPictureFromAPickerThatIsNotTheMediaStoreIsNotAdded() throws Exception {
		loggedInUser();
		TougaoActivity_ activity = open(intent());
		activity.findViewById(R.id.img_zhaopian).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/shot.png")));

		publish(activity, "没有图片" + System.nanoTime(), 0);
		assertEquals("", newestPost(1).optString("pic"));
	}

	@Test
	public void withoutSessionItAsksToLogIn() {
		TougaoActivity_ activity = open(intent());
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity_.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
