package com.renlerio.jianling.activity.news;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raptureinvenice.webimageview.image.WebImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条图片：每页一张图，图片的 tag 是对应的条目，点击交给所在界面处理
 */
public class BannerAdapter extends PagerAdapter {
    private Activity activity;
    private JSONArray array;

    public BannerAdapter(Activity activity, JSONArray array) {
        this.activity = activity;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JSONObject item = array.optJSONObject(position);
        WebImageView page = new WebImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageWithURL(activity, item.optString("pic"));
        page.setTag(item);
        page.setOnClickListener((View.OnClickListener) activity);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
