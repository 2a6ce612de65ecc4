/*
 * Runs a profile edit screen for a signed-in user: gender, avatar, game server name (gameroom) and
 * game nickname. Once views are bound, init builds a server-picker dialog from the AppManager
 * server list, closes the screen if there is no session id, and otherwise loads the profile on a
 * background thread and fills the views on the UI thread, falling back to a cached copy in
 * preferences. An avatar taken from the album or camera is shown through the image loader, and its
 * path is kept in imgFilePath only after loading completes; save sends that path as an "imgFile"
 * parameter. Save posts every field to the "setting" endpoint and, on success, reloads game ids
 * and fetches the profile again. The progressDialog field is shared: each request shows it before
 * the background call and its completion method cancels it.
 */
package com.renlerio.jianling.activity.xiu;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.base.AppManager;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.player.ServerAdapter;
import com.renlerio.jianling.common.FileNameValuePair;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(8)
@EActivity
public class UserEditActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private static final String TAG = "UserInfo";
    /**
     * Request codes that onActivityResult uses to route results; the two values must stay
     * distinct.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;

    /**
     * Scales exactly, shows the xsfx drawable on an empty URI or a failed load, and rounds corners
     * with radius 10; it is used for both the server avatar and locally picked photos.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.xsfx)
            .showImageOnFail(R.drawable.xsfx)
            .displayer(new RoundedBitmapDisplayer(10)).build();
    @ViewById
    ImageView img_touxiang;
    @ViewById(R.id.tv_username)
    TextView txt_username;
    @ViewById
    ImageView img_gender;
    @ViewById
    RadioGroup rg_gender;
    @ViewById
    RadioButton rb_nan;
    @ViewById
    RadioButton rb_nv;
    @ViewById
    Button btn_fuwuqi;
    @ViewById
    EditText et_gameid;

    private Context context;

    private UserManager userManager;
    /**
     * 0 means female and any other value male; it is set from the profile response and the radio
     * listener, and read by displayGender and setUserInfo.
     */
    private int gender;
    /**
     * File the camera app was asked to write to; it must survive the round trip because
     * captureFromCameraResult reads the image from here, not from the result intent.
     */
    private String cameraOutputPath;
    /**
     * Avatar to upload; it is cleared when a pick starts and set only when the image loader
     * finishes showing the picked file, so a failed or cancelled load sends no image.
     */
    private String imgFilePath;
    /**
     * Server name sent on save; it comes from the profile response or from a tap in the server
     * list.
     */
    private String gameroom;
    /**
     * Shared by load and save: each shows a new dialog here and the matching complete method
     * cancels it.
     */
    private ProgressDialog progressDialog;

    private Button btn_dialog_negative;
    private View serverDialogView;
    private ListView lv_servers;
    /**
     * onItemClick indexes this array by list position, so it must be the same array handed to
     * serverAdapter.
     */
    private JSONArray servers;
    private ServerAdapter serverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so anonymous listeners and @Background methods can reach the activity.
        context = this;
        setView(R.layout.layout_activity_xiu_userinfo_edit,
                R.layout.titlebar_xiu_left_fanhui, 0,
                R.layout.titlebar_xiu_right_baocun);
        setTitleBar(null, "资料修改", null);
    }

    @AfterViews
    void init() {
        // Inflated once and reused: onCreateDialog installs this view whenever dialog 10000 is
        // created.
        serverDialogView = getLayoutInflater().inflate(
                R.layout.dialog_server_filter, null);
        lv_servers = (ListView) serverDialogView
                .findViewById(R.id.lv_calllog_history);
        lv_servers.setScrollingCacheEnabled(false);
        lv_servers.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        lv_servers.setScrollbarFadingEnabled(true);
        lv_servers.setOnItemClickListener(this);

        btn_dialog_negative = (Button) serverDialogView.findViewById(R.id.btn_dialog_negative);
        btn_dialog_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 10000 is the server picker used by showDialog and onCreateDialog.
                dismissDialog(10000);
            }
        });

        // A cached list is used directly; otherwise the adapter is set only when the async
        // response arrives, so the list stays empty until then, and a null response leaves it
        // without an adapter.
        JSONArray serverResult = AppManager.getInstance().getAllServersList();
        if (serverResult == null) {
            AppManager.getInstance().loadAllServers(
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                setServerAdapter(response.optJSONArray("server"));
                            }
                        }
                    });
        } else {
            setServerAdapter(serverResult);
        }

        userManager = UserManager.getInstance(context);
        // Without a session id the screen closes before the gender listener or profile request is
        // set up.
        if (TextUtils.isEmpty(userManager.getSid())) {
            finish();
        } else {

            displayGender();
            // Keeps gender in step with the checked button and clears the other button explicitly.
            rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_nan) {
                        gender = 1;
                        rb_nv.setChecked(false);
                    } else {
                        gender = 0;
                        rb_nan.setChecked(false);
                    }
                }
            });

            // Shown as cancelable before the background load; getUserInfoComplete cancels it.
            progressDialog = ProgressDialog.show(context, "", "正在读取用户信息...",
                    true, true);
            getUserInfo();
        }
    }

    /**
     * Replaces both the array and the adapter together so positions in onItemClick match the rows
     * shown.
     */
    private void setServerAdapter(JSONArray result) {
        servers = result;
        serverAdapter = new ServerAdapter(this, servers);

        lv_servers.setAdapter(serverAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 10000 builds a dialog; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 10000:
                dialog = new Dialog(this, R.style.Dialog);
                dialog.setContentView(serverDialogView);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // List position maps straight to the array index; if the entry or its "name" is
            // missing the error is printed, nothing is changed, and the dialog still closes.
            JSONObject object = servers.getJSONObject(position);
            btn_fuwuqi.setText("服务器: " + object.getString("name"));
            gameroom = object.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissDialog(10000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own, then the result is still passed to super.
        if (requestCode == REQUEST_CODE_ALBUM) {
            selectPhotoFromAlbumResult(resultCode, data);
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            captureFromCameraResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.btn_fanhui)
    void btnFanhui() {
        finish();
    }

    @Click(R.id.btn_baocun)
    void btnBaocun() {
        // Show progress first; setUserInfoComplete cancels it after the background post.
        progressDialog = ProgressDialog.show(context, "", "正在提交...", true, true);
        setUserInfo();
    }

    @Click(R.id.btn_fuwuqi)
    void btnFuwuqi() {
        showDialog(10000);
    }

    /**
     * With no id given, AndroidAnnotations binds this by the method name, here to img_touxiang.
     */
    @Click
    void imgTouxiang() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择头像")
                .setItems(new String[]{"用户相册", "拍照", "取消"},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Index 2 ("取消") falls to default, so the list closes with no
                                // action.
                                switch (which) {
                                    case 0:
                                        // 相册
                                        selectPhotoFromAlbumIntent();
                                        break;
                                    case 1:
                                        // 照相机
                                        captureFromCameraIntent();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
        dialog.show();
    }

    /**
     * gender 0 shows the nv drawable and checks rb_nv, anything else shows nan and checks rb_nan;
     * checking a button also fires the change listener, which sets gender to the same value.
     */
    private void displayGender() {
        if (gender == 0) {
            img_gender.setImageResource(R.drawable.nv);
            rb_nv.setChecked(true);
        } else {
            img_gender.setImageResource(R.drawable.nan);
            rb_nan.setChecked(true);
        }
    }

    private void selectPhotoFromAlbumIntent() {
        // Cleared so a path from an earlier pick is not uploaded if this one fails.
        imgFilePath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    private void selectPhotoFromAlbumResult(int resultCode, Intent data) {
        // Only the presence of data is checked, not resultCode; with no data nothing changes and
        // imgFilePath stays null.
        if (data != null) {
            Uri originalUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};

            // Resolves the returned content URI to a file path through the DATA column; a null
            // cursor or missing column gives index -1.
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            // 不是媒体库给的图片时没有路径
            int column_index = cursor == null ? -1 : cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            // The index test short-circuits, so the cursor is not touched when it is null or lacks
            // the column.
            final String selectedPhotoPath = column_index < 0 || !cursor.moveToFirst() ? null : cursor.getString(column_index);
            if (TextUtils.isEmpty(selectedPhotoPath)) {
                // No usable path: it is only logged, and imgFilePath stays null, so save sends no
                // image.
                Log.i(TAG, "imgFilePath: " + imgFilePath);
            } else {
                imageLoader.displayImage("file://" + selectedPhotoPath, img_touxiang,
                        imageOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                imgFilePath = selectedPhotoPath;
                                Log.i(TAG, "onLoadingComplete, imgFilePath: "
                                        + imgFilePath);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View view) {

                            }
                        });
            }
        }
    }

    private void captureFromCameraIntent() {
        imgFilePath = null;
        // The image goes to the external cache when an SD card is reported, else to the internal
        // cache, in a file named capture_tmp_ plus the current millisecond count plus .jpg, so
        // each capture gets a fresh name.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有SD卡;
        if (GlobleVar.isSdcardInsert()) {
            cameraOutputPath = context.getExternalCacheDir().getPath();
        } else {
            // 使用内存
            cameraOutputPath = context.getCacheDir().getPath();
        }
        cameraOutputPath = cameraOutputPath + File.separator
                + "capture_tmp_" + System.currentTimeMillis() + ".jpg";
        Log.i(TAG, "cameraOutputPath: " + cameraOutputPath);
        File output = new File(cameraOutputPath);
        Uri uri = Uri.fromFile(output);
        // EXTRA_OUTPUT tells the camera app where to write, which is why the result is read from
        // cameraOutputPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void captureFromCameraResult(int resultCode, Intent data) {
        // A cancelled or failed capture returns here, leaving imgFilePath null from the intent
        // step.
        if (resultCode != RESULT_OK)
            return;
        imageLoader.displayImage("file://" + cameraOutputPath, img_touxiang,
                imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        imgFilePath = cameraOutputPath;
                        Log.i(TAG, "onLoadingComplete, imgFilePath: " + imgFilePath);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    @Background
    void getUserInfo() {
        // Preference key holding the last raw profile response that parsed, used when a later
        // request fails.
        final String PREF_KEY_USERINFO = "userinfo";
        String url = GlobleVar.createXiuUrl("user_info");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid", userManager.getSid()));
        // Blocking network call, allowed because @Background runs this off the UI thread.
        String strResult = connServerForResultByUrl(url, params);

        JSONObject jsonObject = null;
        try {
            // If the reply parses, the raw text is cached; if it does not, jsonObject stays null
            // and the cache below is tried.
            jsonObject = new JSONObject(strResult);

            if (jsonObject != null) {
                GlobleVar.setPref(context, PREF_KEY_USERINFO, strResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fallback to the cached reply; if that does not parse either, jsonObject stays null and
        // the UI shows the read error.
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject(GlobleVar.getPref(context,
                        PREF_KEY_USERINFO, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // @UiThread posts this to the main thread, where views may be touched.
        getUserInfoComplete(jsonObject);
    }

    @UiThread
    void getUserInfoComplete(JSONObject jsonObject) {
        progressDialog.cancel();
        Log.i(TAG, "getUserInfo result: " + jsonObject);

        String username = null;
        String icon = null;
        if (jsonObject != null) {
            JSONObject joRoot = jsonObject.optJSONObject("root");
            if (joRoot != null) {
                username = joRoot.optString("username");
                // Only the exact text "女" maps to 0; "男", a missing key or anything else maps to
                // 1.
                gender = "女".equals(joRoot.optString("gender")) ? 0 : 1;
                icon = joRoot.optString("icon");
                gameroom = joRoot.optString("gameroom");

                btn_fuwuqi.setText("服务器:" + joRoot.optString("gameroom"));
                et_gameid.setText(joRoot.optString("gamenick"));
            }
        }

        // An empty username covers a null object, a missing "root" and a missing field alike,
        // since optString returns an empty string for a missing key; all of these end in a toast
        // and finish.
        if (!TextUtils.isEmpty(username)) {
            txt_username.setText(username);
            displayGender();
            imageLoader.displayImage(icon, img_touxiang, imageOptions);
        } else {
            showToast("读取用户信息错误");
            finish();
        }
    }

    @Background
    void setUserInfo() {
        String url = GlobleVar.createXiuUrl("setting");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("gameroom", gameroom));
        // The game is fixed to "Lol"; the other fields come from the current view and field state.
        params.add(new BasicNameValuePair("game", "Lol"));
        params.add(new BasicNameValuePair("gamenick", et_gameid.getText()
                .toString()));

        params.add(new BasicNameValuePair("sid", userManager.getSid()));
        params.add(new BasicNameValuePair("code", GlobleVar
                .getDeviceNumber(context)));
        // Reverses the parse rule: 0 becomes "女" and any other value "男".
        params.add(new BasicNameValuePair("gender", gender == 0 ? "女" : "男"));

        // Present only when a picked or captured image finished loading in the avatar view.
        if (!TextUtils.isEmpty(imgFilePath)) {
            params.add(new FileNameValuePair("imgFile", imgFilePath));
        }
        String strResult = connServerForResultByUrl(url, params);

        // Stays null when the reply does not parse, which setUserInfoComplete reports as "提交失败".
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setUserInfoComplete(jsonObject);
    }

    @UiThread
    void setUserInfoComplete(JSONObject jsonObject) {
        progressDialog.cancel();
        Log.i(TAG, "setUserInfo result: " + jsonObject);
        if (jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject("root");
            if (result != null) {
                String status = result.optString("status");
                String msg = result.optString("msg");
                // On success the gender icon is refreshed, game ids reload in the background and
                // the profile is fetched again.
                if ("success".equals(status)) {
                    showToast(msg);
                    displayGender();
                    loadUserGameIDS();
                    getUserInfo();
                } else if ("error".equals(status)) {
                    showToast(result.optString("msg"));
                }
            }
        } else {
            showToast("提交失败");
        }
    }

    /**
     * Wraps loadGameIds so it runs off the UI thread.
     */
    @Background
    void loadUserGameIDS() {
        userManager.loadGameIds();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }
}
