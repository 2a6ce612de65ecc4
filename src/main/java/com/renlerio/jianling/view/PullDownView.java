package com.renlerio.jianling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.jianling.R;

/**
 * 下拉刷新、点击底部加载更多的列表。列表的第一行是下拉头（pull_down_head），
 * addFooterView() 之后最后一行是“更多”（pull_down_footer）。
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		/** 下拉刷新 */
		void onRefresh();

		/** 加载更多 */
		void onMore();
	}

	private static final int PULL_DISTANCE_DP = 60;

	private ListView listView;
	private View headerView;
	private View headerContent;
	private TextView headerTips;
	private View headerProgress;
	private View footerView;
	private OnPullDownListener listener;
	private boolean scrollEnable = true;
	private boolean headerEnable = true;
	private boolean refreshing = false;
	private float downY = -1;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_down_head, listView, false);
		headerContent = headerView.findViewById(R.id.head_contentLayout);
		headerTips = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerProgress = headerView.findViewById(R.id.head_progressBar);
		headerContent.setVisibility(GONE);
		listView.addHeaderView(headerView, null, false);
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	/** 添加“更多”一行，点击时调用 onMore */
	public void addFooterView() {
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_down_footer, listView, false);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					setFooterLoading(true);
					listener.onMore();
				}
			}
		});
		listView.addFooterView(footerView, null, false);
	}

	private void setFooterLoading(boolean loading) {
		TextView text = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		text.setText(loading ? "加载中..." : "更多");
		footerView.findViewById(R.id.pulldown_footer_loading).setVisibility(loading ? VISIBLE : GONE);
	}

	public void setHideFooter() {
		if (footerView != null) {
			footerView.findViewById(R.id.pulldown_footer_text).setVisibility(GONE);
			footerView.findViewById(R.id.pulldown_footer_loading).setVisibility(GONE);
		}
	}

	public void setShowFooter() {
		if (footerView != null) {
			footerView.findViewById(R.id.pulldown_footer_text).setVisibility(VISIBLE);
			setFooterLoading(false);
		}
	}

	/** 不再下拉刷新 */
	public void setHideHeader() {
		headerEnable = false;
		headerContent.setVisibility(GONE);
	}

	public void setScrollEnable(boolean enable) {
		scrollEnable = enable;
	}

	/** 第一次加载时显示“加载中” */
	public void showLoadingView() {
		showHeader("正在加载...", true);
	}

	/** 刷新完成：收起下拉头，显示新的数据 */
	public void RefreshComplete() {
		refreshing = false;
		headerContent.setVisibility(GONE);
		notifyAdapter();
	}

	/** 加载更多完成：显示新的数据 */
	public void notifyDidMore() {
		if (footerView != null)
			setFooterLoading(false);
		notifyAdapter();
	}

	private void notifyAdapter() {
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		if (adapter instanceof BaseAdapter)
			((BaseAdapter) adapter).notifyDataSetChanged();
	}

	private void showHeader(String tips, boolean progress) {
		headerContent.setVisibility(VISIBLE);
		headerTips.setText(tips);
		headerProgress.setVisibility(progress ? VISIBLE : GONE);
	}

	/** 在列表之前看到所有触摸事件：列表在顶部时往下拉超过一定距离，松开后刷新 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (scrollEnable && headerEnable && !refreshing)
			trackPull(event);
		return super.dispatchTouchEvent(event);
	}

	private void trackPull(MotionEvent event) {
		// 下拉头收起时高度为 0，第一条数据在顶部也算在顶部
		boolean atTop = listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount()
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
		float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0 && atTop)
				downY = event.getY();
			if (downY >= 0 && event.getY() > downY)
				showHeader(event.getY() - downY >= distance ? "松开刷新" : "下拉刷新", false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downY >= 0 && event.getY() - downY >= distance && listener != null) {
				refreshing = true;
				showHeader("正在刷新...", true);
				listener.onRefresh();
			} else if (!refreshing) {
				headerContent.setVisibility(GONE);
			}
			downY = -1;
			break;
		default:
			break;
		}
	}
}
