/*
 * Toggles an item's favourite state on a background thread. It sends the device code, item id and
 * session id to the fav endpoint. On a success status it writes the new isfav flag into the first
 * JSONObject passed to execute. The UI thread then chooses a toast and, for replies without an
 * error status, swaps the heart icon and background according to tag.
 */
package com.renlerio.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FavAsync extends AsyncTask<JSONObject, Object, JSONObject> {
    private ImageView view;
    private Context context;
    /**
     * The sign of tag picks the direction: above zero gives isfav 0 and the plain heart, otherwise
     * isfav 1 and the checked heart.
     */
    private int tag;
    private String sid;
    private int id;

    public FavAsync(Context context, ImageView view, int id, int tag) {
        this.context = context;
        this.view = view;
        this.id = id;
        this.tag = tag;
        // The session id is read once here, so a login after construction does not affect this
        // task; an empty value is treated as not logged in.
        sid = UserManager.getInstance(context).getSid();
    }

    @Override
    protected JSONObject doInBackground(JSONObject... params) {


        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("code", GlobleVar.getDeviceNumber(context)));
        body.add(new BasicNameValuePair("fid", String.valueOf(id)));
        body.add(new BasicNameValuePair("sid", sid));

        // Blocking network call, which is why it runs in doInBackground rather than on the UI
        // thread.
        String strResult = BaseActivity.connServerForResultByUrl(GlobleVar.createXiuUrl("fav"), body);
        JSONObject root = null;
        JSONObject joRoot = null;
        try {
            root = new JSONObject(strResult);
            if (root != null) {
                // getJSONObject throws when "root" is absent, leaving joRoot null, which
                // onPostExecute reports as a data error.
                joRoot = root.getJSONObject("root");
                if (joRoot != null && "success".equals(joRoot.optString("status"))) {
                    if (tag > 0) {
                        // Requires execute to be given at least one JSONObject; the caller's
                        // object is changed in place.
                        params[0].put("isfav", 0);
                    } else {
                        params[0].put("isfav", 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joRoot;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The login check comes first, so an empty sid shows the login message whatever the server
        // replied.
        if (TextUtils.isEmpty(sid)) {
            Toast.makeText(context.getApplicationContext(), "你还没有登录", Toast.LENGTH_SHORT).show();
        } else if (result == null) {
            Toast.makeText(context.getApplicationContext(), "数据异常，稍后重试", Toast.LENGTH_SHORT).show();
        } else if (result.optString("status").equals("error")) {
            Toast.makeText(context.getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
        } else {
            // Any status other than "error", not only "success", reaches this branch and updates
            // the icon.
            Toast.makeText(context.getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
            // Skips views that are no longer shown, since the task can finish after the screen has
            // changed.
            if (view != null && view.isShown()) {
                if (tag > 0) {
                    view.setImageResource(R.drawable.xin);
                    view.setBackgroundResource(R.drawable.bg_xiu_btn);
                } else {
                    view.setImageResource(R.drawable.ic_xin_checked);
                    view.setBackgroundResource(R.drawable.bg_btn_frame_red);
                }
            }
        }
    }
}
