package com.renlerio.jianling.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlerio.database.DownloadDao;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.UmengAppActivity;
import com.renlerio.jianling.activity.news.CommentListActivity_;
import com.renlerio.jianling.common.ShareDataUtil;
import com.renlerio.jianling.download.DownloadManger;
import com.renlerio.jianling.view.PullDownView;
import com.support.downloadVideo.DownloadHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** The 视频 tab on the seeded catalogue: categories 11 (ten videos of one segment, and 101), 12 (102), 13 (live). */
public class VideoTest extends TestSupport {
	private static final String ENGINE = "com.baidu.cyberplayer.engine.PlayingActivity";

	private static ListView rows(android.app.Activity activity) {
		return ((PullDownView) activity.findViewById(R.id.listview)).getListView();
	}

	private static Intent list(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieListActivity_.class);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	private static String started(android.app.Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void theCategoriesLoadAreCachedAndOpenListsSearchAndLiveVideo() throws Exception {
		MovieActivity first = Robolectric.buildActivity(MovieActivity.class).setup().get();
		assertEquals("正在为第一次使用加载，请稍候...",
				shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
		ViewGroup content = first.findViewById(R.id.ll_content);
		// two groups: a title row and a row of tiles each
		waitFor(() -> content.getChildCount() == 4);
		assertEquals(2, ShareDataUtil.getInstance(first).getMovieJson().length());

		MovieActivity cached = Robolectric.buildActivity(MovieActivity.class).setup().get();
		ViewGroup tiles = cached.findViewById(R.id.ll_content);
		assertEquals(4, tiles.getChildCount());
		cached.findViewById(R.id.titleBack).performClick();
		assertEquals(0, tiles.getChildCount());
		waitFor(() -> tiles.getChildCount() == 4);
		cached.findViewById(R.id.titleSave).performClick();
		assertEquals(UmengAppActivity.class.getName(), started(cached));

		tiles.getChildAt(1).findViewById(R.id.mvtype_row1).performClick();
		Intent category = shadowOf(cached).getNextStartedActivity();
		assertEquals("11", category.getStringExtra("catid"));
		tiles.getChildAt(3).findViewById(R.id.mvtype_row1).performClick();
		Intent live = shadowOf(cached).getNextStartedActivity();
		assertEquals(ENGINE, live.getComponent().getClassName());
		assertEquals("http://live.appsite.example/bns/live.m3u8", live.getDataString());

		cached.findViewById(R.id.btn_search).performClick();
		assertNull(started(cached));
		((EditText) cached.findViewById(R.id.et_contact_search)).setText("拳师");
		cached.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(cached).getNextStartedActivity();
		assertEquals("拳师", search.getStringExtra("keyword"));
		MovieListActivity_ found = Robolectric.buildActivity(MovieListActivity_.class, search).setup().get();
		waitFor(() -> rows(found).getCount() == 3);
		assertEquals("拳师连招教学", ((JSONObject) rows(found).getAdapter().getItem(1)).getString("title"));
	}

	@Test
	public void aVideoRowPlaysDownloadsCommentsAndShares() throws Exception {
		MovieListActivity_ activity = Robolectric.buildActivity(MovieListActivity_.class,
				list("catid", "11", "title", "职业介绍")).setup().get();
		ListView list = rows(activity);
		waitFor(() -> list.getCount() == 12);
		clickMore(activity);
		waitFor(() -> list.getCount() == 13);

		View row = list.getAdapter().getView(11, null, list);
		list.performItemClick(row, 11, 11);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_operate).getVisibility());
		row.findViewById(R.id.rl_operate_play).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ENGINE, started(activity));

