/*
 * Checks the server's data manifest and, when the local folder for its version is missing or
 * nearly empty, deletes the data path and starts a background download of that version's zip. The
 * task always returns null, and its UI callbacks add nothing.
 */
package com.renlerio.async;

import android.os.AsyncTask;

import com.base.LOLConstants;
import com.support.downloadVideo.DownloadAsync;
import com.renlerio.jianling.common.FileUtil;
import com.renlerio.jianling.common.GlobleVar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMoreHtml extends AsyncTask<String, Object, Object> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... params) {

        // A failed request yields an empty string, so the JSONObject constructor below throws and
        // no download starts.
        String result = HttpRequest.request(GlobleVar.createApiUrlAddress("Portal/ziliao"));
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            int newVersion = obj.optInt("version", 1);
            // If the manifest has no version field, the folder is named 1, giving Data_PATH/1 with
            // the zip at Data_PATH/1.zip.
            File dataFile = new File(LOLConstants.Data_PATH + File.separator + newVersion);
            // The folder is also treated as missing when the directory holding it lists two
            // entries or fewer.
            if (!dataFile.exists() || dataFile.getParentFile().list().length <= 2) {
                //没有文件的话删目录再重新下载
                FileUtil.deleteFile(LOLConstants.Data_PATH);
                dataFile.mkdirs();
                DownloadAsync async = new DownloadAsync(true);
                async.execute(LOLConstants.Data_PATH + File.separator
                        + newVersion + ".zip", obj.optString("zip"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
}
