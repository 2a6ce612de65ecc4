/*
 * Shows the download tasks for one video, passed in as a JSON string extra. onCreate parses the
 * extra and hands the object to loadUrls, which runs on a background thread. loadUrls fetches the
 * video's URL list from the server and queues one task per URL through the shared DownloadHelper.
 * It then calls showUI on the UI thread, which writes every stored task into the text view.
 */
package com.renlerio.jianling.activity.video;

import android.os.Bundle;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.support.downloadVideo.DownloadHelper;
import com.renlerio.database.DownloadDao;
import com.renlerio.database.DownloadInfo;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class DownloadActivity extends BaseActivity {

    @ViewById(R.id.download_tv)
    TextView tv;

    @Extra("videoData")
    String videoData;

    DownloadHelper dh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.download_layout);
        dh = DownloadHelper.getInstance(getApplicationContext());
        // If the extra cannot be parsed, obj stays null and nothing is fetched or shown.
        JSONObject obj = null;
        try {
            obj = new JSONObject(videoData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj != null) {
            loadUrls(obj);
        }
    }

    @Background
    void loadUrls(JSONObject obj) {
        String videoTag = obj.optString("id");
        String title = obj.optString("title");
        String icon = obj.optString("ico");
        String baseUrl = "Portal/p_video/id/" + obj.optString("id");
        String strResult = BaseActivity.connServerForResult(baseUrl);
        try {
            JSONObject json = new JSONObject(strResult);
            JSONArray urlsArray = json.optJSONArray("data");
            int length = urlsArray.length();
            Log.d("array_size", length + "");
            for (int i = 0; i < length; i++) {
                JSONObject item = urlsArray.getJSONObject(i);
                // Each task key is the video id plus the URL index, for example "42_0" and "42_1".
                // All of them share the group id "42", which keeps keys distinct within a video.
                DownloadInfo videoItem = new DownloadInfo(null, videoTag
                        + "_" + i, item.optString("url"), videoTag, title, icon);
                dh.insertTask(videoItem);
            }

            // Counts the stored rows in this video's group, as a check on the inserts.
            Log.d("group_num",
                    dh.getDao().queryBuilder()
                            .where(DownloadDao.Properties.groupId.eq(videoTag))
                            .list().size()
                            + "");
            // Reached only if every item parsed; a JSONException skips the display.
            showUI();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showUI() {
        // Lists every stored task, not only this video's. The entries are appended with no
        // separator.
        for (DownloadInfo di : dh.getAllInfo()) {
            tv.append(di.toString());
        }
    }

}
