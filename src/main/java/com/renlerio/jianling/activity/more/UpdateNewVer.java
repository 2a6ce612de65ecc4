package com.renlerio.jianling.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本提示：确认后下载 APK（显示进度，可取消），完成后交给系统安装
 */
public class UpdateNewVer {
	private Context context;
	private String info;
	private String apkUrl;
	private volatile boolean cancelled = false;
	private ProgressBar progressBar;
	private AlertDialog downloadDialog;
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateNewVer(Context context, String info, String apkUrl) {
		this.context = context;
		this.info = info;
		this.apkUrl = apkUrl;
	}

	public void showAlertDialog() {
		new AlertDialog.Builder(context).setTitle(R.string.soft_update_title).setMessage(info)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton(R.string.soft_update_later, null).show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		downloadDialog = new AlertDialog.Builder(context).setTitle(R.string.soft_updating).setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelled = true;
					}
				}).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		final File apk = new File(context.getExternalCacheDir(), "jianling.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[4096];
			int count = 0;
			for (int read; !cancelled && (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
				count += read;
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(progress);
					}
				});
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("UpdateNewVer", "download: " + e);
			cancelled = true;
			FileUtil.closeQuietly(out);
			FileUtil.closeQuietly(in);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				downloadDialog.dismiss();
				if (!cancelled)
					install(apk);
			}
		});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
