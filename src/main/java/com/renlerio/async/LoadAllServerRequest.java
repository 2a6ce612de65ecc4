/*
 * Volley POST request that stores the reply's "server" array in the AppManager singleton while
 * parsing the response. The base class then builds the result that is delivered to the listeners.
 */
package com.renlerio.async;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.base.AppManager;
import com.base.BaseRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAllServerRequest extends BaseRequest {

    public LoadAllServerRequest(String url,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the response headers; a decoding or JSON failure is
            // only printed, and the stored list is left unchanged.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(jsonString);
            // optJSONArray gives null when "server" is missing or not an array, and that null is
            // still passed on.
            JSONArray serverArray = json.optJSONArray("server");
            AppManager.getInstance().setAllServersList(serverArray);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the side effect, even when it failed, so listeners get whatever the base
        // request produces.
        return super.parseNetworkResponse(response);
    }

}
