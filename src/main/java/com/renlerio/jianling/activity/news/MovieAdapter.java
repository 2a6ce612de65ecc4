/*
 * Binds a JSONArray to list rows of two kinds: elements that are themselves JSONArrays become
 * banner rows hosting a ViewPager, and other elements, read as JSONObjects, become movie rows with
 * a title, an optional icon, an optional description, an update time and a view count.
 * getItemViewType picks the kind per position, and getViewTypeCount reports two kinds only when
 * element 0 is a JSONArray. getContentView inflates or reuses a row of that kind before filling
 * it. The activity and array fields come from MyBaseAdapter and are set once by the constructor.
 */
package com.renlerio.jianling.activity.news;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieAdapter extends MyBaseAdapter {


	/**
	 * The type ids are 0 and 1, so both lie in the range 0 to count minus one when two types are
	 * reported.
	 */
	private static final int TYPE_BANNER = 1;
	private static final int TYPE_NEWS = 0;
	
	public MovieAdapter(Activity activity,
			JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public int getViewTypeCount() {
		Object object = null;
		// Only element 0 is inspected; an empty array leaves object null and yields a single type.
		if (array.length() > 0) {
			try {
				object = array.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object != null && object instanceof JSONArray ? 2 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = null;
		// A position outside the array makes get throw; object then stays null and the row is
		// treated as news.
		try {
			object = array.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object != null && object instanceof JSONArray ? TYPE_BANNER : TYPE_NEWS;
	}

	@Override
	public View getContentView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// With no recycled view, the layout for this type is inflated, and news rows store a
		// ViewHolder as the tag so reuse can skip findViewById.
		if (view == null) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			if (type == TYPE_NEWS) {
				view = layoutInflater.inflate(R.layout.list_item_movie, null);
				holder = new ViewHolder();
				holder.iconView = (WebImageView) view.findViewById(R.id.img_icon);
				holder.iconView.setBorderColor(Color.GRAY);
				holder.iconView.setBorderWidth(1);
				holder.ll_news = view.findViewById(R.id.ll_news);
				holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
				holder.ll_operate = view.findViewById(R.id.ll_operate);
				holder.tv_videonum = (TextView) view.findViewById(R.id.tv_videonum);
				view.setTag(holder);
			} else if (type == TYPE_BANNER) {
				view = layoutInflater.inflate(R.layout.list_item_banner, null);
				ViewPager viewPager = (ViewPager) view.findViewById(R.id.banner_viewPager);
				// The pager adapter and the page listener both receive the nested JSONArray at
				// this position, and the listener also gets the row view; a failed cast or lookup
				// is only logged.
				try {
					viewPager.setAdapter(new BannerAdapter(activity,
							(JSONArray) array.get(position)));
					viewPager.setOnPageChangeListener(new BannerPageChangeListener(activity,(JSONArray) array.get(position), view));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// A recycled banner row is returned unchanged, so its pager keeps the data it was
			// built with.
			if (type == TYPE_NEWS) {
				holder = (ViewHolder) view.getTag();
			}
		}
		if (type == TYPE_NEWS) {
			JSONObject jsonObject = (JSONObject) getItem(position);
			// getString throws on a missing key, so binding stops at that field and the later
			// fields keep whatever a recycled row showed before.
			try {
				holder.tv_text.setText(jsonObject.getString("title"));
				String ico = jsonObject.getString("ico");
				// With an icon the row gets 5dp padding on every side; without one the icon is
				// hidden and the padding becomes 5dp at the sides and 10dp at the top and bottom.
				if (ico != null && !ico.equals("")) {
					int padding = DipUtils.dip2px(5);
					holder.ll_news.setPadding(padding, padding, padding, padding);
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageWithURL(activity, ico);
				}else{
					holder.iconView.setVisibility(View.GONE);
					int padding = DipUtils.dip2px(10);
					holder.ll_news.setPadding(DipUtils.dip2px(5), padding, DipUtils.dip2px(5), padding);
				}
				String des = jsonObject.getString("des");
				if (des != null && !des.equals("")) {
					holder.tv_count.setVisibility(View.VISIBLE);
					holder.tv_count.setText(des);
				}else{
					holder.tv_count.setVisibility(View.GONE);
				}
				holder.tv_time.setText("更新时间:"+jsonObject.getString("datetime"));
				holder.tv_videonum.setText("观看："+jsonObject.getString("viewnum"));
				// The operate area is hidden on every bound movie row.
				holder.ll_operate.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}
	/**
	 * Cached child views of a movie row, attached with setTag; banner rows carry no holder.
	 */
	class ViewHolder {
        WebImageView iconView;
        TextView tv_text;
        TextView tv_time;
        TextView tv_count;
        View ll_news;
        View ll_operate;
        Button btn_del;
        TextView tv_videonum;
    }
}
