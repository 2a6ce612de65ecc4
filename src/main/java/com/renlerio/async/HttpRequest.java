/*
 * Provides two blocking HTTP helpers. request does a GET and returns the body as a string.
 * download fetches a file into a local path, resuming a partial copy through a byte range, and
 * then unzips it beside itself. Both print exceptions and carry on, so callers learn of failure
 * only through an empty string or an absent or partial file. Both block on network I/O, so callers
 * such as DownloadMoreHtml run them inside doInBackground.
 */
package com.renlerio.async;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpRequest {



    /**
     * Returns the body only for status 200; any other status or any exception leaves the empty
     * string.
     */
    public static String request(String strUrl) {

        String strResult = "";
        Log.d("HTTP_START", strUrl);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpRequest = new HttpGet(strUrl);

            HttpResponse httpResponse = httpClient.execute(httpRequest);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The content length sizes both the StringBuffer and the char buffer; an unknown
                // length (-1) falls back to 20000.
                int bufSize = (int) httpResponse.getEntity().getContentLength();
                if (bufSize < 0) {
                    bufSize = 20000;
                }

                StringBuffer sb = new StringBuffer(bufSize);

                // read the response body as UTF-8
                InputStreamReader sr = new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8");
                char[] temp = new char[bufSize];
                int lens = 0;
                // Each read takes at most bufSize - 1 chars, for example 19999 when the length is
                // unknown, and the loop ends when read returns -1.
                while ((lens = sr.read(temp, 0, bufSize - 1)) > 0) {
                    sb.append(temp, 0, lens);
                }
                strResult = new String(sb);
                sr.close();
            }
            // Parsing here is only for the log line; a non-JSON body throws, the catch below
            // absorbs it, and strResult is still returned.
            Log.i("HTTP_OVER", "over" + new JSONObject(strResult));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the client's connections are released even when execute
            // fails.
            httpClient.getConnectionManager().shutdown();
        }

        return strResult;
    }

    /**
     * 下载文件
     *
     * @param filePath 存放Path
     * @param urlStr   下载urlstr
     */
    public static void download(String filePath, String urlStr) {
        File file = new File(filePath);
        long currentSize = 0L;

        HttpURLConnection connection = null;

        InputStream in = null;
        RandomAccessFile raf = null;

        Log.d("current_size", currentSize + "");
        try {
            // An existing file's length becomes the resume offset, so a partial earlier download
            // continues from where it stopped.
            if (file.exists() && file.isFile()) {
                //file exists
                file.setReadable(true);
                file.setWritable(true);
                currentSize = file.length();
            } else {
                //create file
                file.getParentFile().mkdirs();
                // If the file cannot be created, the method returns before opening any connection.
                if (!file.createNewFile()) {
                    return;
                }
            }
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(10000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Asks for bytes from currentSize onward, for example bytes=4096- after a 4096-byte
            // partial file; a server that honours the range answers 206.
            connection.setRequestProperty("Range", "bytes=" + currentSize + "-");
            // file size
            long contentLength = connection.getContentLength();
            // Random Access File
            raf = new RandomAccessFile(file, "rwd");
            // the server sent the whole file, not the range asked for: start it anew
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                currentSize = 0;
                raf.setLength(0);
            }
            // After a 206, writing resumes at the old end of the file; after a 200, it starts at 0
            // on the truncated file.
            raf.seek(currentSize);
            //input
            in = connection.getInputStream();
            byte[] buff = new byte[1024 << 2];
            int len = 0;
            while ((len = in.read(buff)) != -1) {
                currentSize += len;
                raf.write(buff, 0, len);
                //Log
                Log.d("download", currentSize + "/" + contentLength);
            }
            // unzip once the download is finished
            FileUtil.unZip(filePath, file.getParent() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (in != null) {
                    in.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
