/*
 * Binds a JSON array of feed entries to list rows, where each element is either a post object or a
 * nested JSONArray that becomes a banner ViewPager row. For post rows, getContentView fills a
 * cached ViewHolder with the user, text, counts, certificate icons, a city label gated on
 * GlobleVar.isVip, and either a photo grid or a single picture. The vote labels are coloured from
 * a local SQLite table queried per row by post id, and clicks start ShuangKengAsync or FavAsync
 * with that id. The database handle can be replaced through setDB; the lookup is skipped while it
 * is null or closed. Images go through a listener that fades each URL in only the first time it is
 * loaded in the process.
 */
package com.renlerio.jianling.activity.xiu;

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
import com.renlerio.jianling.adapter.JLGridAdapter;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.MyBaseAdapter;
import com.renlerio.jianling.view.NoScrollGridView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are of two kinds, chosen by getItemViewType: 0 for a post object and 1 for a banner array.
 */
public class XiuAdapter extends MyBaseAdapter {

    /**
     * Applied to whichever vote label the user has not chosen, and to both when no vote is stored.
     */
    private int normalColor;// 默认为蓝色

    /**
     * Applied to the vote label that matches the stored vote.
     */
    private int checkedColor;// 默认为红色

    /**
     * Drawable resource ids, not drawables, passed to setBackgroundResource on each bind.
     */
    private int checkBackground;

    private int normalBackground;

    /**
     * Username colour for posts that carry no isvip key.
     */
    private int normalUserColor;

    /**
     * May be null or closed; setShuangKeng checks both before querying.
     */
    SQLiteDatabase db;
    /**
     * Opened and closed within one setShuangKeng call, so no cursor stays open between rows.
     */
    Cursor cursor;

    /**
     * Colours are resolved from resources once here rather than on every row bind.
     */
    public XiuAdapter(Activity activity, JSONArray array, SQLiteDatabase db) {
        this.activity = activity;
        this.array = array;
        this.db = db;
        this.normalColor = activity.getResources().getColor(R.color.xiu_text_color_blue);
        this.checkedColor = activity.getResources().getColor(R.color.rc_red);
        this.checkBackground = R.drawable.bg_xiu_btn_check;
        this.normalBackground = R.drawable.bg_xiu_btn;
        this.normalUserColor = activity.getResources().getColor(R.color.xiu_user_name);
    }

