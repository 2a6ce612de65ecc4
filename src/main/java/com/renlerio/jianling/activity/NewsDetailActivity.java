package com.renlerio.jianling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.renlerio.async.Callback;
import com.renlerio.database.News;
import com.renlerio.database.NewsDao;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.news.CommentListActivity_;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 资讯详情：显示文章页面，打开即记为已读；可收藏（新闻收藏里可见）、评论和分享。
 */
public class NewsDetailActivity extends BaseActivity {
	private WebView webView;
	private CheckBox collectCB;
	private String id;
	private JSONObject data;
	private NewsDao newsDao;
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_newsdetail);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		collectCB = (CheckBox) findViewById(R.id.btn_news_collect);
		collectCB.setOnClickListener(this);
		findViewById(R.id.btn_news_reply).setOnClickListener(this);
		findViewById(R.id.btn_news_share).setOnClickListener(this);

		id = getIntent().getStringExtra("id");
		newsDao = initDB(this).getNewsDao();
		markRead();
		try {
			data = new JSONObject(getIntent().getStringExtra("data"));
		} catch (Exception e) {
			data = null;
		}
		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url) && data != null)
			url = data.optString("url");
		if (TextUtils.isEmpty(url)) {
			loadArticle();
		} else {
			showArticle(url);
		}
	}

	/** 只知道 id 时（头条图片），先取得资讯条目 */
	private void loadArticle() {
		doAsync(null, "正在加载...", new Callable<JSONObject>() {
			@Override
			public JSONObject call() throws Exception {
				return new JSONObject(connServerForResult("Portal/p_article/id/" + id));
			}
		}, new Callback<JSONObject>() {
			@Override
			public void onCallback(JSONObject result) {
				if (result == null || TextUtils.isEmpty(result.optString("url"))) {
					showToast("获取资讯出错");
					finish();
				} else {
					data = result;
					showArticle(result.optString("url"));
				}
			}
		});
	}

	private void showArticle(String url) {
		setTitleBar("返回", data == null ? "资讯" : data.optString("title"), null);
		collectCB.setChecked(!"0".equals(findRow().getNewsObject()));
		webView.loadUrl(url);
	}

	private News findRow() {
		List<News> rows = newsDao.queryBuilder().where(NewsDao.Properties.NewsId.eq(id)).list();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** 已读记录：newsObject 为 "0" */
	private void markRead() {
		if (findRow() == null)
			newsDao.insert(new News(null, id, "0"));
	}

	@Override
	protected void checkOtherClick(View sender) {
		switch (sender.getId()) {
		case R.id.btn_news_collect:
			News row = findRow();
			if (data == null) {
				collectCB.setChecked(false);
				return;
			}
			row.setNewsObject(collectCB.isChecked() ? data.toString() : "0");
			newsDao.update(row);
			showToast(collectCB.isChecked() ? "收藏成功" : "取消收藏成功");
			break;
		case R.id.btn_news_reply:
			Intent intent = new Intent(this, CommentListActivity_.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.btn_news_share:
			if (data != null)
				goShare(this, mController, data.optString("title"), data.optString("ico"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy() {
		closeDB();
		super.onDestroy();
	}
}
