/*
 * Base list adapter whose rows are the objects of one JSONArray, with row views left to subclasses
 * through getContentView. getView only forwards to getContentView, so subclasses never override
 * getView. An editing flag is kept for subclasses to read, and toggling it redraws the list.
 * addRows appends to the existing array in place, so setArray must have given it a non-null array
 * first.
 */
package com.renlerio.jianling.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.jianling.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyBaseAdapter extends BaseAdapter {
    protected JSONArray array;
    /**
     * Shared image loader instance for subclasses to load row images.
     */
    protected ImageLoader imageLoader = ImageLoader
            .getInstance();
    protected Activity activity;
    protected boolean editing = false;

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Redraws every visible row so subclasses can show or hide their editing controls.
        notifyDataSetChanged();
    }

    public JSONArray getArray() {
        return array;
    }

    /**
     * Does not notify the list; callers must call notifyDataSetChanged after replacing the data.
     */
    public void setArray(JSONArray array) {
        this.array = array;
    }

    public JSONArray getJSONArray() {
        return array;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list view shows no rows.
        return array != null ? array.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        JSONObject jsonObject = null;
        // A position past the end gives null instead of an exception; a non-object entry is logged
        // and also yields null.
        if (position < array.length()) {
            try {
                jsonObject = array.getJSONObject(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    public abstract View getContentView(final int position, View convertView,
                                        ViewGroup parent);

    @Override
    public long getItemId(int position) {
        // Results: the position itself for a valid index, -1 for a position past the end, and -100
        // when the array is null or empty.
        long id = -1;
        if (array != null && array.length() > 0) {
            if (position < array.length()) {
                id = position;
            }
        } else {
            id = -100;
        }
        return id;
    }

    public void addRows(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Entries are appended one by one in order, so duplicates are kept and the row
                    // count grows by jsonArray.length().
                    array.put(jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when nothing was added, so the list always refreshes.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContentView(position, convertView, parent);
    }

    /**
     * Only logs each match with its start and end offsets; the text is not changed and nothing is
     * returned.
     */
    public void parseEmoji(String text) {
        StringBuilder sb = new StringBuilder(text);
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(sb);
        while (matcher.find()) {
            Log.d("match_group", matcher.group() + "////" + matcher.start()
                    + ":" + matcher.end());
        }
    }

}
