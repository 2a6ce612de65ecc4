package com.renlerio.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The favourite and 爽/坑 actions of a post row, on seeded post 1. */
public class PostActionsTest extends TestSupport {
	private static final int POST_ID = 1;

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Shows the views on the screen, as a list row would. */
	private void show(View... views) {
		LinearLayout layout = new LinearLayout(activity);
		for (View view : views)
			layout.addView(view);
		activity.setContentView(layout);
	}

	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void favouriteTogglesTheHeart() throws Exception {
		loggedInUser();
		ImageView heart = new ImageView(activity);
		show(heart);
		JSONObject post = new JSONObject().put("id", POST_ID).put("isfav", 0);

		new FavAsync(activity, heart, POST_ID, 0).execute(post);
		waitForToast("收藏成功");
		assertEquals(R.drawable.ic_xin_checked, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(1, post.getInt("isfav"));

		new FavAsync(activity, heart, POST_ID, 1).execute(post);
		waitForToast("取消收藏成功");
		assertEquals(R.drawable.xin, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(0, post.getInt("isfav"));
	}

	@Test
	public void favouriteWithoutSessionAsksToLogIn() throws Exception {
		new FavAsync(activity, new ImageView(activity), POST_ID, 0).execute(new JSONObject());
		waitForToast("你还没有登录");
	}

	@Test
	public void voteShowsTheServersCountsAndIsStoredOnce() throws Exception {
		loggedInUser();
		TextView ding = new TextView(activity);
		TextView cai = new TextView(activity);
		show(ding, cai);

		new ShuangKengAsync(activity, ding, cai, POST_ID, 1).execute();
		waitForToast("爽！");
		int shuang = Integer.parseInt(ding.getText().toString().trim().substring(1));
		assertTrue(cai.getText().toString().startsWith("坑"));
		assertEquals(activity.getResources().getColor(R.color.rc_red), ding.getCurrentTextColor());

		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("JL-db").getPath(), null, 0);
		Cursor cursor = db.query("XiuMsgLike", new String[] {"_like"}, "_msgId=?", new String[] {"" + POST_ID},
				null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("1", cursor.getString(0));
		cursor.close();
		db.close();

		new ShuangKengAsync(activity, ding, cai, POST_ID, 1).execute();
		waitForToast("你已经评价过了，爽过了？");

		loggedInUser();
		new ShuangKengAsync(activity, ding, cai, POST_ID, 1).execute();
		waitFor(() -> ding.getText().toString().trim().equals("爽" + (shuang + 1)));
	}
}
