/*
 * Binds the message array of one conversation to two row layouts, one for messages from the other
 * party and one for everyone else. getItemViewType picks each row's type from its from_username.
 * getContentView then inflates or reuses the matching layout and fills in the date and content
 * text. ChatActivity builds the adapter once and replaces its array on later reloads.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 聊天信息内容
 * 
 */
public class ChatAdapter extends MyBaseAdapter {
	/**
	 * The other party's name; a message whose from_username equals it is drawn with the incoming
	 * layout.
	 */
	private String chatuser;
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.xsfx)
			.showImageOnFail(R.drawable.xsfx)
			.displayer(new RoundedBitmapDisplayer(10)).build();

	public ChatAdapter(Activity activity, JSONArray array, String chatuser) {
		this.activity = activity;
		this.array = array;
		this.chatuser = chatuser;
	}

	private Activity activity;

	@Override
	public int getViewTypeCount() {
		// With two types, ListView hands a recycled row back only to a row of the same type, so
		// the tag cast in getContentView meets the holder class it stored.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		JSONObject object = array.optJSONObject(position);
		// Type 0 is the other party's message (list_item_chat_he) and type 1 is any other sender
		// (list_item_chat_me). For example, with chatuser "A", a row from "A" gives 0 and a row
		// from "B" gives 1.
		return chatuser.equals(object.optString("from_username")) ? 0 : 1;
	}

	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			if (type == 0) {
				convertView = inflater.inflate(R.layout.list_item_chat_he, null);
				ViewHolderHe vhh = new ViewHolderHe();
				// 信息时间
				vhh.messagedetail_row_date = (TextView) convertView
						.findViewById(R.id.messagedetail_row_date);
				// 信息内容
				vhh.messagedetail_row_text = (TextView) convertView
						.findViewById(R.id.messagedetail_row_text);
				holder = vhh;
				convertView.setTag(holder);
			} else {
				convertView = inflater.inflate(R.layout.list_item_chat_me, null);
				ViewHolderMe vhh = new ViewHolderMe();
				// 信息时间
				vhh.messagedetail_row_date = (TextView) convertView
						.findViewById(R.id.messagedetail_row_date);
				// 信息内容
				vhh.messagedetail_row_text = (TextView) convertView
						.findViewById(R.id.messagedetail_row_text);
				holder = vhh;
				convertView.setTag(holder);
			}
		} else {
			// A reused row keeps the holder set when it was inflated, which skips the findViewById
			// lookups.
			holder = convertView.getTag();
		}

		// Both types fill the same two fields; only the holder class and the layout differ.
		JSONObject object = array.optJSONObject(position);
		if (type == 0) {
			ViewHolderHe vhh = (ViewHolderHe) holder;
			vhh.messagedetail_row_date.setText(object.optString("date"));
			vhh.messagedetail_row_text.setText(object.optString("content"));
		} else if (type == 1) {
			ViewHolderMe vhh = (ViewHolderMe) holder;
			vhh.messagedetail_row_date.setText(object.optString("date"));
			vhh.messagedetail_row_text.setText(object.optString("content"));
		}

		return convertView;
	}

	private class ViewHolderHe {
		TextView messagedetail_row_date;
		TextView messagedetail_row_text;
	}

	private class ViewHolderMe {
		TextView messagedetail_row_date;
		TextView messagedetail_row_text;
	}
}
