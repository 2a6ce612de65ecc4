package com.support.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlerio.jianling.R;

/**
 * 第一行是刷新提示（xlistview_header），最后一行点击加载更多（xlistview_footer）
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private View headerContent;
    private View footerView;
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header, null, false);
        footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    setFooterHint(R.string.xlistview_header_hint_loading);
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footerView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        headerContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        footerView.findViewById(R.id.xlistview_footer_content).setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        ((TextView) headerContent.findViewById(R.id.xlistview_header_hint_textview))
                .setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        setFooterHint(R.string.xlistview_footer_hint_normal);
    }

    private void setFooterHint(int resId) {
        ((TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview)).setText(resId);
    }
}
