/*
 * Binds one post's detail screen into a list: position 0 is the post itself, position 1 is an
 * add-comment row, and every later position is a reply taken from the JSON array the base adapter
 * serves. getContentView picks a view type per position and reuses each layout through its own
 * holder class. For the header it fills user, photo, certification-icon and city fields, and it
 * wires clicks to comment, photo, vote and favourite screens or tasks. Reply text passes through
 * setComment, which tints a quoted part and swaps emoji codes for images. The like/dislike
 * highlight comes from one adapter-wide record set through setDBData, not from each row's JSON.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.AppManager;
import com.base.LOLUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.async.FavAsync;
import com.renlerio.async.ShuangKengAsync;
import com.renlerio.database.XiuMesg;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.PhotoActivity;
import com.renlerio.jianling.adapter.JLGridAdapter;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.MyBaseAdapter;
import com.renlerio.jianling.common.UserManager;
import com.renlerio.jianling.view.NoScrollGridView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on the base adapter for the activity, array, imageLoader and getItem members and for
 * calling getContentView.
 */
public class XiuDetailsAdapter extends MyBaseAdapter {
	/**
	 * One listener instance serves all certification icons; its record of already-shown URIs is
	 * static, so it is shared across adapters.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Obtained in both constructors.
	 */
	UserManager userManager;
	/**
	 * Used for the poster's avatar only: no scaling, a 1000 ms fade-in, and the same placeholder
	 * drawable while loading, for an empty URI and on failure.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * Text colour for a vote button that is not the user's choice; checkedColor marks the chosen
	 * one.
	 */
	private int normalColor;
	private int checkedColor;
	/**
	 * Foreground colour for the quoted part of a reply, applied in setComment.
	 */
	private int othersCommentColor;
	/**
	 * These two hold drawable resource ids, not resolved colours, and are passed to
	 * setBackgroundResource.
	 */
	private int checkBackground;
	private int normalBackground;

