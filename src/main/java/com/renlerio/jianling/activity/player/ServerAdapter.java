package com.renlerio.jianling.activity.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.jianling.R;

import org.json.JSONArray;

/**
 * 游戏服务器列表，每行显示服务器名
 */
public class ServerAdapter extends BaseAdapter {
	private Context context;
	private JSONArray servers;

	public ServerAdapter(Context context, JSONArray servers) {
		this.context = context;
		this.servers = servers;
	}

	@Override
	public int getCount() {
		return servers == null ? 0 : servers.length();
	}

	@Override
	public Object getItem(int position) {
		return servers.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_server, parent, false);
		TextView name = (TextView) convertView.findViewById(R.id.tv_server_name);
		name.setText(servers.optJSONObject(position).optString("name"));
		return convertView;
	}
}
