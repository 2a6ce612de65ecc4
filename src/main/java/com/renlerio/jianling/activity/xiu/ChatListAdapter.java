/*
 * Binds each conversation object to a list_item_chatlist row showing the last date, the partner's
 * name, the last message and an avatar. The views are looked up once per inflated row and kept in
 * a ViewHolder set as the row's tag. The avatar is fetched from the row's ico URL through the
 * inherited imageLoader.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListAdapter extends MyBaseAdapter {
	/**
	 * Scales avatars exactly to the view and draws them with rounded corners of radius 10. It
	 * falls back to the xsfx drawable when the URL is empty or loading fails.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.xsfx)
			.showImageOnFail(R.drawable.xsfx)
			.displayer(new RoundedBitmapDisplayer(10)).build();

	public ChatListAdapter(Activity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	private Activity activity;

	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_chatlist, null);
			holder = new ViewHolder();
			holder.tv_conversation_date = (TextView) convertView
					.findViewById(R.id.tv_conversation_date);
			holder.tv_conversation_name = (TextView) convertView
					.findViewById(R.id.tv_conversation_name);
			holder.tv_conversation_snippet = (TextView) convertView
					.findViewById(R.id.tv_conversation_snippet);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_conversation_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Indexes with the raw position; the one-row offset is applied only by ChatListActivity's
		// click handlers.
		JSONObject object = (JSONObject) getItem(position);
		holder.tv_conversation_date.setText(object.optString("last_date"));
		holder.tv_conversation_name.setText(object.optString("username"));
		holder.tv_conversation_snippet.setText(object.optString("message"));
		imageLoader.displayImage(object.optString("ico"),
				holder.icon, imageOptions);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_conversation_date;
		TextView tv_conversation_name;
		TextView tv_conversation_snippet;
		ImageView icon;
	}
}
