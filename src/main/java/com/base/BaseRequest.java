package com.base;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 返回 JSONObject 的请求，map 中的参数作为表单提交
 */
public class BaseRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> map;

    public BaseRequest(int method, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.map = params;
    }

    public BaseRequest(int method, String url,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, new HashMap<String, String>(), listener, errorListener);
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    protected Map<String, String> getParams() {
        return map;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null)
            listener.onResponse(response);
    }
}
