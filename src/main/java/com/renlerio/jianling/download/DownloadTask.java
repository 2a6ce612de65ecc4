/*
 * Downloads one video as a series of segments, each fetched by its own worker thread into a local
 * file with HTTP range requests so that interrupted segments resume where they stopped. start()
 * records the video through DownloadDao, broadcasts the start, and fetches the segment URL list
 * from the server off the main thread. The saved segments are then read back by download(), which
 * builds one DownloadSegmentThread per segment, and downNextSegment() starts at most MAX_THREAD of
 * them. Workers report size, progress and finish through the handler, which updates the database,
 * broadcasts progress and, when nothing is left running, decides whether the video completed or
 * failed. The volatile beCancelled flag, set by cancel(), stops the workers' read loops.
 */
package com.renlerio.jianling.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renlerio.async.ActivityUtils;
import com.renlerio.async.Callback;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTask {

    private static final String TAG = "DownloadTask";

    /**
     * Message codes that segment threads post to the handler; each message carries the segment id
     * in its Bundle under "segmentId".
     */
    private static final int MSG_SEGMENT_UPDATE_SIZE = 0;
    private static final int MSG_SEGMENT_PROGRESS_CHANGED = 1;
    private static final int MSG_SEGMENT_FINISH = 2;
    private Context context;
    protected int vid;
    protected String ico;
    protected String title;
    protected String des;
    protected String datetime;
    protected JSONArray urls;
    private DownloadDao dao;
    private boolean isPreparing = false;
    /**
     * Keyed by segment id, so a later entry with the same id replaces the earlier one. Iteration
     * follows HashMap order, not id order.
     */
    private Map<Integer, DownloadSegmentThread> threads = new HashMap<Integer, DownloadSegmentThread>();
    /**
     * Volatile because cancel() writes it on the handler's thread while worker threads read it
     * between buffer reads.
     */
    private volatile boolean beCancelled = false;

    DownloadManger downloadManger;

    /**
     * With a value of 1, segments download one after another; each finish message starts the next
     * waiting one.
     */
    private static final int MAX_THREAD = 1; // 最大同时下载线程
    protected LinkedHashSet<DownloadVideoCompleteListener> downloadVideoCompleteListeners = new LinkedHashSet<DownloadVideoCompleteListener>();

    protected DownloadTask(Context context, int videoId, String ico, String title, String des, String datetime) {
        this.context = context;
        this.vid = videoId;
        this.ico = ico;
        this.title = title;
        this.des = des;
        this.datetime = datetime;
        dao = new DownloadDao(context);
        downloadManger = DownloadManger.getInstance(context);
    }

    /**
     * An existing row with a status other than wait, paused or completed falls to the default
     * branch without re-saving its info, but still proceeds to broadcast and fetch. isPreparing
     * keeps isRunning() true during the asynchronous URL fetch, before any segment thread exists.
     */
    protected void start() {
        isPreparing = true;

        final ContentValues info = new ContentValues();
        info.put("id", vid);
        info.put("ico", ico);
        info.put("des", des);
        info.put("title", title);
        info.put("datetime", datetime);
        // Stays -1 when the database has no row for this video.
        int status = -1;
        ContentValues downloadInfo = dao.findVideo(vid);
        if (downloadInfo != null)
            status = downloadInfo.getAsInteger("status");
        if (downloadInfo == null) {
            dao.saveVideoInfo(info);
            Toast.makeText(context, "已添加下载", Toast.LENGTH_SHORT).show();
            print("已添加下载");
        } else {
            switch (status) {
            case DownloadManger.STATUS_VIDEO_WAIT:
            case DownloadManger.STATUS_VIDEO_PAUSED:
                dao.saveVideoInfo(info);
                Toast.makeText(context, "继续下载该视频", Toast.LENGTH_SHORT).show();
                print("继续下载该视频");
                break;
            case DownloadManger.STATUS_VIDEO_COMPLETED:
                Toast.makeText(context, "该视频下载已完成", Toast.LENGTH_SHORT).show();
                print("该视频下载已完成");
                isPreparing = false;
                return;
            default:
                break;
            }
        }

        Intent intent = new Intent(DownloadManger.ACTION_DOWNLOAD_START);
        intent.putExtra("videoId", vid);
        intent.putExtra("tasksCount", downloadManger.getActiveTaskCount());
        context.sendBroadcast(intent);

        try {
            // The Callable runs off the main thread; it returns null when the response is not JSON
            // or lacks a "data" array, and that null reaches the callback.
            ActivityUtils.doAsync(context, null, null, new Callable<JSONArray>() {
                @Override
                public JSONArray call() throws Exception {
                    String requestUrl = "Portal/p_video/id/" + vid;
                    String strResult = BaseActivity.connServerForResult(requestUrl);
                    JSONArray listData = null;

                    try {
                        JSONObject jobj = new JSONObject(strResult);
                        listData = jobj.getJSONArray("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return listData;
                }
            }, new Callback<JSONArray>() {

                @Override
                public void onCallback(JSONArray result) {
                    // A failed fetch goes through cancel(), so the video is stored as paused
                    // rather than removed.
                    if (result == null) {
                        Toast.makeText(context, "获取下载地址出错", Toast.LENGTH_SHORT).show();
                        isPreparing = false;
                        DownloadTask.this.cancel();
                    } else {
                        urls = result;
                        // Segments must be saved before download(), because download() reads them
                        // back from the database rather than using urls directly.
                        dao.saveSegmentsInfo(vid, urls);
                        print(String.format("保存片段信息: vid: %s, urls: %s", vid, urls));
                        isPreparing = false;
                        download();
                    }
                }
            }, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cancel flag and rebuilds the segment threads from the stored rows. New Thread
     * objects are needed because a finished Thread cannot be started again.
     */
    protected void restart() {
        beCancelled = false;
        download();
    }

    /**
     * Refuses to run when the id is not positive or when the stored video or its segments are
     * missing or empty; in that case it cancels, which marks the video paused and broadcasts the
     * pause.
     */
    private void download() {
        final ContentValues video = dao.findVideo(vid);
        final ArrayList<ContentValues> segments = dao.findSegments(vid);
        if (vid <= 0 || video == null || segments == null || segments.size() <= 0) {
            String msg = "下载信息有误，已取消";
            print(msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            DownloadTask.this.cancel();
            return;
        }

        dao.updateVideoStatus(vid, DownloadManger.STATUS_VIDEO_RUNNING);
        print("下载视频：" + video);

        int segmentId;
        DownloadSegmentThread downloadSegmentThread;
        for (ContentValues segment : segments) {
            print("添加片段：" + segment);
            segmentId = segment.getAsInteger("id");
            downloadSegmentThread = new DownloadSegmentThread(segment);
            threads.put(segmentId, downloadSegmentThread);
        }

        downNextSegment();
    }

    /**
     * Starts only segments whose thread status is wait or paused, counting each start and stopping
     * at MAX_THREAD. Example: three waiting segments with MAX_THREAD 1 start the first one and
     * break; after it finishes its status is completed, so the next call starts the second.
     */
    private void downNextSegment() {
        int i = 0;
        DownloadSegmentThread downloadSegmentThread;
        for (int segmentId : threads.keySet()) {
            downloadSegmentThread = threads.get(segmentId);
            if (downloadSegmentThread.status == DownloadManger.STATUS_SEGMENT_WAIT
                    || downloadSegmentThread.status == DownloadManger.STATUS_SEGMENT_PAUSED) {
                downloadSegmentThread.start();
                dao.updateSegmentStatus(segmentId, DownloadManger.STATUS_SEGMENT_RUNNING);
                if (++i >= MAX_THREAD) {
                    break;
                }
            }

        }
    }

    /**
     * Does not interrupt the workers. Each worker sees the flag at its next loop check, exits,
     * sets its status to paused and posts a finish message, which onSegmentFinish ignores while
     * the flag is set.
     */
    protected void cancel() {
        beCancelled = true;
        dao.updateVideoStatus(vid, DownloadManger.STATUS_VIDEO_PAUSED);
        if (threads != null && threads.size() > 0) {
            for (int segmentId : threads.keySet()) {
                dao.updateSegmentStatus(segmentId, DownloadManger.STATUS_SEGMENT_PAUSED);
            }
        }
        Intent intent = new Intent(DownloadManger.ACTION_DOWNLOAD_PAUSED);
        intent.putExtra("videoId", vid);
        context.sendBroadcast(intent);
    }

    /**
     * Treats a segment as active only while its thread is alive and its status is numerically
     * below STATUS_SEGMENT_PAUSED.
     */
    protected boolean isRunning() {
        boolean isRunning = false;
        DownloadSegmentThread downloadSegmentThread;
        for (int segmentId : threads.keySet()) {
            downloadSegmentThread = threads.get(segmentId);
            // 结束的片段在发出结束消息后才退出线程，那时状态已是暂停或完成
            if (downloadSegmentThread.isAlive() && downloadSegmentThread.status < DownloadManger.STATUS_SEGMENT_PAUSED)
                isRunning = true;
        }
        return isPreparing || isRunning;
    }

    /**
     * Stores the reporting segment's byte count, then sums all segments for the video. Example:
     * segments at 100 of 200 and 0 of 300 give downloaded 100 and size 500 in the broadcast. A
     * segment whose HEAD size is not yet known still contributes the size loaded from its row.
     */
    private void onSegmentProgressChanged(int segmentId) {
        try {
            dao.updateSegmentDownloaded(segmentId, threads.get(segmentId).getDownloadedLength());

            long downloadedLength = 0;
            long fileSize = 0;
            DownloadSegmentThread downloadSegmentThread;
            for (int id : threads.keySet()) {
                downloadSegmentThread = threads.get(id);
                downloadedLength += downloadSegmentThread.getDownloadedLength();
                fileSize += downloadSegmentThread.getSegmentSize();
            }
            dao.updateVideoDownloaded(vid, downloadedLength);

            Intent intent = new Intent(DownloadManger.ACTION_CHANGE_PROGRESS);
            intent.putExtra("videoId", vid);
            intent.putExtra("downloaded", downloadedLength);
            intent.putExtra("size", fileSize);
            context.sendBroadcast(intent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early after cancel(), so a cancelled video is never judged complete or failed.
     */
    private void onSegmentFinish(int segmentId) {
        if (beCancelled)
            return;

        long segmentDownloadedLength = threads.get(segmentId).getDownloadedLength();
        long segmentSize = threads.get(segmentId).getSegmentSize();
        // A worker that threw reports -1 bytes, so its segment is not marked completed and the
        // video total falls short.
        if (segmentSize > 0 && segmentDownloadedLength >= segmentSize) {
            dao.updateSegmentStatus(segmentId, DownloadManger.STATUS_SEGMENT_COMPLETED);
        }

        // Starts the next waiting segment before the running check, so a new start makes
        // isRunning() true and this method returns early.
        downNextSegment();

        if (isRunning())
            return;

        long downloadedLength = 0;
        long size = 0;
        DownloadSegmentThread downloadSegmentThread;
        for (int id : threads.keySet()) {
            downloadSegmentThread = threads.get(id);
            downloadedLength += downloadSegmentThread.getDownloadedLength();
            size += downloadSegmentThread.getSegmentSize();
        }

        // Completed only when the summed size is positive and fully reached. Example: sizes 200
        // and 300 with 200 and 300 downloaded mark completion; a segment left at -1 makes the sum
        // fall short and shows the failure toast.
        if (size > 0 && downloadedLength >= size) {
            dao.updateVideoStatus(vid, DownloadManger.STATUS_VIDEO_COMPLETED);
            Toast.makeText(context, "下载完成（" + title + "）", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "下载失败（" + title + "）", Toast.LENGTH_SHORT).show();
        }

        Intent intent = new Intent(DownloadManger.ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra("videoId", vid);
        intent.putExtra("downloaded", downloadedLength);
        intent.putExtra("size", size);
        context.sendBroadcast(intent);

        // The try wraps the whole loop, so an exception from one listener stops the remaining
        // listeners from being called.
        try {
            for (DownloadVideoCompleteListener listener : downloadVideoCompleteListeners) {
                listener.onComplete(vid, downloadedLength, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this task. All database writes, toasts and broadcasts driven by worker messages run on that
     * thread, not on the workers.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int segmentId = b.getInt("segmentId");
            switch (msg.what) {
            case MSG_SEGMENT_UPDATE_SIZE:
                // 更新片段大小
                dao.updateSegmentSize(segmentId, threads.get(segmentId).getSegmentSize());
                dao.updateVideoSize(vid);
                break;
            case MSG_SEGMENT_PROGRESS_CHANGED:
                DownloadTask.this.onSegmentProgressChanged(segmentId);
                break;
            case MSG_SEGMENT_FINISH:
                DownloadTask.this.onSegmentFinish(segmentId);
                break;
            default:
                break;
            }
        }
    };

    public void addOnDownloadVideoCompleteListener(DownloadVideoCompleteListener downloadCompleteListener) {
        downloadVideoCompleteListeners.add(downloadCompleteListener);
    }

    /**
     * Worker for one segment. It keeps its byte count and size in fields that the handler reads
     * through the getters, and it posts a finish message from finally whatever way run() ends.
     */
    class DownloadSegmentThread extends Thread {
        private int segmentId;
        private String downUrl;
        private String saveFilePath;
        private long fileSize;
        private long downloadedLength;
        /**
         * Volatile because the worker writes it while the handler thread reads it in isRunning()
         * and downNextSegment().
         */
        private volatile int status = DownloadManger.STATUS_SEGMENT_WAIT;

        /**
         * The replace undoes JSON slash escaping; for example "a\/b" becomes "a/b". Size and
         * downloaded byte counts come from the stored row, which lets a paused segment resume.
         */
        public DownloadSegmentThread(ContentValues segment) {
            segmentId = segment.getAsInteger("id");
            downUrl = segment.getAsString("url");
            downUrl = downUrl.replace("\\/", "/");
            print("downUrl: " + downUrl);
            saveFilePath = segment.getAsString("filepath");
            fileSize = segment.getAsLong("size");
            downloadedLength = segment.getAsLong("downloaded");
        }

        @Override
        public void run() {
            HttpURLConnection http = null;
            InputStream inStream = null;
            RandomAccessFile threadFile = null;
            try {
                status = DownloadManger.STATUS_SEGMENT_RUNNING;

                URL url = new URL(downUrl);
                Log.d(TAG, "Download_url" + downUrl);
                File file = new File(saveFilePath);
                // The content length from this first connection replaces the stored size; it is -1
                // when the server does not send one.
                HttpURLConnection head = (HttpURLConnection) url.openConnection();
                fileSize = head.getContentLength();
                head.disconnect();
                // 通知更新片段大小，并检查是否还需要下载
                {
                    // The size message is sent before the skip checks, so the size is saved even
                    // for segments that need no download.
                    Message msg = new Message();
                    msg.what = MSG_SEGMENT_UPDATE_SIZE;
                    Bundle b = new Bundle();
                    b.putInt("segmentId", segmentId);
                    msg.setData(b);
                    DownloadTask.this.handler.sendMessage(msg);
                    // An early return here still runs finally, so the segment ends as completed
                    // (or paused) and posts a finish message. An unknown size also returns,
                    // leaving the byte count below the size and the video judged failed.
                    if (segmentId == 0 || url == null || downUrl.length() == 0 || fileSize <= 0
                            || fileSize > 0 && downloadedLength >= fileSize && file.length() >= fileSize) {
                        return;
                    }
                }

                // 分段请求网络连接,分段将文件保存到本地.
                long startPos = downloadedLength;
                long endPos = fileSize;

                http = (HttpURLConnection) url.openConnection();

                http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                http.setRequestProperty("Connection", "Keep-Alive");// 使用长连接

                inStream = http.getInputStream();
                byte[] buffer = new byte[1024];
                int offset = 0;

                print(String.format("[segmentId:%s]start download...", segmentId));
                // Mode "rwd" writes file content to storage synchronously on each write. The seek
                // places resumed bytes right after those already saved.
                threadFile = new RandomAccessFile(file, "rwd");
                threadFile.seek(startPos);
                long lastNotifySize = 0;
                long lastNotifyTime = 0;
                // The cancel flag is checked before each read of up to 1024 bytes, so a cancel
                // takes effect within one buffer read.
                while (!beCancelled && (offset = inStream.read(buffer, 0, 1024)) != -1) {
                    threadFile.write(buffer, 0, offset);
                    downloadedLength += offset;

                    // Notifies only after at least 10240 new bytes and at least one second since
                    // the last notice, or on reaching the size. Example: at 5 KB after two seconds
                    // nothing is sent; at 12 KB after 1.2 seconds a message goes out. The first
                    // notice needs only the byte threshold, since lastNotifyTime starts at 0.
                    if (downloadedLength - lastNotifySize >= 1024 * 10 && System.currentTimeMillis() - lastNotifyTime >= 1000
                            || downloadedLength >= fileSize) {
                        lastNotifySize = downloadedLength;
                        lastNotifyTime = System.currentTimeMillis();
                        Message msg = new Message();
                        msg.what = MSG_SEGMENT_PROGRESS_CHANGED;
                        Bundle b = new Bundle();
                        b.putInt("segmentId", segmentId);
                        msg.setData(b);
                        DownloadTask.this.handler.sendMessage(msg);
                        Log.v("down", String.format("[segmentId:%s]downloading... downloadedLength: %s, size: %s", segmentId,
                                downloadedLength, fileSize));
                    }
                }

                threadFile.close();
                inStream.close();
            } catch (Exception e) {
                // -1 marks the segment failed for onSegmentFinish and for the video totals.
                downloadedLength = -1;
                print(String.format("[segmentId:%s]Exception: %s", segmentId, e));
                e.printStackTrace();
            } finally {
                FileUtil.closeQuietly(threadFile);
                FileUtil.closeQuietly(inStream);
                if (http != null)
                    http.disconnect();
                print(String.format("[segmentId:%s]download finish. downloadedLength: %s, size: %s", segmentId, downloadedLength,
                        fileSize));
                // Set before the finish message is posted, so the handler already sees a final
                // status when it runs isRunning().
                status = beCancelled ? DownloadManger.STATUS_SEGMENT_PAUSED : DownloadManger.STATUS_SEGMENT_COMPLETED;
                Message msg = new Message();
                msg.what = MSG_SEGMENT_FINISH;
                Bundle b = new Bundle();
                b.putInt("segmentId", segmentId);
                msg.setData(b);
                DownloadTask.this.handler.sendMessage(msg);
            }
        }

        public int getSegmentId() {
            return segmentId;
        }

        public long getDownloadedLength() {
            return downloadedLength;
        }

        public long getSegmentSize() {
            return fileSize;
        }
    }

    private static void print(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns null for a null context. Otherwise it uses external storage plus the package name
     * when an SD card is mounted, or else the app's internal files directory, appends
     * "downloads/", and creates the directory if it is missing. Example: package "com.example"
     * with a card mounted gives "<external>/com.example/downloads/".
     */
    public static String getDownloadsPath(Context context) {
        String downloadsPath = null;
        if (context == null) {

        } else {
            String sdcardPath = context.getFilesDir().getPath() + File.separator;
            if (FileUtil.hasSDCardMounted()) {
                sdcardPath = Environment.getExternalStorageDirectory().toString() //
                        + File.separator + context.getPackageName() //
                        + File.separator;
            }
            downloadsPath = sdcardPath + "downloads" + File.separator;
            File file = new File(downloadsPath);
            if (!file.exists())
                file.mkdirs();
        }

        return downloadsPath;
    }

}
