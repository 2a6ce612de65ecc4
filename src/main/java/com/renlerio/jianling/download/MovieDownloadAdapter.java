package com.renlerio.jianling.download;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlerio.jianling.R;
import com.renlerio.jianling.common.MyBaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载管理的一行：标题、状态和进度；可暂停/继续，编辑时可删除
 */
public class MovieDownloadAdapter extends MyBaseAdapter {
	private static final String[] STATUS = { "等待中", "下载中", "已暂停", "下载完成" };

	public MovieDownloadAdapter(Activity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public View getContentView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_moviedownload, null);
		JSONObject row = (JSONObject) getItem(position);
		final int vid = row.optInt("id");
		final DownloadManger downloadManger = DownloadManger.getInstance(activity.getApplicationContext());
		long size = row.optLong("size");
		int percent = size > 0 ? (int) (100 * row.optLong("downloaded") / size) : 0;
		int status = row.optInt("status");

		((TextView) convertView.findViewById(R.id.tv_id)).setText(String.valueOf(vid));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(row.optString("title"));
		((TextView) convertView.findViewById(R.id.tv_status)).setText(STATUS[status]);
		((TextView) convertView.findViewById(R.id.tv_percent)).setText(status == DownloadManger.STATUS_VIDEO_COMPLETED ? null : percent + "%");
		ProgressBar pb_down = (ProgressBar) convertView.findViewById(R.id.pb_down);
		pb_down.setProgress(percent);
		pb_down.setVisibility(status == DownloadManger.STATUS_VIDEO_COMPLETED ? View.GONE : View.VISIBLE);

		Button btn_pause = (Button) convertView.findViewById(R.id.btn_pause);
		btn_pause.setVisibility(status == DownloadManger.STATUS_VIDEO_COMPLETED ? View.GONE : View.VISIBLE);
		btn_pause.setBackgroundResource(downloadManger.isActive(vid) ? R.drawable.icon_pause : R.drawable.icon_start);
		btn_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (downloadManger.isActive(vid)) {
					downloadManger.pauseTask(vid);
				} else {
					downloadManger.restartTask(vid);
					v.setBackgroundResource(R.drawable.icon_pause);
				}
			}
		});

		View btn_remove = convertView.findViewById(R.id.btn_remove);
		btn_remove.setVisibility(editing ? View.VISIBLE : View.GONE);
		btn_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadManger.deleteTask(vid);
				array.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
