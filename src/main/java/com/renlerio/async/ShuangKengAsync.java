/*
 * Sends a user's vote on an item, tag 1 or -1, to the server in the background. On success it
 * records the vote in the local database, then shows a toast and refreshes the two count labels.
 * The constructor captures the session id and the colours and backgrounds. doInBackground does the
 * network call and the database write off the main thread. onPostExecute applies the reply to the
 * views, and the JSON object returned from doInBackground is the only data passed between them.
 */
package com.renlerio.async;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.renlerio.database.DaoMaster;
import com.renlerio.database.DaoSession;
import com.renlerio.database.XiuMesg;
import com.renlerio.database.XiuMsgDao;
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

public class ShuangKengAsync extends AsyncTask<String, Object, JSONObject> {
    /**
     * These suffixes follow the server's error message: index 1 when tag is -1, index 0 otherwise.
     */
    public final String[] msg={"爽过了？","坑过了？"};

    private TextView dingTV;
    private TextView caiTV;
    private Context context;
    private int tag;
    private String sid;
    private int id;

    private int normalColor;
    private int normalBackground;
    private int checkedColor;
    private int checkBackground;

    public ShuangKengAsync(Context context,TextView dingTV,TextView caiTV,int id,int tag) {
        this.context = context;
        this.dingTV=dingTV;
        this.caiTV=caiTV;
        this.id=id;
        this.tag=tag;
        // The session id is read once here, so the request uses whatever sid was current at
        // construction.
        sid= UserManager.getInstance(context).getSid();
        normalColor = context.getResources().getColor(R.color.xiu_text_color_blue);
        checkedColor = context.getResources().getColor(R.color.rc_red);
        // These two fields hold drawable resource ids rather than colours and are passed to
        // setBackgroundResource.
        checkBackground = R.drawable.bg_xiu_btn_check;
        normalBackground = R.drawable.bg_xiu_btn;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        String url= GlobleVar.createXiuUrl("forum_ding");

        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("code", GlobleVar.getDeviceNumber(context)));
        body.add(new BasicNameValuePair("t", String.valueOf(tag)));
        body.add(new BasicNameValuePair("id", String.valueOf(id)));
        body.add(new BasicNameValuePair("sid", sid));

        // The reply is expected to wrap everything in a root object, whose status field decides
        // whether the vote is stored locally.
        String strResult = BaseActivity.connServerForResultByUrl(url, body);

        JSONObject root = null;
        JSONObject joRoot = null;
        try {
            root = new JSONObject(strResult);
            if (root != null) {
                joRoot = root.getJSONObject("root");
                if (joRoot != null && "success".equals(joRoot.optString("status"))) {
                    updateDB(context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is null when the reply is not JSON or has no root object, and onPostExecute reports
        // that as a data error.
        return joRoot;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result == null) {
            Toast.makeText(context.getApplicationContext(), "数据异常，稍后重试", Toast.LENGTH_SHORT).show();
        } else if (result.optString("status").equals("error")) {
            if (tag == -1) {
                Toast.makeText(context.getApplicationContext(), result.optString("msg") + msg[1], Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context.getApplicationContext(), result.optString("msg") + msg[0], Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
            // The counts come from the result array, index 0 for the first label and index 1 for
            // the second, and the labels change only while dingTV is on screen.
            if (dingTV != null && dingTV.isShown()) {
                dingTV.setText(Html.fromHtml("<b>爽" + result.optJSONArray("result").optInt(0) + "</b> "));
                caiTV.setText(Html.fromHtml("<b>坑" + result.optJSONArray("result").optInt(1) + "</b> "));
                setShuangKeng();
            }
        }
    }

    /**
     * Upserts the vote keyed by message id. With no matching row it inserts one holding the tag;
     * otherwise it rewrites the stored value only if it differs, so a stored 1 with a new tag of
     * -1 becomes -1. It runs on the background thread and closes the database at the end.
     */
    public void updateDB(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.
                DevOpenHelper(context, GlobleVar.DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        XiuMsgDao xiuDao = daoSession.getXiuDao();
        List<XiuMesg> dataDB = xiuDao.queryBuilder().where(XiuMsgDao.Properties.MsgId.eq(id + "")).list();
        if (dataDB.isEmpty()) {
            XiuMesg xiuMsg = new XiuMesg(null, id + "", tag + "");
            xiuDao.insert(xiuMsg);
        } else {
            // If several rows share the id, only the first one is checked and updated.
            XiuMesg xiuMsg = dataDB.get(0);
            if (!xiuMsg.getLike().equals(tag+"")){
                xiuMsg.setLike(tag + "");
                xiuDao.insertOrReplace(xiuMsg);
            }
        }
        db.close();
    }

    /**
     * Highlights the chosen label: tag 1 marks dingTV, tag -1 marks caiTV, and any other tag
     * resets both to the normal colour and background.
     */
    private void setShuangKeng(){
        switch (tag){
            case 1:// 爽
                dingTV.setTextColor(checkedColor);
                caiTV.setTextColor(normalColor);
                dingTV.setBackgroundResource(checkBackground);
                caiTV.setBackgroundResource(normalBackground);
                break;
            case -1:
                dingTV.setTextColor(normalColor);
                caiTV.setTextColor(checkedColor);
                dingTV.setBackgroundResource(normalBackground);
                caiTV.setBackgroundResource(checkBackground);
                break;
            default:
                dingTV.setBackgroundResource(normalBackground);
                caiTV.setBackgroundResource(normalBackground);
                dingTV.setTextColor(normalColor);
                caiTV.setTextColor(normalColor);
                break;
        }
    }

}
