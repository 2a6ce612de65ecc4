/*
 * Binds each comment object of a JSON array to a list row with author name, 1-based position,
 * text, avatar and a row of certificate badge icons. Rows are recycled through a ViewHolderNormal
 * stored in the view tag, and the badge container is emptied and rebuilt on each bind. Badge
 * images fade in only the first time each URL finishes loading, tracked in a static list shared by
 * all adapter instances. activity, array and imageLoader are inherited from MyBaseAdapter.
 */
package com.renlerio.jianling.activity.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.MyBaseAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAdapter extends MyBaseAdapter {

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolderNormal {
		TextView tv_name;
		TextView tv_index;
		TextView tv_content;
		LinearLayout ll_tags;
		ImageView img_icon;
	}

	private int normalUserColor;
	/**
	 * Avatar options: no scaling, and the same placeholder drawable while loading, for an empty
	 * URL and on failure.
	 */
	DisplayImageOptions imageOptions;

	public CommentAdapter(Activity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.NONE)
				.showStubImage(R.drawable.noimage_xiangqing)
				.showImageForEmptyUri(R.drawable.noimage_xiangqing)
				.showImageOnFail(R.drawable.noimage_xiangqing).build();
		// Resolved once here so setUserName does not look it up per row.
		normalUserColor = activity.getResources().getColor(
				R.color.xiu_user_name);
	}

	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHolderNormal holderNormal;
		// The instanceof check reuses only rows inflated by this method; any other view or tag
		// inflates a new row.
		if (convertView != null && convertView.getTag() instanceof ViewHolderNormal) {
			holderNormal = (ViewHolderNormal) convertView.getTag();
		} else {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_item_comment, null);
			holderNormal = new ViewHolderNormal();
			holderNormal.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holderNormal.tv_index = (TextView) convertView
					.findViewById(R.id.tv_index);
			holderNormal.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holderNormal.ll_tags = (LinearLayout) convertView
					.findViewById(R.id.ll_tags);
			holderNormal.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(holderNormal);
		}
		JSONObject object = (JSONObject) getItem(position);
		holderNormal.tv_name.setText(object.optString("username"));
		// Position 0 shows "1".
		holderNormal.tv_index.setText((position + 1) + "");
		holderNormal.tv_content.setText(object.optString("content"));
		// A missing "ico" yields "", which the options above show as the placeholder.
		imageLoader.displayImage(object.optString("ico"), holderNormal.img_icon,
				imageOptions);
		try {
			// A recycled row still holds the previous comment's badges, so they are removed first.
			holderNormal.ll_tags.removeAllViews();
			// getJSONArray throws when "cert" is missing; the catch below leaves the container
			// empty, and a bad entry at index i keeps badges added before it.
			JSONArray cert = object.getJSONArray("cert");
			for (int i = 0; i < cert.length(); i++) {
				String url = cert.getJSONObject(i).getString("ico");
				ImageView certView = new ImageView(activity);
				imageLoader.displayImage(url, certView, animateFirstListener);
				holderNormal.ll_tags.addView(certView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it outlives adapters and tolerates loader callbacks from
		 * several threads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completed load of a URL fades in over 500 ms; later rows showing the
				// same URL appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Builds two lines in tv: the username, red when an "isvip" key exists (whatever its value) or
	 * normalUserColor otherwise, then the datetime at 70% text size; missing keys give empty
	 * strings.
	 */
	private void setUserName(JSONObject obj, TextView tv) {
		SpannableString nameSpan = new SpannableString(obj.optString(
				"username", ""));
		SpannableString timeSpan = new SpannableString(obj.optString("datetime",
				""));
		if (obj.has("isvip")) {// vip
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
			nameSpan.setSpan(colorSpan, 0, nameSpan.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {// 正常
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					normalUserColor);
			nameSpan.setSpan(colorSpan, 0, nameSpan.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		tv.setText(nameSpan);
		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
		timeSpan.setSpan(relativeSizeSpan, 0, timeSpan.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append("\n");
		tv.append(timeSpan);
	}

}
