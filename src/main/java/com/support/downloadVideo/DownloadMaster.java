/*
 * Tracks resumable downloads described by key-value DownloadInfo objects, each saved to its
 * SAVEPATH from its url. taskQueue maps an ID string to the DownloadTask running for it, and
 * downloadArray is the list given to setData, which start expects to have been called first. pause
 * and delete set the task's state flag to paused, which the worker checks after each chunk, and
 * drop the task from taskQueue, so a later start builds a new task that resumes from the file's
 * length. The worker writes TOTALSIZE and STATUS back into the DownloadInfo it was given.
 */
package com.support.downloadVideo;

import android.content.Context;
import android.os.AsyncTask;

import com.base.LOLUtils;
import com.renlerio.jianling.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadMaster {
    private Context context;
    private static DownloadMaster instance;
    /**
     * Codes written as strings into a row's STATUS field; the worker sets Running, Paused and
     * Success.
     */
    public final static int State_NeverStart = -1;
    public final static int State_Prepare = 0;
    public final static int State_Running = 1;
    public final static int State_Paused = 2;
    public final static int State_Success = 3;
    public final static int State_Delete = 4;
    public ArrayList<DownloadInfo> downloadArray;
    public HashMap<String, DownloadTask> taskQueue;

    public DownloadMaster(Context context) {
        // Stores the application context rather than the one passed in; getInstance keeps the
        // first caller's.
        this.context = context.getApplicationContext();
        taskQueue = new HashMap<>();
    }

    public static DownloadMaster getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadMaster(context);
        }
        return instance;
    }

    public void start(DownloadInfo downloadInfo) {
        if (context != null && LOLUtils.isNetworkAvailable(context.getApplicationContext())) {
            // Nothing happens without a network or when a task for this ID is already queued, so
            // no second worker starts for the same ID.
            if (!taskQueue.containsKey(downloadInfo.get(DownloadInfo.ID))) {
                DownloadTask task = new DownloadTask(downloadInfo);
                task.execute();
                taskQueue.put(downloadInfo.get(DownloadInfo.ID), task);
                // downloadArray must already be set by setData; the info is appended only if the
                // list lacks an equal one.
                if (!downloadArray.contains(downloadInfo)) {
                    downloadArray.add(downloadInfo);
                }
            }
        }
    }

    public void setData(ArrayList<DownloadInfo> data) {
        // Copies the caller's list, so later changes to that list do not reach downloadArray.
        downloadArray = new ArrayList<>(data);
    }

    public ArrayList<DownloadInfo> getAll() {
        return downloadArray;
    }

    public void pause(DownloadInfo downloadInfo) {
        DownloadTask task = taskQueue.get(downloadInfo.get(DownloadInfo.ID));
        if (task != null) {
            task.pause();
            // Removing the entry lets the next start create a fresh task; the old one stops at its
            // next chunk check.
            taskQueue.remove(downloadInfo.get(DownloadInfo.ID));
        }
    }

    public void delete(DownloadInfo downloadInfo) {
        DownloadTask task = taskQueue.get(downloadInfo.get(DownloadInfo.ID));
        if (task != null) {
            // A finished task needs no flag change; either way its entry is dropped.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.pause();
            }
            taskQueue.remove(downloadInfo.get(DownloadInfo.ID));
        }
    }

    static class DownloadTask extends AsyncTask<Object, Object, Object> {
        private DownloadInfo downloadInfo;
        /**
         * Written by pause() from the caller's thread and read in the copy loop; Paused ends the
         * loop after the chunk in hand.
         */
        public int state;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            InputStream in = null;
            RandomAccessFile out = null;
            HttpURLConnection conn = null;
            state = 0;
            // TOTALSIZE must be numeric text within int range; 0 means the size is not yet known.
            long totalSize = Integer.valueOf(downloadInfo.get(DownloadInfo.TOTALSIZE));
            long currentSize = 0;
            File file = new File(downloadInfo.get(DownloadInfo.SAVEPATH));
            Log.d("current_size", String.valueOf(currentSize));


            try {
                if (file.exists() && file.isFile()) {
                    file.setReadable(true);
                    file.setWritable(true);
                    currentSize = file.length();
                    // already fully downloaded
                    if (totalSize != 0 && currentSize >= totalSize) {
                        // Skips the network entirely; the finally block writes the same status
                        // again.
                        state = State_Success;
                        downloadInfo.put(DownloadInfo.STATUS, String.valueOf(state));
                        return null;
                    }
                } else {
                    // A new empty file starts the download at offset 0.
                    file.createNewFile();
                }
                URL url = new URL(downloadInfo.get("url"));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(1000 * 10);
                conn.setRequestProperty("Connection", "Keep-Alive");
                // resume from the bytes already on disk
                conn.setRequestProperty("Range", "bytes=" + currentSize + "-");
                // the server sent the whole file, not the range asked for: start it anew
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    currentSize = 0;
                totalSize = currentSize + conn.getContentLength(); // 续传时得到的是剩下的长度
                // Stored so the next run can spot a complete file before connecting. Example:
                // 3,000 bytes on disk and 7,000 remaining store 10,000.
                downloadInfo.put(DownloadInfo.TOTALSIZE, String.valueOf(totalSize));
                out = new RandomAccessFile(file, "rwd");
                // For a resumed download this matches the file's length; after a 200 reply it
                // truncates the file to empty before the full copy is written.
                out.setLength(currentSize);
                out.seek(currentSize);
                state = State_Running;
                in = conn.getInputStream();
                byte buffer[] = new byte[1024 * 4];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    currentSize += read;
                    out.write(buffer, 0, read);
                    // Publishes the percentage as a long. Example: 6,500 of 10,000 bytes publishes
                    // 65.
                    publishProgress(currentSize * 100 / totalSize);
                    // The check comes after the write, so the chunk just read reaches the file
                    // before the task stops.
                    if (state == State_Paused) {
                        downloadInfo.put(DownloadInfo.STATUS, String.valueOf(state));
                        return null;
                    }
                    Log.d("download", currentSize + "/" + totalSize);
                }
                state = State_Success;
                downloadInfo.put(DownloadInfo.STATUS, String.valueOf(state));
                return null;

            } catch (IOException e) {

                // A failure after every expected byte arrived still counts as Success; anything
                // short becomes Paused, so a later start resumes from the file length.
                if (totalSize != 0 && currentSize == totalSize) {
                    state = State_Success;
                } else {
                    state = State_Paused;
                }
                e.printStackTrace();
            } finally {
                // Runs on every exit from the try block, including the early returns, so STATUS
                // ends holding the last state.
                downloadInfo.put(DownloadInfo.STATUS, String.valueOf(state));
                try {
                    if (conn != null) conn.disconnect();
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Private but still callable from DownloadMaster, since an enclosing class may use a
         * nested class's private members.
         */
        private void pause() {
            this.state = State_Paused;
        }
    }
}
