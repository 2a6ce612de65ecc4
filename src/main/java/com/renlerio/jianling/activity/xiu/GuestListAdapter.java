package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 来访纪录：访客的头像、名字和来访时间
 */
public class GuestListAdapter extends MyBaseAdapter {

	public GuestListAdapter(Activity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_guest, null);
		JSONObject object = (JSONObject) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_username)).setText(object.optString("username"));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(object.optString("datetime"));
		imageLoader.displayImage(object.optString("ico"), (ImageView) convertView.findViewById(R.id.img_touxiang));
		return convertView;
	}
}
