package com.renlerio.jianling.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.video.PlayVideoActivity;
import com.renlerio.jianling.common.ShareDataUtil;
import com.renlerio.jianling.view.PullDownView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 新闻 tab on the seeded news: category 新闻 (twelve articles), 攻略 (an article and a video). */
public class NewsActivityTest extends TestSupport {

	private static String title(ListView list, int position) {
		return ((JSONObject) list.getAdapter().getItem(position)).optString("title");
	}

	private static int newMark(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.news_item_isNew).getVisibility();
	}

	@Test
	public void categoriesListPagesAndOpenTheirItems() throws Exception {
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
		NewsActivity news = controller.get();
		ListView list = ((PullDownView) news.findViewById(R.id.listview)).getListView();
		ViewGroup titles = news.findViewById(R.id.ll_titles);
		// pull head, banner, ten articles, footer
		waitFor(() -> list.getCount() == 13);
		assertEquals(2, titles.getChildCount());
		assertEquals("新闻", ((TextView) titles.getChildAt(0)).getText().toString());
		assertEquals(2, ShareDataUtil.getInstance(news).getNewsCatJson().length());
		assertEquals("周年庆预告", title(list, 2));
		clickMore(news);
		waitFor(() -> list.getCount() == 15);
		assertEquals("剑灵新版本上线", title(list, 13));

		assertEquals(View.VISIBLE, newMark(list, 3));
		list.performItemClick(null, 3, 3);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		Robolectric.buildActivity(NewsDetailActivity.class, detail).setup();
		controller.pause().resume();
		assertEquals(View.INVISIBLE, newMark(list, 3));

		pull(news);
		waitFor(() -> list.getCount() == 13);

		titles.getChildAt(1).performClick();
		waitFor(() -> list.getCount() == 5);
		assertEquals("视频：剑灵职业介绍", title(list, 2));
		list.performItemClick(null, 2, 2);
		Intent video = shadowOf(news).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("101", video.getStringExtra("id"));
	}

	@Test
	public void pullingDownWithNoCategoriesShownLoadsThem() throws Exception {
		// an earlier start kept an empty list of categories
		ShareDataUtil.getInstance(RuntimeEnvironment.getApplication()).saveNewsCatJson(new JSONArray());
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = ((PullDownView) news.findViewById(R.id.listview)).getListView();
		ViewGroup titles = news.findViewById(R.id.ll_titles);
		waitFor(() -> ShareDataUtil.getInstance(news).getNewsCatJson().length() == 2);
		assertEquals(0, titles.getChildCount());

		pull(news);
		waitFor(() -> list.getCount() == 13);
		assertEquals(2, titles.getChildCount());
	}
}
