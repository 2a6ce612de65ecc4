package com.renlerio.jianling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.jianling.R;

import java.util.HashMap;
import java.util.List;

/**
 * 用户的全部游戏ID：服务器、游戏昵称，主账号有标记
 */
public class AllGameIDAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> gameIDs;

	public AllGameIDAdapter(Context context, List<HashMap<String, String>> gameIDs) {
		this.context = context;
		this.gameIDs = gameIDs;
	}

	public void resetData(List<HashMap<String, String>> gameIDs) {
		this.gameIDs = gameIDs;
	}

	@Override
	public int getCount() {
		return gameIDs == null ? 0 : gameIDs.size();
	}

	@Override
	public Object getItem(int position) {
		return gameIDs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_all_gameid, parent, false);
		HashMap<String, String> gameID = gameIDs.get(position);
		((TextView) convertView.findViewById(R.id.tv_gameroom)).setText(gameID.get("gameroom"));
		((TextView) convertView.findViewById(R.id.tv_gamenick)).setText(gameID.get("gamenick")
				+ ("1".equals(gameID.get("main")) ? "（主账号）" : ""));
		return convertView;
	}
}
