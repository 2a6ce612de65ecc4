/*
 * Supplies a grid view with one image cell per object in a JSON photo array, drawing each cell's
 * picture from that object's "ico" string through the shared ImageLoader. The count, item and view
 * calls all read the array passed to the constructor.
 */
package com.renlerio.jianling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.jianling.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 九宫格Adapter
 */

public class JLGridAdapter extends BaseAdapter
{
    private JSONArray photoJSONArray;
    private LayoutInflater inflater;
    private Context context;

    public JLGridAdapter(JSONArray photoJSONArray, Context context)
    {
        this.photoJSONArray = photoJSONArray;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null array gives an empty grid instead of an exception.
        return photoJSONArray == null ? 0 : photoJSONArray.length();
    }

    @Override
    public JSONObject getItem(int index)
    {
        // optJSONObject returns null when the index is out of range or the entry is not an object.
        return photoJSONArray.optJSONObject(index);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh cell is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.list_item_jl_grid, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_jl_grid_IV);
        // The image found at the item's "ico" string is loaded into this cell's ImageView.
        ImageLoader.getInstance().displayImage(getItem(position).optString("ico"), imageView);
        return view;
    }
}
