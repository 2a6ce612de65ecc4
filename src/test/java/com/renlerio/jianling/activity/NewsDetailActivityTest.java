package com.renlerio.jianling.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renlerio.database.DaoMaster;
import com.renlerio.database.News;
import com.renlerio.database.NewsDao;
import com.renlerio.jianling.R;
import com.renlerio.jianling.TestSupport;
import com.renlerio.jianling.activity.news.CommentListActivity_;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The seeded article 201, opened from a list as Common.openNewsDetail does, or by id from a banner. */
public class NewsDetailActivityTest extends TestSupport {
	private static final String PAGE = "http://www.appsite.example/client/Public/article/201.html";

	private static String newsObject() {
		NewsDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "JL-db", null)
				.getWritableDatabase()).newSession().getNewsDao();
		List<News> rows = dao.queryBuilder().where(NewsDao.Properties.NewsId.eq("201")).list();
		assertEquals(1, rows.size());
		return rows.get(0).getNewsObject();
	}

	@Test
	public void anOpenedArticleIsReadCollectedAndUncollected() throws Exception {
		JSONObject item = new JSONObject().put("id", "201").put("title", "剑灵新版本上线").put("isvideo", "0")
				.put("ico", "http://www.appsite.example/client/Public/Upload/news/201.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("id", "201").putExtra("url", PAGE).putExtra("data", item.toString());
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("0", newsObject());

		activity.findViewById(R.id.btn_news_collect).performClick();
		assertEquals(item.toString(), newsObject());
		activity.findViewById(R.id.btn_news_collect).performClick();
		assertEquals("0", newsObject());

		activity.findViewById(R.id.btn_news_share).performClick();
		assertEquals("分享失败:没有授权", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btn_news_reply).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentListActivity_.class.getName(), comments.getComponent().getClassName());
		assertEquals("201", comments.getStringExtra("id"));
	}

	@Test
	public void aBannerOpensTheArticleByItsIdAlone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "201");
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView page = activity.findViewById(R.id.webview);
		waitFor(() -> PAGE.equals(shadowOf(page).getLastLoadedUrl()));
		assertEquals("剑灵新版本上线", ((android.widget.TextView) activity.findViewById(R.id.titleText)).getText().toString());
	}
}
