/*
 * Feeds a list screen that shows one post with its comments: position 0 is a header row bound from
 * the post object, position 1 is an add-comment button row, and each later position is one comment
 * from the comment array, shifted by two. getItemViewType picks one of three layouts by position
 * alone, and getView fills a matching view holder kept in the recycled view's tag. Post data comes
 * from a constructor or setDetailData, comments from a constructor or addCommentArray, and the
 * like/dislike highlight from setDBData; getView reads all three at bind time. Header clicks start
 * async like, dislike and favourite tasks or open other activities.
 */
package com.renlerio.jianling.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.AppManager;
import com.base.LOLUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.raptureinvenice.webimageview.image.WebImageView;
import com.renlerio.async.FavAsync;
import com.renlerio.async.ShuangKengAsync;
import com.renlerio.database.XiuMesg;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.MyWebActivity;
import com.renlerio.jianling.activity.more.PhotoActivity;
import com.renlerio.jianling.activity.xiu.PinglunActivity_;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.GlobleVar;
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
 * @see #getView(int, View, ViewGroup)
 * @see #getItem(int)
 * 需要注意的是第一个Item是头部，第二个Item是评论按钮，后面的是评论数据
 * 所以JSONArray里只存放的是评论部分的数据，需要结合getItem方法查看
 */
public class JLShowDetailsAdapter extends BaseAdapter {
	/**
	 * Local record set through setDBData; when null, setShuangKeng draws both the 爽 and 坑 buttons
	 * in the normal state.
	 */
	private XiuMesg xiuMsg;
	private Context context;
	UserManager userManager;
	/**
	 * Post shown in the header row and returned by getItem(0); the add-comment row casts that
	 * item, so it must be a JSONObject when that row is clicked.
	 */
	private JSONObject detailObject;
	/**
	 * Holds only comment objects: list position p reads index p - 2.
	 */
	private JSONArray commentArray;
	private LayoutInflater inflater;
	/**
	 * Colours resolved once from resources in either constructor, so getView does not look them up
	 * on every bind.
	 */
	private int checkedColor, normalColor;
	/**
	 * Drawable resource ids, not colours; they are passed to setBackgroundResource.
	 */
	private int normalBackground, checkBackground;
	/**
	 * Colour of the quoted part of a comment, applied in setComment.
	 */
	private int othersCommentColor;
	DisplayImageOptions imageOptions;
	/**
	 * One listener reused for every certificate icon so each URL fades in only the first time it
	 * loads.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public JLShowDetailsAdapter(Context context, JSONObject detailData,
			JSONArray commentArray) {
		this.context = context;
		this.detailObject = detailData;
		this.commentArray = commentArray;
		userManager = UserManager.getInstance(context);
		normalColor = context.getResources().getColor(R.color.xiu_text_color_blue);
		checkedColor = context.getResources().getColor(R.color.xiu_text_checked);
		othersCommentColor = context.getResources().getColor(R.color.other_comment_bg);
		checkBackground = R.drawable.bg_xiu_btn_check;
		normalBackground = R.drawable.bg_xiu_btn;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Leaves commentArray null, so getCount returns 2 (header and button) until addCommentArray
	 * supplies comments.
	 */
	public JLShowDetailsAdapter(Context context, JSONObject detailObj) {
		this.context = context;
		userManager = UserManager.getInstance(context);
		normalColor = context.getResources().getColor(R.color.xiu_text_color_blue);
		checkedColor = context.getResources().getColor(R.color.xiu_text_checked);
		othersCommentColor = context.getResources().getColor(R.color.other_comment_bg);
		checkBackground = R.drawable.bg_xiu_btn_check;
		normalBackground = R.drawable.bg_xiu_btn;
		inflater = LayoutInflater.from(context);
		this.detailObject = detailObj;
	}

