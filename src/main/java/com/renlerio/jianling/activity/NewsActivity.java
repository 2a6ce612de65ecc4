package com.renlerio.jianling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.async.Callback;
import com.renlerio.database.NewsDao;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.news.NewsAdapter;
import com.renlerio.jianling.activity.xiu.PublicIssuesActivity_;
import com.renlerio.jianling.activity.xiu.XiuDetailsActivity_;
import com.renlerio.jianling.common.Common;
import com.renlerio.jianling.common.ShareDataUtil;
import com.renlerio.jianling.view.IPullDownDelegate;
import com.renlerio.jianling.view.PullDownView;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻：分类标题栏（缓存于 NewsTitleJson），所选分类的新闻列表，第一页带头条图片。
 */
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener, IPullDownDelegate {
	private PullDownView mPullDownView;
	private ListView listView;
	private LinearLayout ll_titles;
	private View slider_image;
	private NewsAdapter adapter;
	private NewsDao newsDao;
	private JSONArray cats;
	private JSONArray bannerArray;
	private int currentIndex = 0;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_activity_news, false);
		setTitleBar(null, "新闻", null);
		ll_titles = (LinearLayout) findViewById(R.id.ll_titles);
		slider_image = findViewById(R.id.slider_image);
		mPullDownView = (PullDownView) findViewById(R.id.listview);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.addFooterView();
		listView = mPullDownView.getListView();
		listView.setOnItemClickListener(this);
		newsDao = initDB(this).getNewsDao();

		JSONArray cached = ShareDataUtil.getInstance(getApplicationContext()).getNewsCatJson();
		if (cached == null) {
			loadCategories(true);
		} else {
			showCategories(cached);
			loadCategories(false);
		}
	}

	/** 新闻分类，第一次显示加载提示，以后先用缓存再在后台刷新 */
	private void loadCategories(final boolean first) {
		doAsync(null, first ? "正在为第一次使用加载，请稍候..." : null, new Callable<JSONArray>() {
			@Override
			public JSONArray call() throws Exception {
				return new JSONObject(connServerForResult("Portal/p_cat_list/cat/bnsnews")).getJSONArray("children");
			}
		}, new Callback<JSONArray>() {
			@Override
			public void onCallback(JSONArray result) {
				if (result == null)
					return;
				ShareDataUtil.getInstance(getApplicationContext()).saveNewsCatJson(result);
				if (first)
					showCategories(result);
			}
		});
	}

	private void showCategories(JSONArray result) {
		if (result.length() == 0)
			return;
		cats = result;
		ll_titles.removeAllViews();
		for (int i = 0; i < cats.length(); i++) {
			TextView title = new TextView(this);
			title.setTag(String.valueOf(i));
			title.setText(cats.optJSONObject(i).optString("name"));
			title.setGravity(Gravity.CENTER);
			title.setOnClickListener(this);
			ll_titles.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		selectCategory(0);
	}

	private void selectCategory(int index) {
		currentIndex = index;
		for (int i = 0; i < ll_titles.getChildCount(); i++) {
			((TextView) ll_titles.getChildAt(i)).setTextColor(getResources().getColor(
					i == index ? R.color.white : R.color.black));
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slider_image.getLayoutParams();
		// 标题栏占满屏宽；第一次显示时它还没有排版，宽度为 0
		lp.width = getResources().getDisplayMetrics().widthPixels / Math.max(cats.length(), 1);
		lp.leftMargin = lp.width * index;
		slider_image.setLayoutParams(lp);
		page = 1;
		mPullDownView.showLoadingView();
		loadData();
	}

	@Override
	protected void checkOtherClick(View sender) {
		if (sender instanceof WebImageView) {
			JSONObject banner = (JSONObject) sender.getTag();
			Intent intent = null;
			switch (banner.optInt("type")) {
			case 1:
				intent = new Intent(this, NewsDetailActivity.class);
				intent.putExtra("id", banner.optString("id"));
				break;
			case 2:
				intent = new Intent(this, XiuDetailsActivity_.class);
				intent.putExtra("data", banner.toString());
				break;
			case 3:
				intent = new Intent(this, PublicIssuesActivity_.class);
				intent.putExtra("url", banner.optString("xxsurl"));
				break;
			default:
				break;
			}
			if (intent != null)
				startActivity(intent);
		} else if (sender.getTag() instanceof String) {
			selectCategory(Integer.parseInt((String) sender.getTag()));
		}
	}

	private void loadData() {
		final int index = currentIndex;
		final String catid = cats.optJSONObject(index).optString("id");
		final int loading = page;
		doAsync(null, null, new Callable<JSONArray>() {
			@Override
			public JSONArray call() throws Exception {
				JSONArray list = new JSONObject(connServerForResult("Portal/p_list/catid/" + catid + "/p/" + loading
						+ "/game/Bns")).getJSONArray("article");
				if (loading > 1)
					return list;
				if (bannerArray == null)
					bannerArray = new JSONObject(connServerForResult("Portal/p_banner_xxs/type/bns")).getJSONArray("article");
				JSONArray withBanner = new JSONArray().put(bannerArray);
				for (int i = 0; i < list.length(); i++)
					withBanner.put(list.get(i));
				return withBanner;
			}
		}, new Callback<JSONArray>() {
			@Override
			public void onCallback(JSONArray result) {
				if (index == currentIndex) // 已换了分类，旧分类的结果不再显示
					updateUI(result == null ? new JSONArray() : result, loading);
			}
		});
	}

	private void updateUI(JSONArray result, int loaded) {
		if (result.length() == 0 || loaded == 1 && result.length() == 1)
			mPullDownView.setHideFooter();
		else
			mPullDownView.setShowFooter();
		if (loaded > 1) {
			adapter.addRows(result);
			mPullDownView.notifyDidMore();
		} else {
			adapter = new NewsAdapter(this, result, newsDao.queryBuilder().list());
			listView.setAdapter(adapter);
			mPullDownView.RefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = adapter.getItem(position - 1);
		if (item instanceof JSONObject)
			Common.openNewsDetail((JSONObject) item, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情回来，已读的新闻去掉 new 标记
		if (adapter != null)
			adapter.restDBArray(newsDao.queryBuilder().list());
	}

	@Override
	public void onRefresh() {
		page = 1;
		if (cats == null) { // 分类还没有加载成功：先加载分类
			mPullDownView.RefreshComplete();
			loadCategories(true);
			return;
		}
		loadData();
	}

	@Override
	public void onMore() {
		page++;
		loadData();
	}

	@Override
	public void setScrollEnable(boolean enable) {
		mPullDownView.setScrollEnable(enable);
	}

	@Override
	protected void onDestroy() {
		closeDB();
		super.onDestroy();
	}
}
