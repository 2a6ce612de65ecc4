/*
 * Keeps the logged-in user's session and talks to the account server for login, profile and game
 * account lists. The session id (sid) is cached in a field and loaded lazily from preferences,
 * while the user id is read from preferences on every call. The synchronous methods (login,
 * loadUserInfo, loadGameIds) block on BaseActivity's HTTP helper and update global state such as
 * the icon and VIP flag. The listener variants queue Volley requests instead. Each one first calls
 * getSid(), which both guards against a logged-out user and loads the sid field that it then
 * sends.
 */
package com.renlerio.jianling.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.base.BaseRequest;
import com.renlerio.database.Account;
import com.renlerio.database.AccountDao;
import com.renlerio.database.DaoMaster;
import com.renlerio.database.DaoSession;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    private static final String PREF_KEY_UID = "uid";
    private static final String PREF_KEY_SID = "sid";//用户所有接口验证
    /**
     * Created once by getInstance without locking; later calls reuse the first context.
     */
    private static UserManager userManager;
    private Context context;
    /**
     * Static and shared by every request method; each one recreates it if it is null.
     */
    private static RequestQueue requestQueue;
    private String uid;
    private String sid;
    private JSONArray gameIds = null;
    private HashMap<String, String> mainGameIDMap;

    public static final String GameRoom = "gameRoom";
    public static final String GameServer = "gameServer";
    public static final String GameNick = "gameNick";

    /**
     * Building the queue here means getRequestQueue returns null until getInstance has run once.
     */
    private UserManager(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    public static UserManager getInstance(Context context) {
        if (userManager == null)
            userManager = new UserManager(context);
        return userManager;
    }

    /**
     * 如果sid为空，会重新从配置文件中获取sid
     */
    public String getSid() {
        // An empty cached value triggers a reload, so after logout the next call reads preferences
        // again, which were cleared.
        if (TextUtils.isEmpty(sid))
            sid = GlobleVar.getPref(context, PREF_KEY_SID, "");
        return sid;
    }

    public void setSid(String sid) {
        // An empty sid updates the field but leaves the stored preference untouched.
        if (!TextUtils.isEmpty(sid))
            GlobleVar.setPref(context, PREF_KEY_SID, sid);
        this.sid = sid;
    }

    private void clearSid() {
        GlobleVar.delPref(context, PREF_KEY_SID);
        sid = null;
    }

    public JSONObject login(String user, String pass) {
        JSONObject result = null;
        // Returns null without any network call when either field is empty.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            return result;
        }
        String requrl = GlobleVar.createXiuUrl("login");
        List<NameValuePair> entities = new ArrayList<NameValuePair>();
        entities.add(new BasicNameValuePair("username", user));
        entities.add(new BasicNameValuePair("password", pass));
        // Blocking call, so this must not run on the main thread.
        String strResult = BaseActivity.connServerForResultByUrl(requrl, entities);

        try {
            result = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            JSONObject body = result.optJSONObject("root");
            if (body != null) {
                String status = body.optString("status");
                // Session, icon and VIP flag change only when root.status is "success"; otherwise
                // the parsed reply is returned unchanged.
                if ("success".equals(status)) {
                    setSid(body.optString(PREF_KEY_SID));
                    setUid(body.optString(PREF_KEY_UID));
                    LoLApplication.userIcon = body.optString("ico","");
                    // Any value other than "0" counts as VIP, and a missing value counts as "0".
                    if (body.optString("isvip", "0").equals("0")) {
                        GlobleVar.isVip = false;
                    } else {
                        GlobleVar.isVip = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Clears both stored ids and the cached game account data, so every getSid-guarded method
     * stops sending requests.
     */
    public void logout() {
        clearUid();
        clearSid();
        LoLApplication.userMesgCount = 0;
        mainGameIDMap = null;
        gameIds = null;
    }

    /**
     * Reads preferences each time and ignores the uid field, so it returns "" when no user id is
     * stored.
     */
    public String getUid() {
        return GlobleVar.getPref(context, PREF_KEY_UID, "");
    }

    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid))
            GlobleVar.setPref(context, PREF_KEY_UID, uid);
        this.uid = uid;
    }

    private void clearUid() {
        GlobleVar.delPref(context, PREF_KEY_UID);
        uid = null;
    }

    /**
     * Keeps one row per user: the first existing row for the current uid is deleted before the new
     * one is inserted.
     */
    private boolean saveAccounts(Account account) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, GlobleVar.DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        AccountDao accountDao = daoSession.getAccountDao();
        List<Account> list = accountDao.queryBuilder().where(AccountDao.Properties.UId.eq(getUid())).list();
        Log.d("list<account>_size", list.size() + "");
        if (!list.isEmpty()) {
            accountDao.delete(list.get(0));
        }
        // greenDAO insert returns the new row id, so a negative value is treated as failure.
        long result = accountDao.insert(account);
        boolean success = result >= 0;
        if (!success) {
            Log.e("USERManager", "inser failed");
        }
        // Closing the helper also closes the database opened above.
        helper.close();
        return success;

    }

    public void loadUserInfo() {
        // Only fetches when a session exists; a reply without a root object is caught as a
        // JSONException and nothing is saved.
        if (!TextUtils.isEmpty(userManager.getSid())) {
            String requrl = GlobleVar.createXiuUrl("user_info?sid=" + getSid());
            String strResult = BaseActivity.connServerForResultByUrl(requrl);
            JSONObject result;
            try {
                result = new JSONObject(strResult);
                JSONObject data = result.getJSONObject("root");
                LoLApplication.userIcon = data.optString("icon");
                if (TextUtils.equals("0", data.optString("isvip", "0"))) {
                    GlobleVar.isVip = false;
                } else {
                    GlobleVar.isVip = true;
                }
                // The whole root object is stored as text alongside the uid and sid.
                Account account = new Account(null, data.optString("uid"), getSid(), data + "");
                saveAccounts(account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous profile fetch; the result goes to the listeners and no global state is changed
     * here.
     */
    public void loadUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        //用户没有登录
        if (TextUtils.isEmpty(getSid()))
            return;

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // Uses the sid field directly, which the getSid call above has already filled.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GlobleVar.createXiuUrl("user_info?sid=" + sid), (JSONObject) null, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
        // start is called after every add; the queue starts its workers if they are not already
        // running.
        requestQueue.start();
    }

    /**
     * Blocking fetch of the game account list; it returns null when logged out, on a parse error,
     * or when the list is missing or empty.
     */
    public JSONArray loadGameIds() {
        JSONArray result = null;
        //用户不为空
        if (!TextUtils.isEmpty(getSid())) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("sid", sid));
            params.add(new BasicNameValuePair("game", ""));
            String strResult = BaseActivity.connServerForResultByUrl(GlobleVar.createXiuUrl("/game_account/?game=Bns"), params);
            try {
                result = new JSONObject(strResult).getJSONObject("root").optJSONArray("game");
                if (result == null || result.length() == 0)
                    result = null;

            } catch (JSONException e) {
                result = null;
                e.printStackTrace();
            }
            // The cache is overwritten, including with null, only when a session exists.
            gameIds = result;
        }
        return result;
    }

    public JSONArray getGameIds() {
        return gameIds;
    }

    /**
     * Posts the sid argument rather than the cached field; the cached session only serves as the
     * logged-in guard.
     */
    public void addGameID(String sid, String gameRoom, String gameNick, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (TextUtils.isEmpty(getSid()))
            return;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game", "");
        params.put("gameroom", gameRoom);
        params.put("sid", sid);
        params.put("gamenick", gameNick);

        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.POST, GlobleVar.createXiuUrl("game_add_account"), params, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }

    public void loadGameIds(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        //用户没有登录
        if (TextUtils.isEmpty(getSid()))
            return;

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("game", "");
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.POST, GlobleVar.createXiuUrl("/game_account/?game=Bns"), params, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }

    /**
     * Marks the account with id gameServer as current on the server; the reply goes only to the
     * listeners.
     */
    public void setMainGameAccount(String gameServer, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (TextUtils.isEmpty(getSid()))
            return;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("id", gameServer);
        params.put("game", "");
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.POST, GlobleVar.createXiuUrl("game_current_account"), params, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }

    public void deleteGameID(String gameServer, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Also returns at once when no account id is given.
        if (TextUtils.isEmpty(gameServer) || TextUtils.isEmpty(getSid()))
            return;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("id", gameServer);
        params.put("game", "");
        BaseRequest jsonObjectRequest = new BaseRequest(Request.Method.POST, GlobleVar.createXiuUrl("game_remove_account"), params, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }

    /**
     * Static access to the shared queue; it is null before the first getInstance.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

}