    /**
     * Scans linearly and skips banner entries, so a nested JSONArray is never read as a post. An
     * id of 0 returns null at once, because optInt gives 0 for a post with no id and would
     * otherwise match it. Example: [banner, {id:5}, {id:7}] with id 7 returns the element at index
     * 2.
     */
    public Object getItemByTopicId(int id) {
        if ((id != 0) && array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                if (getItemViewType(i) == 0) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null && object.optInt("id") == id) {
                        return object;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A nested JSONArray is a banner (1), anything else a post (0); when get throws because the
     * index holds no value, the entry is treated as a banner.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            Object object = array.get(position);
            if (object != null && object instanceof JSONArray) {
                return 1;
            }
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Only element 0 is inspected: an array starting with a banner reports two types, any other
     * array, including an empty one, reports one.
     */
    @Override
    public int getViewTypeCount() {
        int size = array.length();
        if (size > 0) {
            try {
                Object object = array.get(0);
                if (object != null && object instanceof JSONArray) {
                    return 2;
                } else {
                    return 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Post rows inflate once and reuse their ViewHolder through the view tag. Banner rows get
     * their pager adapter and page listener only when first inflated, so a recycled banner view is
     * returned as it is.
     */
    @Override
    public View getContentView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (type == 0) {
                convertView = inflater.inflate(R.layout.list_item_xiu, null);
                vh = new ViewHolder();

                vh.img_icon = (WebImageView) convertView.findViewById(R.id.img_icon);
                // Set once at inflation; recycled views keep the border.
                vh.img_icon.setBorderColor(Color.GRAY);
                vh.img_icon.setBorderWidth(1);

                vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.img_gender = (ImageView) convertView.findViewById(R.id.img_gender);
                vh.tv_gameroom = (TextView) convertView.findViewById(R.id.tv_gameroom);
                vh.tv_gamenick = (TextView) convertView.findViewById(R.id.tv_gamenick);
                vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                vh.layout_pic = convertView.findViewById(R.id.layout_pic);
                vh.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);

                vh.gridView = (NoScrollGridView) convertView
                        .findViewById(R.id.item_jl_detail_gridview);
                vh.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
                vh.tv_cai = (TextView) convertView.findViewById(R.id.tv_cai);
                vh.ll_ping = (LinearLayout) convertView.findViewById(R.id.ll_ping);
                vh.tv_ping = (TextView) convertView.findViewById(R.id.tv_ping);
                vh.tv_ping_title = (TextView) convertView.findViewById(R.id.ll_ping_title);
                vh.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
                vh.ll_tags = (LinearLayout) convertView.findViewById(R.id.ll_tags);
                vh.btn_city = (Button) convertView.findViewById(R.id.btn_city);

                vh.layout_fightId = convertView.findViewById(R.id.layout_fight_id);

                convertView.setTag(vh);
            } else {
                // No tag is set on banner views, which is why the recycled path below reads a
                // holder only for type 0.
                convertView = inflater.inflate(R.layout.list_item_banner, null);

                ViewPager mViewPager = (ViewPager) convertView.findViewById(R.id.banner_viewPager);
                ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
                // LayoutParams height is in pixels, so the banner is 140 px tall whatever the
                // screen density.
                lp.height = 140;
                mViewPager.setLayoutParams(lp);
                // A failed cast or a missing element is caught here, leaving the banner without an
                // adapter but still returned.
                try {
                    mViewPager.setAdapter(new BannerAdapter(activity, (JSONArray) array.get(position)));
                    mViewPager.setOnPageChangeListener(new BannerPageChangeListener(activity,
                            (JSONArray) array.get(position), convertView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For a banner row vh stays null; every use of it below sits under the type 0 check.
            if (type == 0) {
                vh = (ViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            // Type 0 only says the element is not a JSONArray; the cast expects a JSONObject.
            final JSONObject object = (JSONObject) getItem(position);

            imageLoader.displayImage(object.optString("icon"), vh.img_icon, animateFirstListener);

            // The comment title turns red for any non-empty value other than "0": "3" gives red,
            // while "0" or a missing key gives the default blue.
            String newComment = object.optString("newcomment", "");
            if (!TextUtils.isEmpty(newComment) && !newComment.equals("0")) {
                vh.tv_ping_title.setTextColor(Color.RED);
            } else {
                vh.tv_ping_title.setTextColor(activity.getResources().getColor(R.color.xiu_list_item_blue));
            }
            setUserName(object, vh.tv_username);
            String gender = object.optString("gender");
            // Any value other than 女, including a missing gender, shows the nan icon.
            if ("女".equals(gender)) {
                vh.img_gender.setImageResource(R.drawable.nv);
            } else {
                vh.img_gender.setImageResource(R.drawable.nan);
            }
            vh.tv_gameroom.setText(object.optString("gameroom"));
            vh.tv_gamenick.setText(object.optString("gamenick"));
            vh.tv_content.setText(object.optString("content"));

            vh.tv_time.setText(object.optString("datetime", ""));

            setShuangKeng(vh.tv_ding, vh.tv_cai, object);

            vh.tv_ping.setText(object.optString("replynum"));

            // A missing isfav reads as 0, so the unchecked heart is shown.
            if (object.optInt("isfav") > 0) {
                vh.img_xin.setImageResource(R.drawable.ic_xin_checked);
            } else {
                vh.img_xin.setImageResource(R.drawable.xin);
            }

            try {
                // Cleared first because a recycled row still holds the previous post's icons,
                // which would otherwise pile up.
                vh.ll_tags.removeAllViews();
                JSONArray tags = object.optJSONArray("cert");
                // A tag lacking "ico" throws and jumps to the catch, which also leaves the city
                // label below unset for this row.
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    JSONObject j = tags.getJSONObject(i);
                    String url = j.getString("ico");

                    ImageView iv = new ImageView(activity);

                    imageLoader.displayImage(url, iv, animateFirstListener);

                    vh.ll_tags.addView(iv);
                }

                // optString returns an empty string for a missing key, so the empty check is what
                // masks absent cities; non-VIP users see the masked text either way.
                String city = object.optString("city");
                if (city == null || city.equals("")) {
                    vh.btn_city.setText("城市:***");
                } else {
                    if (GlobleVar.isVip)
                        vh.btn_city.setText(city);
                    else
                        vh.btn_city.setText("城市:***");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray pics = object.optJSONArray("morepic");
            // The single picture is loaded from the "ico" field, while tapping it opens the "pic"
            // field.
            showAllPhotos(vh.gridView, pics, object.optString("ico"), vh.img_pic);

            // Only btn_city is handled: a non-VIP tap shows the VIP dialog and a VIP tap does
            // nothing.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                    case R.id.btn_city:
                        if (!GlobleVar.isVip)
                            LOLUtils.getInstance().showDialog_VIP(activity);
                        break;

                    default:
                        break;
                    }
                }
            };

            // Listeners are rebuilt on every bind so they carry the current post's id, not that of
            // the post the recycled view first showed; 1 is sent for 爽 and -1 for 坑.
            vh.tv_ding.setOnClickListener(setShuangAsync(vh, object.optInt("id"), 1));
            vh.tv_cai.setOnClickListener(setShuangAsync(vh, object.optInt("id"), -1));

            // The isfav value is captured at bind time, and the whole post object is passed to
            // execute.
            vh.img_xin.setOnClickListener(favAsync(vh, object.optInt("id"), object.optInt("isfav"), object));
            vh.btn_city.setOnClickListener(listener);

            vh.img_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String picUrl = object.optString("pic");
                    // Nothing opens when the post has no "pic" value.
                    if (!TextUtils.isEmpty(picUrl)) {
                        Intent it = new Intent(activity, PhotoActivity.class);
                        it.putExtra("photoURL", object.optString("pic"));
                        activity.startActivity(it);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * The presence of the isvip key decides the colour, not its value: {"isvip":0} still turns the
     * name red.
     */
    private void setUserName(JSONObject object, TextView tv_user) {
        SpannableString userNameSpan = new SpannableString(object.optString("username", ""));
        if (object.has("isvip")) {
            userNameSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, userNameSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            userNameSpan.setSpan(new ForegroundColorSpan(normalUserColor), 0, userNameSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_user.setText(userNameSpan);
    }

    /**
     * Counts are wrapped in bold HTML, with a missing count shown as 0 (for example 爽12). The
     * stored _like for this post decides the highlight: "1" marks 爽 as chosen, any other stored
     * value marks 坑, and no row leaves both normal. With no usable database, colours and
     * backgrounds are left as the recycled view had them.
     */
    private void setShuangKeng(final TextView shuangTV, final TextView kengTV, JSONObject object) {
        shuangTV.setText(Html.fromHtml("<b>爽" + object.optString("dingnum", "0") + "</b> "));
        kengTV.setText(Html.fromHtml("<b>坑" + object.optString("cainum", "0") + "</b> "));

        if (db != null && db.isOpen()) {
            // Matched on the post id as a string, the same id later handed to the vote task.
            cursor = db.query(XiuMsgDao.TABLENAME, new String[] { "_like" }, "_msgId=?",
                    new String[] { object.optString("id") }, null, null, null);
            if (cursor.moveToFirst()) {
                if (cursor.getString(cursor.getColumnIndex("_like")).equals("1")) {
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
            // Closed after every lookup, since this runs once per bound post row.
            cursor.close();
        }

    }

    /**
     * Only rows bound after this call use the new handle; rows already on screen keep their
     * colours until rebound.
     */
    public void setDB(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Both labels are handed to the task so it can update either one, whichever was tapped.
     */
    private View.OnClickListener setShuangAsync(final ViewHolder vh, final int id, final int dingOrCaiNum) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ShuangKengAsync(activity, vh.tv_ding, vh.tv_cai, id, dingOrCaiNum).execute();
            }
        };
        return listener;
    }

    private View.OnClickListener favAsync(final ViewHolder vh, final int id, final int isfav, final JSONObject obj) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new FavAsync(activity, vh.img_xin, id, isfav).execute(obj);
            }
        };
        return listener;
    }

    /**
     * A non-empty morepic array shows the grid and hides the single image. Otherwise the grid is
     * hidden and the single image is shown only when picUrl is non-empty. The single image is
     * loaded without animateFirstListener, so it does not fade in.
     */
    private void showAllPhotos(final NoScrollGridView gridView, final JSONArray photosArray, String picUrl,
            ImageView imageView) {
        if (photosArray != null && photosArray.length() > 0) {
            imageView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            JLGridAdapter photosAdapter = new JLGridAdapter(photosArray, activity);
            gridView.setAdapter(photosAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item must carry a non-empty "pic"; the whole array is then sent
                    // as a string extra, without the tapped position.
                    String picUrl = ((JSONObject) parent.getAdapter().getItem(position)).optString("pic");
                    if (!TextUtils.isEmpty(picUrl)) {
                        Intent it = new Intent(activity, PhotoActivity.class);
                        it.putExtra("photosArray", photosArray.toString());
                        activity.startActivity(it);
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(picUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(picUrl, imageView);
            }
        }
    }

    /**
     * One listener instance serves every image load in this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by all adapters and loader threads; it grows by
         * one entry for each distinct URL and is never cleared here.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is ignored. The first completed load of a URL fades in over 500 ms,
            // and later loads of the same URL, such as when scrolling back, appear at once.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Child views looked up once per inflated post row and reused whenever that row is recycled.
     */
    class ViewHolder {
        TextView tv_username, tv_time, tv_gameroom, tv_gamenick, tv_content, tv_ding, tv_cai, tv_ping, tv_ping_title;
        ImageView img_gender, img_pic, img_xin;
        WebImageView img_icon;
        NoScrollGridView gridView;

        LinearLayout ll_ping, ll_tags;

        Button btn_city;

        View layout_pic, layout_fightId;
    }

}
