package com.renlerio.jianling.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseEnum;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.xiu.ChatListActivity_;
import com.renlerio.jianling.activity.xiu.GuestListActivity_;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.activity.xiu.UserEditActivity_;
import com.renlerio.jianling.activity.xiu.XiuDetailsActivity_;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserCenterTest extends TestSupport {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String opens(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static ListView rows(Activity activity) {
		return ((PullDownView) activity.findViewById(R.id.listview)).getListView();
	}

	private static <T extends Activity> T open(Class<T> screen, String uid, BaseEnum type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", uid);
		if (type != null)
			intent.putExtra("type", type);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theUserCenterShowsTheProfileAndCountsAndOpensEachScreen() throws Exception {
		UserInfoActivity_ guest = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
		assertTrue(guest.isFinishing());
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
		assertEquals(UserInfoActivity_.class, login.getSerializableExtra("targetClass"));

		UserManager me = loggedInUser();
		JSONObject friend = otherUser();
		xiu("pm_send", "sid", friend.getString("sid"), "touid", me.getUid(), "message", "在吗");
		UserInfoActivity_ center = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
		waitFor(() -> text(center, R.id.tv_username).length() > 0 && text(center, R.id.tv_user_msg_num).equals("1"));
		assertEquals(text(center, R.id.tv_username) + "的角色", text(center, R.id.tv_gamenick));
		assertEquals(View.VISIBLE, center.findViewById(R.id.tv_user_msg_num).getVisibility());

		assertEquals(UserEditActivity_.class.getName(), opens(center, R.id.btn_xiugai));
		assertEquals(GameIDManagerActivity_.class.getName(), opens(center, R.id.btn_gameID_manager));
		assertEquals(ChatListActivity_.class.getName(), opens(center, R.id.btn_xiaoxi));
		assertEquals(GuestListActivity_.class.getName(), opens(center, R.id.btn_laifang));
		int[] lists = {R.id.btn_shoucang, R.id.btn_fabiao, R.id.btn_pinglun};
		for (int i = 0; i < lists.length; i++) {
			center.findViewById(lists[i]).performClick();
			assertEquals(BaseEnum.values()[i], shadowOf(center).getNextStartedActivity().getSerializableExtra("type"));
		}

		center.findViewById(R.id.btn_tuichu).performClick();
		assertTrue(center.isFinishing());
		assertEquals("", me.getSid());
	}

	@Test
	public void aSpaceShowsItsOwnersPostsAndTheVisitIsListed() throws Exception {
		JSONObject owner = otherUser();
		String content = "空间帖" + System.nanoTime();
		xiu("tougao", "sid", owner.getString("sid"), "content", content, "cid", "2");
		String postId = xiu("forum_list/1/?cid=2").getJSONArray("forum").getJSONObject(0).getString("id");
		xiu("forum_ding", "sid", otherUser().getString("sid"), "id", postId, "t", "1");

		String visitor = loggedInUser().getUid();
		UserSpaceActivity_ space = open(UserSpaceActivity_.class, owner.getString("uid"), null);
		String ownerName = owner.getString("username");
		waitFor(() -> text(space, R.id.tv_username).equals(ownerName));
		assertEquals("爽1", text(space, R.id.user_space_dingnum));
		assertEquals("坑0", text(space, R.id.user_space_cainum));
		space.findViewById(R.id.user_space_post).performClick();
		Intent posts = shadowOf(space).getNextStartedActivity();
		assertEquals(BaseEnum.FABIAO_AC, posts.getSerializableExtra("type"));

		RelatedmeActivity_ theirPosts = Robolectric.buildActivity(RelatedmeActivity_.class, posts).setup().get();
		waitFor(() -> rows(theirPosts).getCount() == 3);
		assertEquals(content, ((JSONObject) rows(theirPosts).getAdapter().getItem(1)).getString("content"));

		// the owner sees the visitor, and a tap opens the visitor's space
		UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
		UserManager.getInstance(RuntimeEnvironment.getApplication()).login(owner.getString("username"), "secret");
		GuestListActivity_ guests = Robolectric.buildActivity(GuestListActivity_.class).setup().get();
		waitFor(() -> rows(guests).getCount() == 3);
		rows(guests).performItemClick(null, 1, 1);
		assertEquals(visitor, shadowOf(guests).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void myFavouritesPostsAndCommentsArePagedAndOpenTheirDetails() throws Exception {
		UserManager me = loggedInUser();
		for (int i = 1; i <= 11; i++)
			xiu("tougao", "sid", me.getSid(), "content", "我的帖" + i, "cid", "1");
		xiu("fav", "sid", me.getSid(), "fid", "1");
		xiu("comment", "sid", me.getSid(), "fid", "2", "content", "路过");

		RelatedmeActivity_ mine = open(RelatedmeActivity_.class, null, BaseEnum.FABIAO_AC);
		waitFor(() -> rows(mine).getCount() == 12);
		assertEquals("发表的话题", text(mine, R.id.titleText));
		assertEquals("我的帖11", ((JSONObject) rows(mine).getAdapter().getItem(1)).getString("content"));
		clickMore(mine);
		waitFor(() -> rows(mine).getCount() == 13);
		rows(mine).performItemClick(null, 1, 1);
		Intent details = shadowOf(mine).getNextStartedActivity();
		assertEquals(XiuDetailsActivity_.class.getName(), details.getComponent().getClassName());
		assertEquals("我的帖11", new JSONObject(details.getStringExtra("data")).getString("content"));

		RelatedmeActivity_ favourites = open(RelatedmeActivity_.class, null, BaseEnum.SHOUCANG_AC);
		waitFor(() -> rows(favourites).getCount() == 3);
		assertEquals(1, ((JSONObject) rows(favourites).getAdapter().getItem(1)).getInt("id"));
		RelatedmeActivity_ commented = open(RelatedmeActivity_.class, null, BaseEnum.PINGLUN_AC);
		waitFor(() -> rows(commented).getCount() == 3);
		assertEquals(2, ((JSONObject) rows(commented).getAdapter().getItem(1)).getInt("id"));
	}
}
