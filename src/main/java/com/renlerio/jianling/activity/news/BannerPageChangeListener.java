/*
 * Keeps a row of dot indicators and a title label in step with a banner ViewPager. It also stops
 * the host activity's pull-down scrolling while a page is being dragged. The constructor adds one
 * dot per JSON array entry to the banner_dots layout and selects page 0. onPageSelected then
 * highlights the matching dot and shows that entry's title. The host activity must implement
 * IPullDownDelegate, because onPageScrolled casts it.
 */
package com.renlerio.jianling.activity.news;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.view.IPullDownDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实现了动态添加圆点导航，联动标题的头条滑动组件监听。
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private TextView textView;
    /**
     * Holds one dot per array entry, and each list index matches a page position.
     */
    private List<ImageView> dots;
    private Activity activity;
    private JSONArray array;

    /**
     * onPageSelected still sets the label's text after it is hidden.
     */
    public void hideTextView() {
        textView.setVisibility(View.GONE);
    }

    public BannerPageChangeListener(Activity activity, JSONArray array,
            View bannerView) {
        this.activity = activity;
        this.array = array;
        textView = (TextView) bannerView.findViewById(R.id.banner_title);
        LinearLayout banner_dots = (LinearLayout) bannerView
                .findViewById(R.id.banner_dots);
        dots = new ArrayList<ImageView>();
        // With a null array no dots are built and nothing is selected, so a later onPageSelected
        // only logs a caught exception.
        if (array!=null) {
            for (int i = 0; i < array.length(); i++) {
                ImageView dot = new ImageView(activity);
                dot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                dot.setPadding(2, 1, 2, 1);
                banner_dots.addView(dot);
                dots.add(dot);
            }
            // Sets the first dot and title before any swipe. With an empty array the lookup of
            // entry 0 fails and is caught.
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    	
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A nonzero offset means the pager sits between two pages. Pull-down is blocked then and
        // allowed again once the offset returns to 0.
        if (positionOffsetPixels > 0) {
        	((IPullDownDelegate)activity).setScrollEnable(false);
        } else {
        	((IPullDownDelegate)activity).setScrollEnable(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("onPageSelected", position + "");
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            // For example, with three dots and position 1, dot 1 gets the selected image and dots
            // 0 and 2 get the unselected one.
            if (i == position) {
                dot.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.selectedflag));
            } else {
                dot.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.unselectedflag));
            }
        }
        try {
            JSONObject object = array.getJSONObject(position);
            // "title" wins over "PicTitle". If an entry has neither, the label keeps the previous
            // page's text.
            if (object.has("title")) {
                textView.setText(object.getString("title"));
            } else if (object.has("PicTitle")) {
                textView.setText(object.getString("PicTitle"));
            }

        } catch (Exception e) {
            // An out-of-range position or a bad entry only logs, and the dots are already updated
            // by then.
            e.printStackTrace();
        }
    }

}
