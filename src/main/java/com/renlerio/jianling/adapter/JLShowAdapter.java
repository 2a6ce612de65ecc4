/*
 * Adapter for a feed whose JSONArray mixes post objects with nested JSONArray banner entries,
 * turning each element into either a post row or a banner ViewPager row. Post rows are inflated
 * once into a ViewHolder and rebound on each call from the post's JSON fields. The vote highlight
 * is read from a local SQLite table through the replaceable db field. Click listeners start async
 * tasks for voting and favouriting, and photos show as a grid or as one picture. Each image loaded
 * through the shared listener fades in only the first time its URI is shown, tracked in a static
 * list.
 */
package com.renlerio.jianling.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.LOLUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.async.FavAsync;
import com.renlerio.async.ShuangKengAsync;
import com.renlerio.database.XiuMsgDao;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.PhotoActivity;
import com.renlerio.jianling.activity.news.BannerAdapter;
import com.renlerio.jianling.activity.news.BannerPageChangeListener;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.MyBaseAdapter;
import com.renlerio.jianling.view.NoScrollGridView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JLShowAdapter extends MyBaseAdapter {

	/**
	 * Shared by every setShuangKeng call; each query result is opened and closed within that one
	 * call.
	 */
	Cursor cursor;

	/**
	 * Colours are resolved once in the constructor, while the two background fields hold drawable
	 * resource ids, not colours.
	 */
	private int normalColor;
	private int checkedColor;
	private int checkBackground;
	private int normalBackground;
	private int normalUserColor;

	private String sid;

	/**
	 * One listener instance serves every image load in this adapter, but its record of shown URIs
	 * is static and so shared across all adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	SQLiteDatabase db;

	/**
	 * db may be null; setShuangKeng then skips the vote lookup and leaves the vote colours as they
	 * were.
	 */
	public JLShowAdapter(Activity activity, JSONArray array, SQLiteDatabase db) {
		super();
		this.activity = activity;
		this.array = array;
		this.db = db;
		normalColor = activity.getResources().getColor(
				R.color.xiu_text_color_blue);
		checkedColor = activity.getResources().getColor(R.color.rc_red);
		checkBackground = R.drawable.bg_xiu_btn_check;
		normalBackground = R.drawable.bg_xiu_btn;
		normalUserColor = activity.getResources().getColor(
				R.color.xiu_user_name);
	}

	/**
	 * Linear scan that returns the first post whose "id" equals topicId, skipping banners; optInt
	 * gives 0 for a missing id, so a topicId of 0 returns null at once rather than matching
	 * id-less entries.
	 */
	public Object getItemByTopicId(int topicId) {
		if (topicId != 0 && array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				if (getItemViewType(i) == 0) {
					JSONObject jsonObject = array.optJSONObject(i);
					if (jsonObject != null
							&& jsonObject.optInt("id") == topicId) {
						return jsonObject;
					}
				}
			}
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// An element that is itself a JSONArray is a banner (type 1) and anything else is a post
		// (type 0); if get throws, for example on an index past the end, the position is also
		// treated as a banner.
		try {
			Object obj = array.get(position);
			if (obj != null && obj instanceof JSONArray) {
				return 1; // Banner
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Only element 0 is inspected: with a banner first the count is 2, otherwise 1, and an
		// empty array gives 1.
		if (array.length() > 0) {
			try {
				Object obj = array.get(0);
				if (obj != null && obj instanceof JSONArray) {
					return 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// Views are inflated only when there is nothing to recycle; a recycled post row reuses its
		// holder from the tag.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			if (type == 0) {
				convertView = inflater.inflate(R.layout.list_item_xiu, null);
				holder = new ViewHolder();
				holder.img_icon = (WebImageView) convertView
						.findViewById(R.id.img_icon);
				holder.img_icon.setBorderColor(Color.GRAY);
				holder.img_icon.setBorderWidth(1);
				holder.tv_username = (TextView) convertView
						.findViewById(R.id.tv_username);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.img_gender = (ImageView) convertView
						.findViewById(R.id.img_gender);
				holder.tv_gameroom = (TextView) convertView
						.findViewById(R.id.tv_gameroom);
				holder.tv_gamenick = (TextView) convertView
						.findViewById(R.id.tv_gamenick);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.layout_pic = convertView.findViewById(R.id.layout_pic);
				holder.tv_ding = (TextView) convertView
						.findViewById(R.id.tv_ding);
				holder.img_pic = (ImageView) convertView
						.findViewById(R.id.img_pic);
				holder.tv_cai = (TextView) convertView.findViewById(R.id.tv_cai);
				holder.ll_ping = (LinearLayout) convertView
						.findViewById(R.id.ll_ping);
				holder.tv_ping = (TextView) convertView
						.findViewById(R.id.tv_ping);
				holder.tv_ping_title = (TextView) convertView
						.findViewById(R.id.ll_ping_title);
				holder.img_xin = (ImageView) convertView
						.findViewById(R.id.img_xin);
				holder.ll_tags = (LinearLayout) convertView
						.findViewById(R.id.ll_tags);
				holder.btn_city = (Button) convertView.findViewById(R.id.btn_city);
				
				holder.layout_fightId = convertView.findViewById(R.id.layout_fight_id);
				holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.item_jl_detail_gridview);
				
				convertView.setTag(holder);
			} else {
				// The banner adapter and page listener are attached only here, at inflation, so a
				// recycled banner view comes back unchanged.
				convertView = inflater.inflate(R.layout.list_item_banner, null);
				ViewPager viewPager = (ViewPager) convertView
						.findViewById(R.id.banner_viewPager);
				ViewGroup.LayoutParams layout = viewPager.getLayoutParams();
				// LayoutParams heights are in pixels, so the pager is a fixed 140 px tall whatever
				// the screen density.
				layout.height = 140;
				viewPager.setLayoutParams(layout);
				try {
					viewPager.setAdapter(new BannerAdapter(activity,
							(JSONArray) array.get(position)));
					viewPager.setOnPageChangeListener(new BannerPageChangeListener(
							activity, (JSONArray) array.get(position),
							convertView));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (type == 0) {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type == 0) {
			final JSONObject object = (JSONObject) getItem(position);
			imageLoader.displayImage(
					object.optString("icon"), holder.img_icon,
					animateFirstListener);
			// A "newcomment" value that is non-empty and not "0" turns the comment title red; an
			// absent key gives "" and keeps the normal blue.
			String newcomment = object.optString("newcomment", "");
			if (!TextUtils.isEmpty(newcomment) && !newcomment.equals("0")) {
				holder.tv_ping_title.setTextColor(Color.RED);
			} else {
				holder.tv_ping_title.setTextColor(activity.getResources().getColor(
						R.color.xiu_list_item_blue));
			}
			setUserName(object, holder.tv_username);
			String gender = object.optString("gender");
			// Only the exact string "女" selects the nv drawable; any other value, including a
			// missing gender, gets nan.
			if ("女".equals(gender)) {
				holder.img_gender.setImageResource(R.drawable.nv);
			} else {
				holder.img_gender.setImageResource(R.drawable.nan);
			}
			holder.tv_gameroom.setText(object.optString("gameroom"));
			holder.tv_gamenick.setText(object.optString("gamenick"));
			holder.tv_content.setText(object.optString("content"));
			holder.tv_time.setText(object.optString("datetime", ""));
			setShuangKeng(holder.tv_ding, holder.tv_cai, object);
			holder.tv_ping.setText(object.optString("replynum"));
			// isfav above 0 shows the filled heart; 0 or a missing key shows the outline.
			if (object.optInt("isfav") > 0)
				holder.img_xin.setImageResource(R.drawable.xin_1);
			else
				holder.img_xin.setImageResource(R.drawable.xin);

			// A non-empty "morepic" array takes priority; the single "ico" picture is used only
			// when it is absent or empty.
			showAllPhotos(holder.gridView, object.optJSONArray("morepic"), object.optString("ico"),holder.img_pic);

			try {
				// Cleared first because a recycled row still holds the tag icons of the post it
				// showed before.
				holder.ll_tags.removeAllViews();
				JSONArray cert = object.optJSONArray("cert");
				// A null cert array skips the loop; getJSONObject and getString throw on a
				// malformed entry and jump to the catch, which also skips the city step below.
				for (int i = 0; cert != null && i < cert.length(); i++) {
					JSONObject tag = cert.getJSONObject(i);
					String url = tag.getString("ico");
					ImageView certView = new ImageView(activity);
					imageLoader.displayImage(
							url, certView,
							animateFirstListener);
					holder.ll_tags.addView(certView);
				}
				
				String city = object.optString("city");
				if (city != null && !city.equals("")) {
					// The real city text is shown only when GlobleVar.isVip is set; non-VIP users
					// and posts without a city both see the masked placeholder.
					if (GlobleVar.isVip) {
						holder.btn_city.setText(city);
					} else {
						holder.btn_city.setText("城市:***");
					}
				} else {
					holder.btn_city.setText("城市:***");
				}
				
			} catch (Exception e) {										
				e.printStackTrace();
			}
			
			
			View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only btn_city is handled, and only for non-VIP users, who get the VIP
					// dialog; VIP taps do nothing.
					switch (v.getId()) {
					case R.id.btn_city:
						if (!GlobleVar.isVip) {
							LOLUtils.getInstance().showDialog_VIP(activity);
						}
						break;
					}
				}
			};
			
			// Listeners are rebuilt on every bind so they capture this post's id; tag 1 is the 爽
			// vote and -1 the 坑 vote.
			holder.tv_ding.setOnClickListener(setShuangAsync(holder,
					object.optInt("id"), 1));
			holder.tv_cai.setOnClickListener(setShuangAsync(holder,
					object.optInt("id"), -1));
			holder.img_xin.setOnClickListener(favAsync(holder,
					object.optInt("id"), object.optInt("isfav"), object));
			holder.btn_city.setOnClickListener(listener);
		}
		return convertView;
	}

	/**
	 * The colour depends only on whether the "isvip" key exists, not its value, so {"isvip":0}
	 * still shows the name in red.
	 */
	private void setUserName(JSONObject obj, TextView tv) {
		SpannableString nameSpan = new SpannableString(obj.optString(
				"username", ""));
		if (obj.has("isvip"))
			nameSpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
					nameSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		else
			nameSpan.setSpan(new ForegroundColorSpan(normalUserColor), 0,
					nameSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(nameSpan);
	}

	private void setShuangKeng(TextView shuangTV, TextView kengTV,
			JSONObject obj) {
		// Missing counts default to "0", so a post with no "dingnum" renders as bold 爽0.
		shuangTV.setText(Html.fromHtml("<b>爽"
				+ obj.optString("dingnum", "0") + "</b> "));
		kengTV.setText(Html.fromHtml("<b>坑"
				+ obj.optString("cainum", "0") + "</b> "));
		if (db != null && db.isOpen()) {
			// Looks up the locally stored vote for this post by its id as a string; only the first
			// matching row is read.
			cursor = db.query(XiuMsgDao.TABLENAME, new String[] { "_like" },
					"_msgId=?", new String[] { obj.optString("id") }, null, null, null);
			if (cursor.moveToFirst()) {
				// A stored "1" highlights 爽; any other stored value highlights 坑; with no row both
				// use the normal style.
				if (cursor.getString(cursor.getColumnIndex("_like")).equals(
						"1")) {
					shuangTV.setTextColor(checkedColor);
					kengTV.setTextColor(normalColor);
					shuangTV.setBackgroundResource(checkBackground);
					kengTV.setBackgroundResource(normalBackground);
				} else {
					shuangTV.setTextColor(normalColor);
					kengTV.setTextColor(checkedColor);
					shuangTV.setBackgroundResource(normalBackground);
					kengTV.setBackgroundResource(checkBackground);
				}
			} else {
				shuangTV.setBackgroundResource(normalBackground);
				kengTV.setBackgroundResource(normalBackground);
				shuangTV.setTextColor(normalColor);
				kengTV.setTextColor(normalColor);
			}
			// Reached after every branch, so each query's cursor is released before the next row
			// is bound.
			cursor.close();
		}
	}

	/**
	 * Holds a row's child views so rebinding avoids repeated findViewById; every field is filled
	 * only for post rows.
	 */
	class ViewHolder {
		WebImageView img_icon;
		TextView tv_username, tv_gameroom, tv_content, tv_ping, tv_ding,
				tv_cai, tv_time,tv_gamenick;
		ImageView img_gender, img_xin, img_pic;
		LinearLayout ll_tags, ll_ping;
		View layout_pic, layout_fightId;

		Button btn_city;
		
		TextView tv_ping_title;
		
		NoScrollGridView gridView;
	}

	/**
	 * Swaps the database used for vote lookups; a null or closed database makes setShuangKeng skip
	 * the query.
	 */
	public void setDB(SQLiteDatabase db) {
		this.db = db;
	}
	
	
	/**
	 * 显示评论头像上面的照片
	 * @param gridView
	 * @param photosArray
	 * @param picUrl
	 * @param photoView
	 */
	private void showAllPhotos(NoScrollGridView gridView,final JSONArray photosArray,String picUrl,ImageView photoView){
		
		// With extra photos the single picture is hidden and the grid shown; otherwise the grid is
		// hidden and the single picture shown only if picUrl is non-empty.
		if(photosArray != null && photosArray.length() > 0){
			
			photoView.setVisibility(View.GONE);
			if(gridView.getVisibility() == View.INVISIBLE || gridView.getVisibility() == View.GONE){
				gridView.setVisibility(View.VISIBLE);
			}
			
			// A new grid adapter is created on every bind, so a recycled grid never keeps the
			// previous post's photos.
			JLGridAdapter photosAdapter = new JLGridAdapter(photosArray, activity);
			gridView.setAdapter(photosAdapter);
			
			//goto 查看所有大图
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped item must have a non-empty "pic" to open the viewer, but the
					// whole photos array is passed as a JSON string and the tapped position is not
					// sent.
					JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);
					String pic = jsonObject.optString("pic");						
					if(!TextUtils.isEmpty(pic)){
						Intent intent = new Intent(activity, PhotoActivity.class);
						intent.putExtra("photosArray", photosArray.toString());
						activity.startActivity(intent);
					}
				}
			});
			
			
		}else{
			gridView.setVisibility(View.GONE);
			if(TextUtils.isEmpty(picUrl)){
				photoView.setVisibility(View.GONE);
			}else{
				photoView.setVisibility(View.VISIBLE);
				// Goes through ImageLoader.getInstance() without the fade-in listener, so the
				// single picture never animates.
				ImageLoader.getInstance().displayImage(picUrl, photoView);
			}
		}
	}
	/**
	 * Builds a click listener that starts a ShuangKengAsync for post id with vote direction tag,
	 * handing it the holder's two vote views to update.
	 */
	private View.OnClickListener setShuangAsync(final ViewHolder vh,
			final int id, final int tag) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShuangKengAsync(activity, vh.tv_ding, vh.tv_cai, id, tag)
						.execute();
			}
		};
		return listener;
	}

	/**
	 * The isfav passed to FavAsync is the value captured at bind time, together with the post
	 * object it is executed on.
	 */
	private View.OnClickListener favAsync(final ViewHolder vh, final int id,
			final int isfav, final JSONObject obj) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FavAsync(activity, vh.img_xin, id, isfav).execute(obj);
			}
		};
		return listener;
	}

	/**
	 * Fades an image in on the first successful load of its URI and shows later loads of that URI
	 * without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized because load callbacks may arrive from several threads; entries are never
		 * removed, so the list grows with each distinct URI for the life of the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of an icon URI animates over 500 ms and
				// records the URI; a later row showing the same icon skips the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