	/**
	 * Leaves the data array unset, so rows exist only once the base adapter's array is filled in
	 * elsewhere.
	 */
	public XiuDetailsAdapter(Activity activity) {
		this.activity = activity;
		userManager = UserManager.getInstance(activity);
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(1000))
				.showStubImage(R.drawable.noimage_xiangqing)
				.showImageForEmptyUri(R.drawable.noimage_xiangqing)
				.showImageOnFail(R.drawable.noimage_xiangqing).build();
		normalColor = activity.getResources().getColor(
				R.color.xiu_text_color_blue);
		checkedColor = activity.getResources().getColor(
				R.color.xiu_text_checked);
		othersCommentColor = activity.getResources().getColor(
				R.color.other_comment_bg);
		checkBackground = R.drawable.bg_xiu_btn_check;
		normalBackground = R.drawable.bg_xiu_btn;

	}

	/**
	 * Same setup as the one-argument constructor, plus the JSON array of rows.
	 */
	public XiuDetailsAdapter(Activity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
		userManager = UserManager.getInstance(activity);
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(1000))
				.showStubImage(R.drawable.noimage_xiangqing)
				.showImageForEmptyUri(R.drawable.noimage_xiangqing)
				.showImageOnFail(R.drawable.noimage_xiangqing).build();
		normalColor = activity.getResources().getColor(
				R.color.xiu_text_color_blue);
		checkedColor = activity.getResources().getColor(
				R.color.xiu_text_checked);
		othersCommentColor = activity.getResources().getColor(
				R.color.other_comment_bg);
		checkBackground = R.drawable.bg_xiu_btn_check;
		normalBackground = R.drawable.bg_xiu_btn;

	}

	/**
	 * Cached vote record; null means no stored vote, so both buttons render unselected.
	 */
	private XiuMesg xiuMsg;

	/**
	 * Linear scan returning the first row whose "id" equals tId, or null. A tId of 0 returns null
	 * at once, because optInt yields 0 for a row with no "id" and would otherwise match it.
	 */
	public Object getItemByTopicId(int tId) {
		if (tId != 0 && array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsobj = array.optJSONObject(i);
				if (jsobj != null) {
					if (jsobj.optInt("id") == tId) {
						return jsobj;

					}

				}
			}
		}
		return null;
	}
	// 0 是Header

	static final int TYPE_HEADER = 0;
	// 1 是评论按钮
	static final int TYPE_BUTTON = 1;
	// 其他项为2
	static final int TYPE_NORMAL = 2;

	/**
	 * Must equal the number of distinct values getItemViewType can return (0, 1 and 2) so the list
	 * keeps a separate recycle pool for each layout.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Only the position decides the type: 0 maps to the header, 1 to the button row, and 2, 3 and
	 * so on to replies.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_HEADER;
		switch (position) {

		case 0:

			type = TYPE_HEADER;

			break;
		case 1:
			type = TYPE_BUTTON;

			break;

		default:
			type = TYPE_NORMAL;
			break;
		}

		return type;
	}

	@Override
	public View getContentView(int position, View convertView,
			ViewGroup parent) {
		// Each branch checks the recycled view's tag class before reusing it; a view holding
		// another holder type is inflated again instead of being cast.
		int type = getItemViewType(position);
		if (type == TYPE_HEADER) {
			ViewHolderHeader viewHolderHeader;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderHeader) {
				viewHolderHeader = (ViewHolderHeader) convertView.getTag();
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_item_xiu, null);
				viewHolderHeader = new ViewHolderHeader();

				viewHolderHeader.img_icon = (WebImageView) convertView
						.findViewById(R.id.img_icon);
				// Border is set once at inflation; reused header views keep it.
				viewHolderHeader.img_icon.setBorderColor(Color.GRAY);
				viewHolderHeader.img_icon.setBorderWidth(1);
				viewHolderHeader.tv_username = (TextView) convertView
						.findViewById(R.id.tv_username);
				viewHolderHeader.img_gender = (ImageView) convertView
						.findViewById(R.id.img_gender);

				viewHolderHeader.tv_gameroom = (TextView) convertView
						.findViewById(R.id.tv_gameroom);
				viewHolderHeader.tv_gamenick = (TextView) convertView
						.findViewById(R.id.tv_gamenick);
				viewHolderHeader.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolderHeader.layout_pic = convertView
						.findViewById(R.id.layout_pic);
				viewHolderHeader.img_pic = (ImageView) convertView
						.findViewById(R.id.img_pic);
				viewHolderHeader.tv_ding = (TextView) convertView
						.findViewById(R.id.tv_ding);
				viewHolderHeader.tv_cai = (TextView) convertView
						.findViewById(R.id.tv_cai);
				viewHolderHeader.gridView = (NoScrollGridView) convertView
						.findViewById(R.id.item_jl_detail_gridview);
				viewHolderHeader.ll_ping = (LinearLayout) convertView
						.findViewById(R.id.ll_ping);
				viewHolderHeader.tv_ping = (TextView) convertView
						.findViewById(R.id.tv_ping);
				viewHolderHeader.img_xin = (ImageView) convertView
						.findViewById(R.id.img_xin);
				viewHolderHeader.ll_tags = (LinearLayout) convertView
						.findViewById(R.id.ll_tags);
				viewHolderHeader.btn_city = (Button) convertView
						.findViewById(R.id.btn_city);
				viewHolderHeader.layout_fightId = convertView
						.findViewById(R.id.layout_fight_id);
				viewHolderHeader.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(viewHolderHeader);
			}

			// Captured as final because the click listeners below read it when tapped, after this
			// method has returned.
			final JSONObject object = (JSONObject) getItem(position);

			imageLoader.displayImage(object.optString("icon"),
					viewHolderHeader.img_icon, imageOptions);
			viewHolderHeader.tv_username
					.setText(object.optString("username"));

			String gender = object.optString("gender");

			// Only the exact value "女" selects the female icon; an empty, missing or any other
			// value shows the male one.
			if ("女".equals(gender)) {
				viewHolderHeader.img_gender.setImageResource(R.drawable.nv);
			} else {
				viewHolderHeader.img_gender.setImageResource(R.drawable.nan);
			}
			// Overwrites the username text set just above and also applies the VIP colour.
			setUserName(object, viewHolderHeader.tv_username, true);

			setShuangKeng(viewHolderHeader.tv_ding,
					viewHolderHeader.tv_cai, object);

			viewHolderHeader.tv_gameroom.setText(object
					.optString("gameroom"));
			viewHolderHeader.tv_gamenick
					.setText(object.optString("gamenick"));
			viewHolderHeader.tv_time.setText(object.optString("datetime", ""));
			viewHolderHeader.tv_content.setText(object.optString("content"));
			viewHolderHeader.tv_ping.setText(object.optString("replynum"));
			// A positive "isfav" shows the filled heart; zero, a negative value or a missing key
			// shows the empty one.
			if (object.optInt("isfav") > 0) {
				viewHolderHeader.img_xin.setImageResource(R.drawable.xin_1);
			} else {
				viewHolderHeader.img_xin.setImageResource(R.drawable.xin);
			}

			// Chooses between the multi-photo grid and the single image based on "morepic".
			showAllPhotos(viewHolderHeader.gridView,
					object.optJSONArray("morepic"), object.optString("pic"),
					viewHolderHeader.img_pic);

			// Vote listeners send 1 for the up-vote and -1 for the down-vote, with the post id;
			// both text views go to the task.
			viewHolderHeader.tv_ding.setOnClickListener(setShuangAsync(
					viewHolderHeader, object.optInt("id"), 1));
			viewHolderHeader.tv_cai.setOnClickListener(setShuangAsync(
					viewHolderHeader, object.optInt("id"), -1));
			// Opens the comment screen with the post id sent as a string extra "fid", e.g. id 42
			// becomes "42".
			viewHolderHeader.ll_ping.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, PinglunActivity_.class);
					intent.putExtra("fid",
							object.optInt("id")
									+ "");
					activity.startActivity(intent);
				}
			});
			// The isfav value is read now, at bind time, and the listener keeps that value until
			// the row is bound again.
			viewHolderHeader.img_xin.setOnClickListener(favAsync(
					viewHolderHeader, object.optInt("id"),
					object.optInt("isfav"), object));

			// Taps do nothing when "pic" is empty, which also covers a hidden single image.
			viewHolderHeader.img_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String pic = object.optString("pic");
					if (!TextUtils.isEmpty(pic)) {
						Intent intent = new Intent(activity,
								PhotoActivity.class);
						intent.putExtra("photoURL", object.optString("pic"));
						activity.startActivity(intent);
					}
				}
			});

			// 设置认证信息
			try {
				// Clearing first stops a recycled header from keeping the previous post's icons.
				viewHolderHeader.ll_tags.removeAllViews();
				JSONArray cert = object.optJSONArray("cert");
				JSONObject tag;
				String url;
				for (int i = 0; cert != null && i < cert.length(); i++) {
					// getJSONObject and getString throw if an entry or its "ico" is missing; the
					// catch below then skips the rest of this block, including the city label.
					tag = cert.getJSONObject(i);

					url = tag.getString("ico");
					ImageView certView = new ImageView(activity);
					imageLoader.displayImage(url, certView,
							animateFirstListener);

					viewHolderHeader.ll_tags.addView(certView);
				}
				// A non-empty city is shown only to VIP users; everyone else, and any post without
				// a city, sees the masked label.
				String city = object.optString("city");
				if (city != null && !city.equals("")) {
					if (GlobleVar.isVip)
						viewHolderHeader.btn_city.setText(city);
					else
						viewHolderHeader.btn_city.setText("城市:***");
				} else {
					viewHolderHeader.btn_city.setText("城市:***");
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Tapping the city button opens the VIP dialog for non-VIP users and does nothing for
			// VIP users.
			viewHolderHeader.btn_city.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!GlobleVar.isVip) {

						LOLUtils.getInstance().showDialog_VIP(activity);
					}

				}
			});

		} else if (type == TYPE_BUTTON) {
			ViewHolderButton viewHolderButton;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderButton) {
				viewHolderButton = (ViewHolderButton) convertView.getTag();
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.list_item_xiu_pinglun_btn, null);
				viewHolderButton = new ViewHolderButton();

				viewHolderButton.btn_add_comment = (TextView) convertView
						.findViewById(R.id.btn_add_comment);
				convertView.setTag(viewHolderButton);
			}
			// Always reads the post from position 0, so this row assumes the header row is
			// present.
			viewHolderButton.btn_add_comment
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									PinglunActivity_.class);
							// Same string "fid" extra as the header's comment link.
							intent.putExtra("fid", ((JSONObject) getItem(0))
									.optInt("id") + "");
							activity.startActivity(intent);
						}
					});

		} else if (type == TYPE_NORMAL) {
			ViewHolderNormal viewHolderNormal;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderNormal) {
				viewHolderNormal = (ViewHolderNormal) convertView.getTag();
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_item_xiu_pinglun,
						null);
				viewHolderNormal = new ViewHolderNormal();

				viewHolderNormal.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolderNormal.tv_index = (TextView) convertView
						.findViewById(R.id.tv_index);
				viewHolderNormal.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolderNormal.ll_tags = (LinearLayout) convertView
						.findViewById(R.id.ll_tags);
				convertView.setTag(viewHolderNormal);
			}
			final JSONObject object = (JSONObject) getItem(position);
			setUserName(object, viewHolderNormal.tv_name, false);
			// Reply numbering starts at 1: position 2 shows "1", position 3 shows "2".
			viewHolderNormal.tv_index.setText((position - 1) + "");
			setComment(object.optString("body"), viewHolderNormal.tv_content);
			// 设置认证信息
			try {
				viewHolderNormal.ll_tags.removeAllViews();
				// Unlike the header, getJSONArray throws when "cert" is absent; the catch then
				// leaves the already-cleared tag row empty.
				JSONArray cert = object.getJSONArray("cert");
				JSONObject tag;
				String url;
				for (int i = 0; i < cert.length(); i++) {
					tag = cert.getJSONObject(i);

					url = tag.getString("ico");
					ImageView certView = new ImageView(activity);
					// Reply icons are fixed at 15 dp square with a 2 dp left gap, converted to
					// pixels through DipUtils.
					LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
							DipUtils.dip2px(15),
							DipUtils.dip2px(15));
					para.setMargins(DipUtils.dip2px(2), 0, 0, 0);
					certView.setLayoutParams(para);
					imageLoader.displayImage(url, certView,
							animateFirstListener);

					viewHolderNormal.ll_tags.addView(certView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return convertView;
	}

	/**
	 * Any "isvip" key turns the name red, whatever its value; otherwise the standard name colour
	 * is used. An absent "username" shows an empty string.
	 */
	private void setUserName(JSONObject obj, TextView tv, boolean isFloor) {
		String userNameString = obj.optString("username", "");
		if (obj.has("isvip")) {
			tv.setTextColor(Color.RED);
		} else {
			tv.setTextColor(activity.getResources().getColor(
					R.color.xiu_user_name));
		}
		tv.setText(userNameString);
	}

	private void setShuangKeng(TextView shuangTV, TextView kengTV,
			JSONObject obj) {

		// Uses the adapter-wide record rather than obj, so the highlight reflects that record, not
		// the row.
		if (xiuMsg != null) {
			// Only a like value of "1" highlights the up-vote; every other value highlights the
			// down-vote.
			if (xiuMsg.getLike().equals("1")) {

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

		// Counts default to "0" when the JSON lacks them; e.g. "dingnum" 12 renders as bold "爽12".
		shuangTV.setText(Html
				.fromHtml("<b>" + "爽" + obj.optString("dingnum", "0") + "</b> "));
		kengTV.setText(Html
				.fromHtml("<b>" + "坑" + obj.optString("cainum", "0") + "</b> "));

	}

	private void setComment(String comment, TextView tv) {
		SpannableStringBuilder builder;
		// 分隔线之前的部分是被引用的他人评论，着色显示
		if (comment.contains("\n-------------------------------")) {
			// The index where the first separator starts is also where the quote ends once
			// separators are removed, e.g. "ab" then the separator then "cd" gives 2, the text
			// becomes "abcd" and characters 0 to 2 ("ab") are tinted.
			int quotedEnd = comment.indexOf("\n-------------------------------");
			// replace removes every separator, not just the first.
			builder = new SpannableStringBuilder(comment.replace("\n-------------------------------", ""));
			builder.setSpan(new ForegroundColorSpan(othersCommentColor), 0,
					quotedEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			builder = new SpannableStringBuilder(comment);
		}
		// Emoji matching runs on the text after the separators are removed, so span offsets line
		// up with what is displayed.
		Pattern p = Pattern.compile(AppManager.REGEX);
		Matcher m = p.matcher(builder);
		while (m.find()) {
			// Each match is looked up as an exact key in the emoji map and drawn as an image over
			// the matched characters.
			ImageSpan span = new ImageSpan(activity,
					AppManager.EmojiMap.get(m.group()));
			builder.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		tv.setText(builder);
	}

	/**
	 * Only stores the record; the vote highlight changes when the header row is next bound.
	 */
	public void setDBData(XiuMesg xiuMsg) {
		this.xiuMsg = xiuMsg;

	}

	private View.OnClickListener setShuangAsync(final ViewHolderHeader vh,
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
	 * The JSON object is handed to the favourite task along with the heart view, id and the isfav
	 * captured at bind time.
	 */
	private View.OnClickListener favAsync(final ViewHolderHeader vh,
			final int id, final int isfav, final JSONObject obj) {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new FavAsync(activity, vh.img_xin, id, isfav).execute(obj);
			}
		};
		return listener;
	}

	/**
	 * 有多张图片时用 GridView 显示，否则只显示单张图片
	 * 
	 * @param gridView
	 * @param photosArray
	 * @param picUrl
	 * @param img_pic
	 */
	private void showAllPhotos(NoScrollGridView gridView,
			final JSONArray photosArray, String picUrl, ImageView img_pic) {
		// A non-empty "morepic" array wins over "pic": the single image is hidden even when a pic
		// URL exists.
		if (photosArray != null && photosArray.length() > 0) {
			img_pic.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);

			// A new grid adapter is built on every bind, including when the view is recycled.
			JLGridAdapter photosAdapter = new JLGridAdapter(photosArray,
					activity);
			gridView.setAdapter(photosAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					Adapter adapter = parent.getAdapter();
					// The tapped item's "pic" only decides whether to open the viewer; the viewer
					// receives the whole array as a JSON string, not the tapped index.
					String url = ((JSONObject) adapter.getItem(index))
							.optString("pic");
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(activity,
								PhotoActivity.class);
						intent.putExtra("photosArray", photosArray.toString());
						activity.startActivity(intent);
					}

				}
			});
		} else {
			gridView.setVisibility(View.GONE);
			// With no grid and an empty pic URL, both image views stay hidden.
			if (TextUtils.isEmpty(picUrl)) {
				img_pic.setVisibility(View.GONE);
			} else {
				img_pic.setVisibility(View.VISIBLE);
				// Loads with the loader's default options, not the avatar options above.
				ImageLoader.getInstance().displayImage(picUrl, img_pic);
			}
		}

	}

	/**
	 * Holds the header views found once at inflation and stored as the view's tag for reuse.
	 */
	class ViewHolderHeader {

		WebImageView img_icon;
		TextView tv_gameroom;
		TextView tv_gamenick;
		TextView tv_username;
		TextView tv_time;
		ImageView img_gender;
		ImageView img_xin;
		View layout_fightId;
		TextView tv_ding;
		TextView tv_cai;

		TextView tv_ping;
		TextView tv_content;

		View layout_pic;

		ImageView img_pic;

		LinearLayout ll_tags;
		Button btn_city;// 城市
		NoScrollGridView gridView;
		LinearLayout ll_ping;

	}

	class ViewHolderButton {

		TextView btn_add_comment;

	}

	/**
	 * Holds the reply-row views, reused through the view tag.
	 */
	class ViewHolderNormal {

		TextView tv_name;
		TextView tv_index;
		TextView tv_content;
		LinearLayout ll_tags;

	}

	/**
	 * Fades an image in the first time its URI finishes loading in this process; later loads of
	 * the same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap adds nothing to the record, so a later successful load of that URI
			// still animates.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The list is synchronized per call, but the contains-then-add pair is not one
				// atomic step.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
