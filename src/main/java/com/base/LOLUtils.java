package com.base;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renlerio.jianling.R;

import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class LOLUtils {
    private static LOLUtils instance;

    public static synchronized LOLUtils getInstance() {
        if (instance == null)
            instance = new LOLUtils();
        return instance;
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** ListView 放在 ScrollView 中时，按所有行的高度设置它的高度 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** 圆角头像 */
    public static DisplayImageOptions getimageOption() {
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.noimage_xiangqing_small)
                .showImageForEmptyUri(R.drawable.noimage_xiangqing_small)
                .showImageOnFail(R.drawable.noimage_xiangqing_small)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /** 仅限VIP使用的功能 */
    public void showDialog_VIP(Context context) {
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("该功能仅限VIP用户使用").setPositiveButton("确定", null).show();
    }
}
