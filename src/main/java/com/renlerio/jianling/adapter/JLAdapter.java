package com.renlerio.jianling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.jianling.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 剑灵秀列表：Gson 解析出的帖子（名字、时间、服务器、游戏ID、内容、爽/坑和评论数）
 */
public class JLAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> posts = new ArrayList<HashMap<String, Object>>();

	public JLAdapter(Context context) {
		this.context = context;
	}

	public void resetData(ArrayList<HashMap<String, Object>> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	public void addData(ArrayList<HashMap<String, Object>> more) {
		posts.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Gson 把数字读成 Double，按整数显示 */
	private static String text(Map<String, Object> post, String key) {
		Object value = post.get(key);
		if (value instanceof Double)
			return String.valueOf(((Double) value).intValue());
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_jianling, parent, false);
		HashMap<String, Object> post = posts.get(position);
		((TextView) convertView.findViewById(R.id.jl_item_user_name)).setText(text(post, "username"));
		((TextView) convertView.findViewById(R.id.jl_item_time_TV)).setText(text(post, "datetime"));
		((TextView) convertView.findViewById(R.id.jl_item_server_TV)).setText(text(post, "gameroom"));
		((TextView) convertView.findViewById(R.id.jl_item_gameID_TV)).setText(text(post, "gamenick"));
		((TextView) convertView.findViewById(R.id.jl_item_content_TV)).setText(text(post, "content"));
		((TextView) convertView.findViewById(R.id.jl_item_ding)).setText("爽" + text(post, "dingnum"));
		((TextView) convertView.findViewById(R.id.jl_item_cai)).setText("坑" + text(post, "cainum"));
		((TextView) convertView.findViewById(R.id.jl_item_ping_TV)).setText(text(post, "replynum"));
		return convertView;
	}
}
