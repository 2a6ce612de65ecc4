/*
 * Runs the sign-up screen: it collects account fields, a gender choice and a game server, checks
 * that the fields are filled, then posts them to the "register" endpoint. The server list comes
 * from the AppManager cache, or is loaded asynchronously when the cache is empty, and is shown in
 * a reusable dialog whose item clicks set gameroom. registerPrepare shows a progress dialog and
 * hands off to registerSubmit, which runs on a background thread and passes the parsed reply to
 * registerComplete on the UI thread. A success reply stores the sid, uid, VIP flag and icon, then
 * closes the screen.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.AppManager;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.ServerAdapter;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class RegisterActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        Response.ErrorListener {
    @ViewById(R.id.rb_nan)
    RadioButton rb_nan;
    @ViewById(R.id.rb_nv)
    RadioButton rb_nv;
    @ViewById(R.id.rg_gender)
    RadioGroup rg_gender;

    @ViewById(R.id.et_user)
    EditText et_username;
    @ViewById(R.id.et_pass)
    EditText et_password;
    @ViewById(R.id.et_gameid)
    EditText et_gamenick;
    @ViewById(R.id.et_email)
    EditText et_email;

    @ViewById(R.id.tv_gameroom)
    TextView tv_gameroom;

    /**
     * Created in registerPrepare before registerSubmit starts, so registerComplete, which is
     * reached only through that path, can cancel it without a null check.
     */
    private ProgressDialog progressDialog;
    private static final String TAG = "Register";
    private View dialog_calllog_history;
    private ListView lv_calllog_history;
    private Button btn_dialog_negative;
    private ServerAdapter serverAdapter;
    /**
     * The same array that backs serverAdapter; onItemClick indexes it by list position, so it must
     * stay in step with what setServerAdapter was last given.
     */
    private JSONArray servers;
    private Context context;
    /**
     * Defaults to the value that the rb_nv branch of the gender listener assigns, so an untouched
     * form sends that value.
     */
    private String gender = "女";
    /**
     * Null until a server row is clicked; checkForm refuses to submit while it is empty.
     */
    private String gameroom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setView(R.layout.layout_activity_xiu_reg, R.layout.titlebar_xiu_left_fanhui, 0, 0, false);

        setTitleBar(null, "注册", null);
    }

    @AfterViews
    void init() {
        // Inflated once with no parent and kept, so the same view, list and listeners serve as the
        // content of dialog 10000 every time it is shown.
        dialog_calllog_history = getLayoutInflater().inflate(R.layout.dialog_server_filter,
                null);
        lv_calllog_history = (ListView) dialog_calllog_history
                .findViewById(R.id.lv_calllog_history);
        lv_calllog_history.setScrollingCacheEnabled(false);
        lv_calllog_history.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        lv_calllog_history.setScrollbarFadingEnabled(true);
        lv_calllog_history.setOnItemClickListener(this);

        btn_dialog_negative = (Button) dialog_calllog_history
                .findViewById(R.id.btn_dialog_negative);
        // The button uses this activity as its click listener, and the checkOtherClick override is
        // where it is matched.
        btn_dialog_negative.setOnClickListener(this);

        servers = AppManager.getInstance().getAllServersList();
        // On a cache miss the list has no adapter until the load returns, so a dialog opened
        // before then shows an empty list.
        if (servers == null) {
            AppManager.getInstance().loadAllServers(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Replaces servers with the loaded array so that onItemClick reads the same
                    // data the adapter displays.
                    servers = response.optJSONArray("server");
                    setServerAdapter(servers);
                }
            });
        } else {
            setServerAdapter(servers);
        }

        // Keeps the two radio buttons exclusive by hand and keeps gender in step; any id other
        // than rb_nan, including -1 when the group is cleared, selects the rb_nv value.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_nan) {
                    gender = "男";
                    rb_nv.setChecked(false);
                } else {
                    gender = "女";
                    rb_nan.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Click(R.id.btn_fanhui)
    void btnFanhui() {
        finish();
    }

    @Click(R.id.btn_reg)
    void btnReg() {
        registerPrepare();
    }

    @Click(R.id.rl_gameroom)
    void btnShowDialog() {
        // Managed dialog: the first call builds it through onCreateDialog, and later calls reuse
        // the same instance.
        showDialog(10000);
    }

    @Override
    protected void checkOtherClick(View sender) {
        if (sender == btn_dialog_negative) {
            dismissDialog(10000);
        }
    }

    private void setServerAdapter(JSONArray result) {
        serverAdapter = new ServerAdapter(RegisterActivity.this, result);
        lv_calllog_history.setAdapter(serverAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 10000 yields null, so no dialog is built.
        Dialog dialog = null;
        switch (id) {
            case 10000:
                dialog = new Dialog(this, R.style.Dialog);
                dialog.setContentView(dialog_calllog_history);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list position is used directly as the array index; a missing "server" or "name"
            // key throws, is caught, and the dialog is still dismissed afterwards.
            JSONObject object = servers.getJSONObject(position);
            // Example: {"server":"S1","name":"N1"} shows "[S1] N1" and stores "N1" as gameroom.
            tv_gameroom.setText("[" + object.getString("server") + "] "
                    + object.getString("name"));
            gameroom = object.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog(10000);
    }

    void registerPrepare() {
        if (checkForm()) {
            // The dialog is cancelable, so the user can close it, but the background submit still
            // runs and registerComplete still follows.
            progressDialog = ProgressDialog.show(context, "", "正在提交...", true,
                    true);
            registerSubmit();
        }
    }

    @Background
    void registerSubmit() {
        String url = GlobleVar.createXiuUrl("register");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", et_username.getText().toString()));
        params.add(new BasicNameValuePair("password", et_password.getText().toString()));
        params.add(new BasicNameValuePair("email", et_email.getText().toString()));
        params.add(new BasicNameValuePair("gameroom", gameroom));
        params.add(new BasicNameValuePair("gamenick", et_gamenick.getText().toString()));
        params.add(new BasicNameValuePair("gender", gender));

        // A reply that does not parse leaves jsonObject null, which registerComplete reports as
        // the generic failure toast.
        String strResult = connServerForResultByUrl(url, params);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registerComplete(jsonObject);
    }

    @UiThread
    void registerComplete(JSONObject jsonObject) {
        progressDialog.cancel();
        // the response carries the session id, so only its presence is logged
        Log.i(TAG, "register: " + (jsonObject != null ? "received" : "null"));
        if (jsonObject != null) {
            // Expects a reply shaped like
            // {"root":{"status":...,"msg":...,"sid":...,"uid":...,"isvip":...,"ico":...}}; when
            // "root" is absent no toast is shown.
            JSONObject result = jsonObject.optJSONObject("root");
            if (result != null) {
                String status = result.optString("status");
                if ("success".equals(status)) {
                    showToast(result.optString("msg"));
                    UserManager.getInstance(this).setSid(result.optString("sid"));
                    UserManager.getInstance(this).setUid(result.optString("uid"));
                    // A missing "isvip" defaults to "0" and gives false; any other value, such as
                    // "1", gives true.
                    if (result.optString("isvip", "0").equals("0")) {
                        GlobleVar.isVip = false;
                    } else {
                        GlobleVar.isVip = true;
                    }
                    LoLApplication.userIcon = result.optString("ico", "");
                    // Closes the screen only after the session id, user id, VIP flag and icon have
                    // been stored.
                    finish();
                } else if ("error".equals(status)) {
                    showToast(result.optString("msg"));
                } else {
                    showToast(R.string.login_result_fail);
                }
            }
        } else {
            showToast(R.string.login_result_fail);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Checks the fields in screen order and stops at the first empty one, so only one toast
     * appears; the game server needs both the label text and the stored gameroom.
     */
    private boolean checkForm() {
        boolean flag = false;
        if (TextUtils.isEmpty(et_username.getText())) {
            showToast(R.string.login_username_empty);
        } else if (TextUtils.isEmpty(et_password.getText())) {
            showToast(R.string.login_password_empty);
        } else if (TextUtils.isEmpty(tv_gameroom.getText())
                || TextUtils.isEmpty(gameroom)) {
            showToast(R.string.reg_gameroom_empty);
        } else if (TextUtils.isEmpty(et_gamenick.getText())) {
            showToast(R.string.reg_gamenick_empty);
        } else if (TextUtils.isEmpty(et_email.getText())) {
            showToast(R.string.reg_email_empty);
        } else {
            flag = true;
        }
        return flag;
    }
}
