package com.support.downloadVideo;

import android.os.Handler;
import android.os.Looper;

import com.base.LOLConstants;
import com.renlerio.database.DownloadInfo;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个视频片段到 VIDEO_PATH，支持断点续传。下载中 state 为 RUNNING，
 * 被置为 PAUSE 时停止；结束时 state 为 DOWNLOAD_FINISHED 或 PAUSE，然后通知 OnCompleteListener
 */
public class DownloadVideoAsync implements Runnable {

    public interface OnCompleteListener {
        void onComplete(DownloadInfo di);
    }

    private DownloadInfo di;
    private OnCompleteListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadVideoAsync(DownloadInfo di) {
        this.di = di;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** 在后台线程下载，结束后在 UI 线程通知 */
    public void execute() {
        di.setState(DownloadHelper.RUNNING);
        new Thread(this).start();
    }

    @Override
    public void run() {
        File file = new File(LOLConstants.VIDEO_PATH, di.getVideoId() + ".mp4");
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            file.getParentFile().mkdirs();
            long downloaded = file.length();
            conn = (HttpURLConnection) new URL(di.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            if (conn.getResponseCode() == 416) {
                // 请求的起点已是文件末尾：文件已有全部字节
                di.setTotalSize(downloaded);
                di.setDownloadedSize(downloaded);
            } else {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
                    downloaded = 0;
                // 长度未知时读到结尾才算完成
                di.setTotalSize(conn.getContentLength() < 0 ? 0 : downloaded + conn.getContentLength());
                di.setDownloadedSize(downloaded);
                out = new RandomAccessFile(file, "rwd");
                out.setLength(downloaded);
                out.seek(downloaded);
                in = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int read;
                while (di.getState() == DownloadHelper.RUNNING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    di.setDownloadedSize(downloaded);
                }
                if (di.getTotalSize() == 0 && di.getState() == DownloadHelper.RUNNING)
                    di.setTotalSize(downloaded);
                in.close();
                out.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.e("DownloadVideoAsync", di.getVideoId() + ": " + e);
            FileUtil.closeQuietly(in);
            FileUtil.closeQuietly(out);
            if (conn != null)
                conn.disconnect();
        }
        boolean finished = di.getTotalSize() > 0 && di.getDownloadedSize() >= di.getTotalSize();
        di.setState(finished ? DownloadHelper.DOWNLOAD_FINISHED : DownloadHelper.PAUSE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onComplete(di);
            }
        });
    }
}