	/**
	 * Values must stay within 0 to getViewTypeCount() - 1 so the list can recycle views by type.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_BUTTON = 1;
	public static final int TYPE_NORMAL = 2;

	@Override
	public int getItemViewType(int position) {
		switch (position) {
		case 0:
			return TYPE_HEADER;
		case 1:
			return TYPE_BUTTON;
		default:
			return TYPE_NORMAL;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants; the list keeps a separate recycle pool per
		// type.
		return 3;
	}

	@Override
	public int getCount() {
		// Two fixed rows plus one per comment: 5 comments give 7 rows, and a null array still
		// gives the header and button rows.
		return commentArray != null ? commentArray.length() + 2 : 2;
	}

	@Override
	public Object getItem(int position) {
		switch (position) {
		case 0:
			return detailObject;
		case 1:
			return null;
		default:
			// Position 2 maps to comment index 0; optJSONObject returns null for an index outside
			// the array.
			return commentArray == null ? null : commentArray
					.optJSONObject(position - 2);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each branch reuses convertView only if its tag holds the matching holder type; otherwise
		// it inflates that row's layout and caches the looked-up child views in a new holder.
		int type = getItemViewType(position);
		if (type == TYPE_HEADER) {
			final ViewHolderHeader vh;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderHeader) {
				vh = (ViewHolderHeader) convertView.getTag();
			} else {
				// Inflated with a null parent, so the layout's root layout parameters are not
				// applied against the list.
				convertView = inflater.inflate(R.layout.list_item_xiu, null);
				vh = new ViewHolderHeader();
				vh.img_icon = (WebImageView) convertView
						.findViewById(R.id.img_icon);
				vh.img_icon.setBorderColor(Color.GRAY);
				vh.img_icon.setBorderWidth(1);
				vh.tv_username = (TextView) convertView
						.findViewById(R.id.tv_username);
				vh.img_gender = (ImageView) convertView
						.findViewById(R.id.img_gender);
				vh.tv_gameroom = (TextView) convertView
						.findViewById(R.id.tv_gameroom);
				vh.tv_gamenick = (TextView) convertView
						.findViewById(R.id.tv_gamenick);
				vh.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				vh.layout_pic = convertView.findViewById(R.id.layout_pic);
				vh.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
				vh.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
				vh.tv_cai = (TextView) convertView.findViewById(R.id.tv_cai);
				vh.ll_ping = (LinearLayout) convertView
						.findViewById(R.id.ll_ping);
				vh.tv_ping = (TextView) convertView.findViewById(R.id.tv_ping);
				vh.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
				vh.ll_tags = (LinearLayout) convertView
						.findViewById(R.id.ll_tags);
				vh.btn_city = (Button) convertView.findViewById(R.id.btn_city);
				vh.layout_fightId = convertView
						.findViewById(R.id.layout_fight_id);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.gridView = (NoScrollGridView) convertView
						.findViewById(R.id.item_jl_detail_gridview);
				convertView.setTag(vh);
			}

			// 初始化数据展示
			if (detailObject == null) {
				// With no post data the inflated header is returned without text or click
				// listeners.
				return convertView;
			} else {
				ImageLoader.getInstance().displayImage(
						detailObject.optString("icon"), vh.img_icon,imageOptions);
				vh.tv_username.setText(detailObject.optString("username"));

				String gender = detailObject.optString("gender");
				// Only the exact value "女" selects the female icon; any other value, including a
				// missing key, shows the male icon.
				if ("女".equals(gender)) {
					vh.img_gender.setImageResource(R.drawable.nv);
				} else {
					vh.img_gender.setImageResource(R.drawable.nan);
				}
				vh.tv_gameroom.setText(detailObject.optString("gameroom"));
				vh.tv_gamenick.setText(detailObject.optString("gamenick"));
				vh.tv_time.setText(detailObject.optString("datetime", ""));
				vh.tv_content.setText(detailObject.optString("content"));
				vh.tv_ping.setText(detailObject.optString("replynum"));

				// 设置用户名
				setUserName(detailObject, vh.tv_username, true);

				// 设置赞值
				setShuangKeng(vh.tv_ding, vh.tv_cai, detailObject);

				// 显示图片：多图用九宫格，否则显示单张图片
				showAllPhotos(vh.gridView,
						detailObject.optJSONArray("morepic"), vh.img_pic,
						detailObject.optString("ico"));

				// 设置收藏状态
				if (detailObject.optInt("isfav") > 0) {
					vh.img_xin.setImageResource(R.drawable.xin_1);
				} else {
					vh.img_xin.setImageResource(R.drawable.xin);

				}

			}

			// Listeners are set again on every bind so a recycled header acts on the current post
			// id; tag 1 sends 爽 and -1 sends 坑, and the task receives both text views.
			vh.tv_ding.setOnClickListener(setShuangAsync(vh,
					detailObject.optInt("id"), 1));

			vh.tv_cai.setOnClickListener(setShuangAsync(vh,
					detailObject.optInt("id"), -1));

			// 去评论
			vh.ll_ping.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PinglunActivity_.class);
					// The post id goes to the comment screen as a String extra under "fid".
					intent.putExtra("fid",
							detailObject.optInt("id") + "");
					context.startActivity(intent);
				}
			});

			// 设置点击事件
			vh.btn_city.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For a VIP user the click does nothing; otherwise the VIP dialog is shown.
					if (!GlobleVar.isVip) {
						LOLUtils.getInstance().showDialog_VIP(context);
					}
				}
			});

			// The favourite state is captured when the row is bound, not when the heart is
			// clicked.
			vh.img_xin.setOnClickListener(favAsync(vh,
					detailObject.optInt("id"), detailObject.optInt("isfav"),
					detailObject));

			// 查看战斗力
			vh.layout_fightId.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Game room is used as the server name and game nick as the player name in the
					// lookup page.
					lookFightLevel(context, detailObject.optString("gameroom"),
							detailObject.optString("gamenick"));
				}
			});

			// 标签
			try {
				// Cleared first so a recycled header does not keep icons from an earlier bind.
				vh.ll_tags.removeAllViews();
				JSONArray cert = detailObject.optJSONArray("cert");
				for (int i = 0; cert != null && i < cert.length(); i++) {
					// getJSONObject and getString throw on a malformed tag; the catch below then
					// skips the remaining tags and the city text.
					JSONObject tag = cert.getJSONObject(i);
					String url = tag.getString("ico");
					ImageView certView = new ImageView(context);
					ImageLoader.getInstance().displayImage(url, certView,
							animateFirstListener);
					vh.ll_tags.addView(certView);
				}
				String city = detailObject.optString("city");
				// The real city is shown only to VIP users; others, and posts with an empty city,
				// see the masked text.
				if (city != null && !city.equals("")) {
					if (GlobleVar.isVip) {
						vh.btn_city.setText(city);
					} else {
						vh.btn_city.setText("城市:***");
					}
				} else {
					vh.btn_city.setText("城市:***");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (type == TYPE_BUTTON) {
			ViewHolderButton vh;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderButton) {
				vh = (ViewHolderButton) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.list_item_xiu_pinglun_btn, null);
				vh = new ViewHolderButton();
				vh.btn_add_comment = (TextView) convertView
						.findViewById(R.id.btn_add_comment);
				convertView.setTag(vh);
			}
			vh.btn_add_comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PinglunActivity_.class);
					// getItem(0) returns detailObject, so this opens the comment screen for the
					// same post as the header.
					intent.putExtra("fid", ((JSONObject) getItem(0)).optInt("id") + "");
					context.startActivity(intent);
				}
			});
		} else if (type == TYPE_NORMAL) {
			final ViewHolderNormal vh;
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolderNormal) {
				vh = (ViewHolderNormal) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.list_item_xiu_pinglun,
						null);
				vh = new ViewHolderNormal();
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_index = (TextView) convertView
						.findViewById(R.id.tv_index);
				vh.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);

				vh.ll_tags = (LinearLayout) convertView
						.findViewById(R.id.ll_tags);
				convertView.setTag(vh);
			}

			// Comment rows start at position 2, hence the offset into commentArray.
			JSONObject object = commentArray.optJSONObject(position - 2);
			setUserName(object, vh.tv_name, false);
			// Shown index is position - 1, so the first comment (position 2) is numbered 1.
			vh.tv_index.setText((position - 1) + "");
			setComment(object.optString("body"), vh.tv_content);

			try {
				vh.ll_tags.removeAllViews();
				// getJSONArray throws when "cert" is missing; the catch leaves the tag row empty
				// because it was cleared first.
				JSONArray cert = object.getJSONArray("cert");
				for (int i = 0; i < cert.length(); i++) {
					JSONObject tag = cert.getJSONObject(i);
					String url = tag.getString("ico");
					ImageView certView = new ImageView(context);
					// Each certificate icon is a 15dp square with a 2dp left margin, converted to
					// pixels through DipUtils.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							DipUtils.dip2px(15), DipUtils.dip2px(15));
					lp.setMargins(DipUtils.dip2px(2), 0, 0, 0);
					certView.setLayoutParams(lp);
					ImageLoader.getInstance().displayImage(url, certView,
							animateFirstListener);
					vh.ll_tags.addView(certView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return convertView;
	}

	// 设置用户的颜色
	private void setUserName(JSONObject obj, TextView tv, boolean showDate) {
		String userName = obj.optString("username", "");
		// Only the key's presence is checked, so any "isvip" value, even 0 or empty, gives red
		// text.
		if (obj.has("isvip")) {
			tv.setTextColor(Color.RED);
		} else {
			tv.setTextColor(context.getResources().getColor(
					R.color.xiu_user_name));
		}
		tv.setText(userName);
	}

	/**
	 * The highlighted button depends only on xiuMsg: a like value of "1" highlights 爽, any other
	 * value highlights 坑; the counts come from "dingnum" and "cainum", defaulting to "0", rendered
	 * in bold through Html.fromHtml.
	 */
	private void setShuangKeng(TextView shuangTV, TextView kengTV, JSONObject obj) {
		if (xiuMsg != null) {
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
		shuangTV.setText(Html.fromHtml("<b>爽" + obj.optString("dingnum", "0")
				+ "</b> "));
		kengTV.setText(Html.fromHtml("<b>坑" + obj.optString("cainum", "0")
				+ "</b> "));

	}

	private void lookFightLevel(Context context, String server_name,
			String player_name) {
		// Server and player names each appear twice in the query, followed by the current time in
		// milliseconds.
		String url = ("http://lolbox.duowan.com/phone/playerDetail.php?playerName="
				+ player_name + "&serverName=" + server_name + "&sn="
				+ server_name + "&target=" + player_name + "&timestamp="
				+ System.currentTimeMillis() + "&from=search&sk=123456");
		Intent intent = new Intent(context, MyWebActivity.class);
		intent.putExtra("title", "战斗力查询");
		intent.putExtra("url", url);
		// Passed to MyWebActivity under "can_forward" as false for this page.
		intent.putExtra("can_forward", false);
		context.startActivity(intent);
	}

	private void setComment(String comment, TextView tv) {
		SpannableStringBuilder strBuilder;
		String splitStr = "\n-------------------------------";
		// Text before the first separator is treated as quoted text: every separator is removed
		// and the colour span covers 0 to quotedEnd, which stays valid because nothing before that
		// index is removed. For "ab" + splitStr + "cd" the result is "abcd" with "ab" coloured.
		if (comment.contains(splitStr)) {
			int quotedEnd = comment.indexOf(splitStr);
			strBuilder = new SpannableStringBuilder(comment.replace(splitStr, ""));
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					othersCommentColor);
			strBuilder.setSpan(colorSpan, 0, quotedEnd,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			strBuilder = new SpannableStringBuilder(comment);
		}
		// Runs on the builder after separator removal, so spans line up with the displayed text;
		// each match keeps its characters but is drawn as the image from AppManager.EmojiMap.
		Pattern pattern = Pattern.compile(AppManager.REGEX);
		Matcher matcher = pattern.matcher(strBuilder);
		while (matcher.find()) {
			ImageSpan imageSpan = new ImageSpan(context,
					AppManager.EmojiMap.get(matcher.group()).intValue());
			strBuilder.setSpan(imageSpan, matcher.start(), matcher.end(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		tv.setText(strBuilder);
	}

	/**
	 * Does not call notifyDataSetChanged; the header only reflects the record on its next bind.
	 */
	public void setDBData(XiuMesg xiuMsg) {
		// 本地数据库中的记录，用于显示爽/坑状态
		this.xiuMsg = xiuMsg;
	}

	// 按照请求展示九宫格
	private void showAllPhotos(NoScrollGridView gridView,
			final JSONArray photosArray, ImageView imageView, String pic) {
		// A non-empty "morepic" array shows the grid and hides the single image; otherwise the
		// grid is hidden and the single image shows only when pic is non-empty.
		if (photosArray != null && photosArray.length() > 0) {
			imageView.setVisibility(View.GONE);
			if (gridView.getVisibility() == View.INVISIBLE||gridView.getVisibility()==View.GONE) {
				gridView.setVisibility(View.VISIBLE);
			}
			// A new JLGridAdapter is attached on every header bind.
			JLGridAdapter photosAdapter = new JLGridAdapter(photosArray,
					context);
			gridView.setAdapter(photosAdapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int index, long id) {
					// Opens the viewer only when the clicked item has a non-empty "pic", and
					// passes the whole photo array as a JSON string rather than the clicked index.
					JSONObject object = (JSONObject) parent.getAdapter()
							.getItem(index);
					String pic = object.optString("pic");
					if (!TextUtils.isEmpty(pic)) {
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photosArray", photosArray.toString());
						context.startActivity(intent);
					}
				}
			});
		} else {
			gridView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(pic)) {
				imageView.setVisibility(View.VISIBLE);
				// Loads from the post's "ico" field; the pic argument only decides visibility.
				ImageLoader.getInstance().displayImage(
						detailObject.optString("ico"), imageView);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh the list to show new data.
	 */
	public void setDetailData(JSONObject detailData) {
		this.detailObject = detailData;
	}

	public JSONObject getDetailData() {
		return detailObject;
	}

	public void addCommentArray(JSONArray commentArray, boolean isReset) {
		// Reset replaces the array, even with null; otherwise a null current array adopts the new
		// one, else each new object is appended in place to the existing array, which is the same
		// object passed to the constructor. Either way the list is refreshed.
		if (isReset) {
			this.commentArray = commentArray;
		} else {
			if (this.commentArray == null) {
				this.commentArray = commentArray;
			} else {
				for (int i = 0; i < commentArray.length(); i++) {
					this.commentArray.put(commentArray.optJSONObject(i));
				}
			}
		}
		notifyDataSetChanged();
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so shared by all adapter instances for the life of the process; it grows by one
		 * entry per distinct URL and is synchronized because load callbacks may arrive on
		 * different threads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in over 500 ms only the first time a URL is shown; later loads of that URL
				// appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Cached child views of the header layout, stored as the row's tag to avoid repeated
	 * findViewById calls.
	 */
	class ViewHolderHeader {
		WebImageView img_icon;
		TextView tv_username;
		ImageView img_gender;
		TextView tv_gameroom;
		TextView tv_gamenick;
		TextView tv_content;
		View layout_pic;
		ImageView img_pic;
		TextView tv_ding;
		TextView tv_cai;
		LinearLayout ll_ping;
		TextView tv_ping;
		ImageView img_xin;
		LinearLayout ll_tags;
		Button btn_city;
		View layout_fightId;
		TextView tv_time;
		NoScrollGridView gridView;
	}

	/**
	 * Holder for the add-comment button row.
	 */
	class ViewHolderButton {
		TextView btn_add_comment;
	}

	/**
	 * Holder for one comment row: name, index number, body and certificate icons.
	 */
	class ViewHolderNormal {
		TextView tv_name;
		TextView tv_index;
		TextView tv_content;
		LinearLayout ll_tags;
	}

	// 爽
	private View.OnClickListener setShuangAsync(final ViewHolderHeader vh,
			final int id, final int tag) {
		// A new task is created per click, because each AsyncTask instance can run only once.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShuangKengAsync shuangKengAsync = new ShuangKengAsync(
						context, vh.tv_ding, vh.tv_cai, id, tag);
				shuangKengAsync.execute();
			}
		};
		return listener;
	}

	// 收藏
	private View.OnClickListener favAsync(final ViewHolderHeader vh,
			final int id, final int isfav, final JSONObject obj) {
		// Passes the post object to the task along with the heart view, the post id and the
		// favourite state captured at bind time.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FavAsync favAsync = new FavAsync(context, vh.img_xin, id,
						isfav);
				favAsync.execute(obj);
			}
		};
		return listener;
	}
}
