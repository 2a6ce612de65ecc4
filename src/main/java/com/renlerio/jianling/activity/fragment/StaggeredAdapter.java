package com.renlerio.jianling.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.jianling.R;

import org.json.JSONArray;

/**
 * 瀑布流的条目：帖子的图片和文字，非 WIFI 时不显示图片
 */
public class StaggeredAdapter extends BaseAdapter {
	private JSONArray array = new JSONArray();
	private boolean wifi;

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public void resetData(JSONArray array) {
		this.array = array == null ? new JSONArray() : array;
		notifyDataSetChanged();
	}

	public void addDataLast(JSONArray more) {
		for (int i = 0; more != null && i < more.length(); i++)
			array.put(more.opt(i));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		return array.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_water_fall, parent, false);
		ImageView pic = (ImageView) convertView.findViewById(R.id.scal_pic);
		String ico = array.optJSONObject(position).optString("ico");
		pic.setVisibility(wifi && ico.length() > 0 ? View.VISIBLE : View.GONE);
		if (wifi)
			ImageLoader.getInstance().displayImage(ico, pic);
		((TextView) convertView.findViewById(R.id.item_water_fall_tv)).setText(
				array.optJSONObject(position).optString("content"));
		return convertView;
	}
}
