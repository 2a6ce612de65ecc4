/*
 * Feeds a JSON array of friend objects to list rows. getView reads each object's username, ico,
 * gameroom, gamenick and zdl values into a recycled ViewHolder row and rebuilds the row's
 * certificate badges from its cert array. The badge size is converted from dp in the constructor,
 * so DipUtils must be initialised before this adapter is created.
 */
package com.renlerio.jianling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.LOLUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.support.AnimateFirstDisplayListener;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.DipUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFriendsAdapter extends BaseAdapter {

	private int normalUserColor;
	private int notLoggedColor;
	private Context context;
	private LayoutInflater inflater;
	private JSONArray array;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * One 15dp-square layout with a 2dp left margin, built once and handed to every badge view.
	 */
	private LinearLayout.LayoutParams lp;

	public UserFriendsAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
		inflater = LayoutInflater.from(context);
		lp = new LinearLayout.LayoutParams(DipUtils.dip2px(15),
				DipUtils.dip2px(15));
		lp.setMargins(DipUtils.dip2px(2), 0, 0, 0);
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public JSONObject getItem(int index) {
		// optJSONObject returns null for an index outside the array or a non-object element, and
		// getView then fails on the first optString call, so each element must be an object.
		return array.optJSONObject(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if (v == null) {
			v = inflater.inflate(R.layout.user_friends_adapter_layout, null);
			vh = new ViewHolder();
			vh.userIcon = (ImageView) v.findViewById(R.id.friends_adapter_icon);
			vh.userNameTV = (TextView) v
					.findViewById(R.id.friends_adapter_username);
			vh.serverIdTV = (TextView) v
					.findViewById(R.id.friends_adapter_serverID);
			vh.cersLL = (LinearLayout) v.findViewById(R.id.friends_adapter_cers);

			vh.gameIdTV = (TextView) v.findViewById(R.id.friends_adapter_gameID);
			vh.playLevTV = (TextView) v
					.findViewById(R.id.friends_adapter_playLevel);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		JSONObject obj=getItem(position);

		// Missing keys become empty strings, so the labelled fields show their prefixes with no
		// value rather than failing.
		vh.userNameTV.setText(obj.optString("username"));
		ImageLoader.getInstance().displayImage(obj.optString("ico"), vh.userIcon,
				LOLUtils.getimageOption());
		vh.serverIdTV.setText("服务器:"+obj.optString("gameroom"));
		vh.gameIdTV.setText("游戏ID:"+obj.optString("gamenick"));
		vh.playLevTV.setText("战:"+obj.optString("zdl"));
		
		loadCers(vh.cersLL, obj);

		return v;
	}

	
	private void loadCers(LinearLayout ll, JSONObject obj) {
		// Removes badges left from the row's previous use before adding one image per cert entry;
		// a missing cert array or an entry without ico is printed and ends the loop early.
		ll.removeAllViews();
		JSONArray cert;
		try {
			cert = obj.getJSONArray("cert");
			for (int i = 0; i < cert.length(); i++) {
				String url = cert.getJSONObject(i).getString("ico");
				ImageView certView = new ImageView(context);
				certView.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(url, certView,
						animateFirstListener);
				ll.addView(certView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setUserName() {

	}

	private class ViewHolder {
		private ImageView userIcon;
		private TextView userNameTV;
		private TextView serverIdTV;
		private LinearLayout cersLL;
		private TextView gameIdTV;
		private TextView playLevTV;

	}
}
