/*
 * Binds a JSONArray to a news list with the same two row kinds as the movie list: nested
 * JSONArrays become ViewPager banners, and other elements become news rows with a title, an
 * optional icon, a description, an update time and a read count. In addition, rows among the first
 * ten whose id is not found in a stored list of News records show a "new" marker, which the showN
 * flag can switch off. resetArray and restDBArray swap the JSON data or the stored list and call
 * notifyDataSetChanged so that visible rows are rebound. setShowN only changes the flag, which
 * takes effect on the next rebind.
 */
package com.renlerio.jianling.activity.news;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.database.News;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.MyBaseAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAdapter extends MyBaseAdapter {

	private static final int TYPE_BANNER = 1;
	private static final int TYPE_NEWS = 0;
	/**
	 * Stored News records checked for the new marker; this stays null after the two-argument
	 * constructor, which makes every early row count as new.
	 */
	private List<News> listDB;

	/**
	 * When false, no row shows the new marker, whatever the stored list holds.
	 */
	private boolean showN = true;
	public NewsAdapter(Activity activity,
			JSONArray array) {
		this.activity = activity;
		this.array = array;
	}
	
	public NewsAdapter(Activity activity,
			JSONArray array,List<News> list) {
		this.activity = activity;
		this.array = array;
		this.listDB = list;
	}

	@Override
	public int getViewTypeCount() {
		Object object = null;
		// Only element 0 decides whether a second view type exists; an empty array yields one
		// type.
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
		try {
			// An out-of-range position throws here; object then stays null and the row falls back
			// to the news type.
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
		if (view == null) {
			// The inflater comes from the parent's context, not from the activity.
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			if (type == TYPE_NEWS) {
				view = layoutInflater.inflate(R.layout.list_item_news, null);
				holder = new ViewHolder();
				holder.iconView = (WebImageView) view.findViewById(R.id.img_icon);
				holder.iconView.setBorderColor(Color.GRAY);
				holder.iconView.setBorderWidth(1);
				holder.ll_news = view.findViewById(R.id.ll_news);
				holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
				holder.tv_newsState = (TextView) view.findViewById(R.id.news_item_isNew);
				holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
				view.setTag(holder);
			} else if (type == TYPE_BANNER) {
				view = layoutInflater.inflate(R.layout.list_item_banner, null);
				ViewPager viewPager = (ViewPager) view.findViewById(R.id.banner_viewPager);
				// Both the banner adapter and the page listener receive the nested JSONArray at
				// this position; failures are only logged.
				try {
					viewPager.setAdapter(new BannerAdapter(activity,
							(JSONArray) array.get(position)));
					viewPager.setOnPageChangeListener(new BannerPageChangeListener(activity,(JSONArray) array.get(position), view));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (type == TYPE_NEWS) {
				// A recycled banner row is returned unchanged, keeping the pager data it was
				// created with.
				holder = (ViewHolder) view.getTag();
			}
		}
		if (type == TYPE_NEWS) {
			JSONObject jsonObject = (JSONObject) getItem(position);
			// optString does not throw when id is absent, so the marker logic below still runs if
			// the try block fails partway.
			String id = jsonObject.optString("id");
			try {
				holder.tv_text.setText(jsonObject.getString("title"));
				String ico = jsonObject.getString("ico");
				if (ico != null && !ico.equals("")) {
					int padding = DipUtils.dip2px(5);
					holder.ll_news.setPadding(padding, padding, padding, padding);
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageWithURL(activity, ico);
				}else{
					// The no-icon branch sets no padding, so a recycled row keeps the padding from
					// its previous binding.
					holder.iconView.setVisibility(View.GONE);
				}
				String des = jsonObject.getString("des");
				if (des != null && !des.equals("")) {
					holder.tv_count.setVisibility(View.VISIBLE);
					holder.tv_count.setText(des);
				}else{
					holder.tv_count.setVisibility(View.GONE);
				}
				holder.tv_time.setText("更新时间:"+jsonObject.getString("datetime"));
				holder.tv_num.setText("阅读："+jsonObject.getString("viewnum"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only positions 0 to 9 can show the marker. For example, with listDB holding ids a
			// and b, an item with id c shows it at position 3 but not at position 12, and an item
			// with id a never shows it. INVISIBLE keeps the marker's space so the row layout does
			// not shift.
			if (position < 10) {
				if (showN && showNew(id,listDB)) {
					holder.tv_newsState.setVisibility(View.VISIBLE);
				}else {
					holder.tv_newsState.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.tv_newsState.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}
	
	public void resetArray(JSONArray array){
		// Replaces the whole data array and triggers a rebind of the visible rows.
		this.array = array;
		this.notifyDataSetChanged();
	}
	
	// a news item counts as new unless its id is already in the stored list
	public boolean showNew(String newsId,List<News> list){
		// A null or empty list returns true at once; otherwise a linear scan stops at the first
		// matching id. TextUtils.equals treats two nulls as equal, so a null newsId matches a
		// record with a null id.
		boolean result = true;
		if (list == null || list.isEmpty()) {
			return true;
		}
		for (News news : list) {
			if (TextUtils.equals(news.getNewsId(), newsId)) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	
	public void restDBArray(List<News> list){
		// Swaps the stored records and rebinds, so the new markers are recomputed against the new
		// list.
		this.listDB = list;
		this.notifyDataSetChanged();
	}
	
	public void setShowN(boolean showN) {
		// Does not call notifyDataSetChanged; rows already on screen keep their marker until they
		// are rebound.
		this.showN = showN;
	}
	
	/**
	 * Cached child views of a news row, stored as the row's tag; banner rows carry no holder.
	 */
	class ViewHolder {
        WebImageView iconView;
        TextView tv_text;
        TextView tv_time;
        TextView tv_count;
        View ll_news;
        TextView tv_num;
        Button btn_del;
        TextView tv_newsState;
    }
}
