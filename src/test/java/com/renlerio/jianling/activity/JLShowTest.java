package com.renlerio.jianling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.activity.more.PhotoActivity;
import com.renlerio.jianling.activity.player.JLShowDetailsActivity_;
import com.renlerio.jianling.activity.player.UserSpaceActivity_;
import com.renlerio.jianling.activity.xiu.ChatActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
import com.renlerio.jianling.activity.xiu.TougaoActivity_;
import com.renlerio.jianling.common.FileNameValuePair;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.PullDownView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 捏人 tab (cid 10), its post details and the 剑灵秀 list. */
public class JLShowTest extends TestSupport {

	private static ListView rows(android.app.Activity activity, int id) {
		return ((PullDownView) activity.findViewById(id)).getListView();
	}

	private static String post(JSONObject author, String content) throws Exception {
		xiu("tougao", "sid", author.getString("sid"), "content", content, "cid", "10");
		return content;
	}

	@Test
	public void theTabListsPagesRefreshesAndActsOnRows() throws Exception {
		JSONObject author = otherUser();
		for (int i = 0; i < 10; i++)
			post(author, "捏人" + i);
		// a post with two pictures
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			NameValuePair picture = new FileNameValuePair("imgFile[]",
					photo().getPath());
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("sid", author.getString("sid")));
			form.add(picture);
			ids.add(new JSONObject(BaseActivity.connServerForResultByUrl(
					GlobleVar.createXiuUrl("forum_uppic"), form))
					.getJSONObject("root").getJSONArray("ids").getString(0));
		}
		xiu("tougao", "sid", author.getString("sid"), "content", "两张图", "cid", "10", "picids", ids.get(0) + " " + ids.get(1));

		UserManager me = loggedInUser();
		JLShowActivity_ tab = Robolectric.buildActivity(JLShowActivity_.class).setup().get();
		ListView list = rows(tab, R.id.listview);
		waitFor(() -> list.getCount() == 12);
		assertEquals("两张图", ((JSONObject) list.getAdapter().getItem(1)).getString("content"));
		clickMore(tab);
		waitFor(() -> list.getCount() > 12);

		View row = list.getAdapter().getView(1, null, list);
		GridView photos = row.findViewById(R.id.item_jl_detail_gridview);
		assertEquals(2, photos.getAdapter().getCount());
		photos.performItemClick(null, 0, 0);
		assertEquals(PhotoActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.tv_cai).performClick();
		waitFor(() -> "坑！".equals(ShadowToast.getTextOfLatestToast()));
		row.findViewById(R.id.img_xin).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(tab).getNextStartedActivity();
		assertEquals(JLShowDetailsActivity_.class.getName(), details.getComponent().getClassName());

		tab.findViewById(R.id.btn_tougao).performClick();
		assertEquals(TougaoActivity_.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		String mine = post(new JSONObject().put("sid", me.getSid()), "我捏的" + System.nanoTime());
		pull(tab);
		waitFor(() -> mine.equals(((JSONObject) list.getAdapter().getItem(1)).optString("content")));
	}

	private static File photo() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.xin);
				FileOutputStream out = new FileOutputStream(photo)) {
			out.write(in.readAllBytes());
		}
		return photo;
	}

	@Test
	public void withoutSessionTheTabGoesThroughLogin() {
		JLShowActivity_ tab = Robolectric.buildActivity(JLShowActivity_.class).setup().get();
		tab.findViewById(R.id.btn_tougao).performClick();
		Intent login = shadowOf(tab).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
		assertEquals(TougaoActivity_.class, login.getSerializableExtra("targetClass"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_denglu).getVisibility());
	}

	@Test
	public void theDetailsShowThePostCommentsAndMenus() throws Exception {
		JSONObject author = otherUser();
		String content = post(author, "详情" + System.nanoTime());
		JSONObject item = xiu("forum_list/1/?cid=10").getJSONArray("forum").getJSONObject(0);
		xiu("comment", "sid", author.getString("sid"), "fid", item.getString("id"), "content", "好看");
		loggedInUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JLShowDetailsActivity_.class)
				.putExtra("data", item.toString());
		JLShowDetailsActivity_ details = Robolectric.buildActivity(JLShowDetailsActivity_.class, intent).setup().get();
		ListView list = rows(details, R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		View header = list.getAdapter().getView(1, null, list);
		assertEquals(content, ((TextView) header.findViewById(R.id.tv_content)).getText().toString());

		header.findViewById(R.id.layout_fight_id).performClick();
		Intent fight = shadowOf(details).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), fight.getComponent().getClassName());
		assertTrue(fight.getStringExtra("url").contains("playerName=" + author.getString("username") + "的角色"));

		list.performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(UserSpaceActivity_.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(ChatActivity_.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Intent reply = shadowOf(details).getNextStartedActivity();
		assertEquals(PinglunActivity_.class.getName(), reply.getComponent().getClassName());
		assertEquals("replayComment", reply.getStringExtra("action"));

		details.findViewById(R.id.title_btn_more).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.popup_xiu_share).performClick();
		assertEquals("分享失败:没有授权", ShadowToast.getTextOfLatestToast());

		UserManager.getInstance(RuntimeEnvironment.getApplication()).login("管理员", "admin123");
		list.performItemClick(null, 3, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 4);
		assertFalse(details.isFinishing());
		list.performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		waitFor(details::isFinishing);
		assertEquals("帖子不存在", xiu("forum_detail/" + item.getString("id")).getString("msg"));
	}

	@Test
	public void theJianlingShowListLoadsPagesAndRefreshes() throws Exception {
		JSONObject author = otherUser();
		for (int i = 0; i < 11; i++)
			post(author, "剑灵秀" + i);
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		ListView list = rows(player, R.id.play_listview);
		waitFor(() -> list.getCount() == 12);
		assertEquals("剑灵秀10", ((Map<?, ?>) list.getAdapter().getItem(1)).get("content"));
		clickMore(player);
		waitFor(() -> list.getCount() > 12);
		String newest = post(author, "最新的秀");
		pull(player.findViewById(R.id.play_listview));
		waitFor(() -> newest.equals(((Map<?, ?>) list.getAdapter().getItem(1)).get("content")));

		// a refresh that fails says so and closes its loading dialog
		pull(player.findViewById(R.id.play_listview));
		player.onErrorResponse(new VolleyError());
		assertEquals("出现错误数据，稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