		row.findViewById(R.id.rl_operate_comment).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentListActivity_.class.getName(), comments.getComponent().getClassName());
		assertEquals("101", comments.getStringExtra("id"));
		row.findViewById(R.id.rl_operate_share).performClick();
		assertEquals("分享失败:没有授权", ShadowToast.getTextOfLatestToast());

		// off Wi-Fi the download asks first
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		row.findViewById(R.id.rl_operate_down).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络状态", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MovieDownloadsActivity.class.getName(), started(activity));
		assertEquals("剑灵职业介绍", new com.renlerio.jianling.download.DownloadDao(activity).findVideo(101).getAsString("title"));
	}

	@Test
	public void theDownloadManagerResumesDeletesAndPlaysFinishedVideos() throws Exception {
		DownloadManger manager = DownloadManger.getInstance(RuntimeEnvironment.getApplication());
		manager.addDownloadTask(102, "ico", "副本攻略", "des", "2014-05-04");
		manager.cancelAllTasks();
		waitFor(() -> !manager.hasActiveTasks());

		MovieDownloadsActivity downloads = Robolectric.buildActivity(MovieDownloadsActivity.class).setup().get();
		// losing Wi-Fi with nothing downloading asks nothing
		ConnectivityManager cm = (ConnectivityManager) downloads.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		downloads.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(((TextView) downloads.findViewById(R.id.tv_movice_memory_toast)).getText().toString()
				.startsWith("剩余可用空间大小："));
		ListView list = rows(downloads);
		waitFor(() -> list.getCount() == 3);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("102", ((TextView) row.findViewById(R.id.tv_id)).getText().toString());
		row.findViewById(R.id.btn_pause).performClick();
		waitFor(() -> list.getCount() == 2);

		((android.widget.RadioButton) downloads.findViewById(R.id.rg_download).findViewWithTag("radio_button1"))
				.setChecked(true);
		waitFor(() -> list.getCount() == 3);
		list.performItemClick(null, 1, 1);
		Intent play = shadowOf(downloads).getNextStartedActivity();
		assertEquals(PlayVideoLocalActivity.class.getName(), play.getComponent().getClassName());

		downloads.findViewById(R.id.titleSave).performClick();
		View editable = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, editable.findViewById(R.id.btn_remove).getVisibility());
		editable.findViewById(R.id.btn_remove).performClick();
		assertEquals(2, list.getCount());
		assertNull(new com.renlerio.jianling.download.DownloadDao(downloads).findVideo(102));
	}

	@Test
	public void aFinishedVideoPlaysItsSegmentsInOrder() throws Exception {
		DownloadManger manager = DownloadManger.getInstance(RuntimeEnvironment.getApplication());
		manager.addDownloadTask(101, "ico", "剑灵职业介绍", "des", "2014-05-03");
		waitFor(() -> !manager.hasActiveTasks());
		java.util.List<android.content.ContentValues> segments =
				new com.renlerio.jianling.download.DownloadDao(RuntimeEnvironment.getApplication()).findSegments(101);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoLocalActivity.class).putExtra("id", "101");
		PlayVideoLocalActivity player = Robolectric.buildActivity(PlayVideoLocalActivity.class, intent).setup().get();
		VideoView video = player.findViewById(R.id.videoView);
		assertEquals("file://" + segments.get(0).getAsString("filepath"), shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals("file://" + segments.get(1).getAsString("filepath"), shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals("播放完毕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlinePlaybackAndTheDownloadGroupScreen() throws Exception {
		PlayVideoActivity online = Robolectric.buildActivity(PlayVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("id", "101")).setup().get();
		waitFor(() -> shadowOf(online).peekNextStartedActivity() != null);
		assertEquals("http://www.appsite.example/client/Public/video/101.m3u8",
				shadowOf(online).getNextStartedActivity().getDataString());
		PlayVideoActivity missing = Robolectric.buildActivity(PlayVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("id", "999")).setup().get();
		waitFor(missing::isFinishing);
		assertEquals("获取播放地址出错", ShadowToast.getTextOfLatestToast());

		Intent group = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity_.class)
				.putExtra("videoData", new JSONObject().put("id", "101").put("title", "剑灵职业介绍").toString());
		DownloadActivity_ screen = Robolectric.buildActivity(DownloadActivity_.class, group).setup().get();
		waitFor(() -> ((TextView) screen.findViewById(R.id.download_tv)).getText().length() > 0);
		DownloadDao dao = DownloadHelper.getInstance(screen).getDao();
		assertEquals(2, dao.queryBuilder().where(DownloadDao.Properties.groupId.eq("101")).list().size());

		UmengAppActivity wall = Robolectric.buildActivity(UmengAppActivity.class).setup().get();
		assertEquals(0, ((ListView) wall.findViewById(R.id.list)).getAdapter().getCount());
	}
}
