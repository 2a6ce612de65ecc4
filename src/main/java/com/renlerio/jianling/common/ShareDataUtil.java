/*
 * Stores JSON arrays and three player strings in one private SharedPreferences file and reads them
 * back. Preferences and editor are static, so every instance shares them and the last constructed
 * instance's context decides which file they came from. getInstance builds the instance once and
 * keeps the first context it was given. Each save serializes with toString and commits at once,
 * and each read parses the stored text, returning null when it is missing or does not parse.
 */
package com.renlerio.jianling.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;

public class ShareDataUtil {
    private Context context;
    /**
     * getInstance has no lock, so two threads calling it at the same time could each build an
     * instance.
     */
    private volatile static ShareDataUtil instance;
    private static SharedPreferences shareData;
    private static SharedPreferences.Editor shareEditor;
    enum ShareEnum {
        /**
         * Holds a key name; the accessors below use their own string keys.
         */
        NewsTitleArray("NewsTitleArray");
        private String value;
        ShareEnum(String value) {
            this.value = value;
        }
    }
    public static ShareDataUtil getInstance(Context context) {
        if(instance == null) {
            instance = new ShareDataUtil(context);
        }
        return instance;
    }

    /**
     * Public, so direct construction also resets the shared static preferences and editor.
     */
    public ShareDataUtil(Context context) {
        this.context = context;
        shareData = this.context
                .getSharedPreferences("com.renlerio.jianling.config", Context.MODE_PRIVATE);
        shareEditor = shareData.edit();
    }

    /**
     * Reloads the shared preferences and editor from this instance's context.
     */
    public void init() {
        shareData = this.context
                .getSharedPreferences("com.renlerio.jianling.config", Context.MODE_PRIVATE);
        shareEditor = shareData.edit();
    }
    /**得到当前电影*/
    public JSONArray getMovieJson() {
        // If the stored text does not parse, the exception is logged and null is returned.
        String string = shareData.getString("MovieJson", "");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    /**保存电影*/
    public void saveMovieJson(JSONArray jsonArray) {
        // A null array is ignored and leaves the stored value as it was.
        if (jsonArray != null) {
            String json = jsonArray.toString();
            try {
                shareEditor.putString("MovieJson", json);
                // commit writes synchronously, so the value is on disk before the method returns.
                shareEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**得到serverJson*/
    public JSONArray getServerJson() {
        String string = shareData.getString("ServerJson", "");
        // Missing or empty text returns null without trying to parse.
        if (!TextUtils.isEmpty(string)) {
            try {
                return new JSONArray(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**保存serverJson*/
    public void saveServerJson(JSONArray jsonArray) {
        if (jsonArray != null) {
            String json = jsonArray.toString();
            try {
                shareEditor.putString("ServerJson", json);
                shareEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**得到资讯类表*/
    public JSONArray getNewsCatJson() {
        JSONArray jsonArray = null;
        String string = null;
        // Guards against the static preferences being unset; in that case the method returns null.
        if (shareData != null)
            string = shareData.getString("NewsTitleJson", "");
        try {
        if (!TextUtils.isEmpty(string)) {
            jsonArray = new JSONArray(string);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    /**保存资讯类表*/
    public void saveNewsCatJson(JSONArray jsonArray) {
        if (jsonArray != null) {
            String json = jsonArray.toString();
            try {
                shareEditor.putString("NewsTitleJson", json);
                shareEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**保存球员信息*/
    public void savePlayerInfo(String mainid,String servername,String serverinfo) {
        try {
            // The first argument, mainid, is stored under the "player.name" key and comes back as
            // the name entry.
            shareEditor.putString("player.name", mainid);
            shareEditor.putString("player.servername", servername);
            shareEditor.putString("player.serverinfo", serverinfo);
            shareEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**获取球员信息*/
    public String[] getPlayerInfo() {
        String name = shareData.getString("player.name", null);
        String servername = shareData.getString("player.servername", null);
        String serverinfo = shareData.getString("player.serverinfo", null);
        // Always three entries in the order name, servername, serverinfo; any that were never
        // saved are null.
        return new String []{name,servername,serverinfo};
    }


}
