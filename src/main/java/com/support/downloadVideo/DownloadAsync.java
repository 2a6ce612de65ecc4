/*
 * Downloads a remote file to a local path on a background thread, resumes from whatever bytes the
 * file already holds, and can then unzip it beside itself. execute takes the local path first and
 * the URL second. doInBackground sends percentages through publishProgress to onProgressUpdate,
 * which drives an optional ProgressBar, and onPostExecute closes the optional dialog and opens
 * WebViewActivity on success. The cancel flag is written from outside the worker thread and polled
 * after each chunk. A dialog supplies both the context and the progress bar, either through the
 * AlertDialog constructor or later through addDialog.
 */
package com.support.downloadVideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.more.WebViewActivity;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsync extends AsyncTask<String, Integer, Object> {
    private Context context;
    private String zipFile = null;
    private String targetDir = null;
    private boolean unZip = false;
    /**
     * Written by cancel() from another thread and read in the copy loop, hence volatile; once set,
     * the loop stops after the chunk in hand.
     */
    private volatile boolean cancel = false;
    private ProgressBar pb = null;
    private AlertDialog dialog;
    /**
     * Holds the byte offset to resume from, then the running count of bytes on disk; an existing
     * file's length replaces any value given to the constructor.
     */
    private long currentSize;

    public DownloadAsync() {
    }

    public DownloadAsync(AlertDialog dialog, Boolean unzip) {
        this.context = dialog.getContext();
        this.dialog = dialog;
        // The dialog must hold a view with id update_progress, or pb stays null and no progress is
        // shown.
        this.pb = (ProgressBar) dialog.findViewById(R.id.update_progress);
        this.unZip = unzip;
    }

    public DownloadAsync(ProgressBar pb, Boolean unzip) {
        this.pb = pb;
        this.unZip = unzip;
    }

    public DownloadAsync(String zipFile, String targetDir) {
        this.zipFile = zipFile;
        this.targetDir = targetDir;
    }

    public DownloadAsync(boolean unzip) {
        this.unZip = unzip;
    }

    public DownloadAsync(Long currentSize) {
        this.currentSize = currentSize;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... params) {
        InputStream in = null;
        RandomAccessFile out = null;
        HttpURLConnection conn = null;
        int max;
        // params[0] is the local file path and params[1] the URL.
        File file = new File(params[0]);
        Log.d("current_size", String.valueOf(currentSize));


        try {
            if (file.exists() && file.isFile()) {
                file.setReadable(true);
                file.setWritable(true);
                currentSize = file.length();
            } else {
                file.getParentFile().mkdirs();
                // If the file cannot be created the task ends with null, so onPostExecute launches
                // nothing.
                if (!file.createNewFile()) {
                    return null;
                }
            }
            URL url = new URL(params[1]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000 * 10);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // resume from the bytes already on disk
            conn.setRequestProperty("Range", "bytes=" + currentSize + "-");
            // Read before the 200 check: for a 206 reply this is the remaining length, so adding
            // currentSize below gives the full size. Example: 1,000 bytes on disk and 4,000
            // remaining give max 5,000.
            max = conn.getContentLength();
            out = new RandomAccessFile(file, "rwd");
            // the server sent the whole file, not the range asked for: start it anew
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                currentSize = 0;
                // Truncating keeps bytes from an earlier attempt from trailing the fresh copy.
                out.setLength(0);
            }
            max += currentSize; // the whole file's length
            out.seek(currentSize);
            in = conn.getInputStream();
            byte buffer[] = new byte[1024 * 4];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                currentSize += read;
                out.write(buffer, 0, read);
                // Guarded so a max of 0 or below, as when the length is unknown, gives 0. Example:
                // max 5,000 and currentSize 3,500 give 70.
                int progress = max > 0 ? (int) ((currentSize * 100) / max) : 0;
                publishProgress(progress);
                if (cancel) {
                    // Returning null leaves the partial file in place, so a later run resumes from
                    // its length.
                    return null;
                }
                Log.d("download", currentSize + "/" + max);
            }
            if (unZip) {
                // Extracts into the directory that holds the downloaded archive, with a trailing
                // separator appended.
                FileUtil.unZip(params[0], file.getParent() + File.separator);
            }
            return "success";

        } catch (IOException e) {
            // An I/O error falls through to return null after the finally block closes everything,
            // the same result as a cancel.
            e.printStackTrace();
        } finally {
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only the literal success result opens the page; a cancel, a failure, or a context left
        // null by the other constructors skips it.
        if ("success".equals(result) && context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("type", "data");
            context.startActivity(intent);
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (pb != null && pb.isShown()) {
            pb.setProgress(values[0]);
            // At 100 every byte is written but unzipping may still be running, so the dialog title
            // changes while the task is still working.
            if (values[0] == 100) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.setTitle("正在整理，请稍后...");
                }
            }
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void cancel() {
        cancel = true;
    }

    public void addDialog(AlertDialog dialog) {
        this.dialog = dialog;
        // Lets a task built without a dialog attach one later, giving it a context for the success
        // activity and a progress bar.
        this.context = dialog.getContext();
        this.pb = (ProgressBar) dialog.findViewById(R.id.update_progress);
    }
}
