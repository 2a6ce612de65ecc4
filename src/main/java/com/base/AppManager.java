package com.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.renlerio.async.LoadAllServerRequest;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全局数据：服务器列表、表情、在线配置
 */
public class AppManager {
    /** 表情文字，如 [emoji_1] */
    public static final String REGEX = "\\[emoji_\\d+\\]";
    /** 表情文字 -> 表情图片 */
    public static Map<String, Integer> EmojiMap = new HashMap<String, Integer>();
    public static int[] emojiPhotoArray = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20,
            R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24,
            R.drawable.emoji_25, R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28,
            R.drawable.emoji_29, R.drawable.emoji_30, R.drawable.emoji_31, R.drawable.emoji_32,
            R.drawable.emoji_33, R.drawable.emoji_34, R.drawable.emoji_35, R.drawable.emoji_36,
            R.drawable.emoji_37, R.drawable.emoji_38, R.drawable.emoji_39, R.drawable.emoji_40,
            R.drawable.emoji_41, R.drawable.emoji_42, R.drawable.emoji_43, R.drawable.emoji_44,
            R.drawable.emoji_45, R.drawable.emoji_46, R.drawable.emoji_47, R.drawable.emoji_48,
            R.drawable.emoji_49};

    private static AppManager instance;
    private Context context;
    private RequestQueue requestQueue;
    private JSONArray allServersList;

    public static synchronized AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void init(AppBuilder builder) {
        context = builder.getContext();
        requestQueue = Volley.newRequestQueue(context);
    }

    /** 在线配置：是否显示开屏广告、视频、应用推荐 */
    public void getConfig(Response.ErrorListener errorListener) {
        requestQueue.add(new BaseRequest(Request.Method.GET, GlobleVar.createApiUrlAddress("Portal/p_config"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoLApplication.ShowStartAD = !"0".equals(response.optString("startad"));
                        LoLApplication.ShowVideo = !"0".equals(response.optString("video"));
                        LoLApplication.ShowMoreApp = !"0".equals(response.optString("moreapp"));
                    }
                }, errorListener));
    }

    /** 刷新服务器列表，listener 可以为 null */
    public void loadAllServers(Response.Listener<JSONObject> listener) {
        requestQueue.add(new LoadAllServerRequest(GlobleVar.createXiuUrl("server_list"), listener, null));
    }

    public JSONArray getAllServersList() {
        return allServersList;
    }

    public void setAllServersList(JSONArray allServersList) {
        this.allServersList = allServersList;
    }

    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
