/*
 * Builds a text post with optional photos and sends it to the "tougao" endpoint under a category
 * id (cid). Photos come from a "photo" intent extra, the album picker or the camera. Each picked
 * photo becomes a tappable thumbnail in photosLL, and its plain file path goes into imagePathList;
 * tapping a thumbnail removes both. On confirm, the text is checked and cid is set, from a
 * category dialog or fixed in report mode. tougaoPrepare then either posts directly through
 * tougaoSubmit or runs uploadPhotos, which uploads each photo alone before posting with the
 * collected ids. Either path ends on the UI thread in tougaoComplete or result_uploadPhotos, which
 * cancel the shared progress dialog.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.fragment.ReviewEmojiFragment;
import com.renlerio.jianling.common.DipUtils;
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

@EActivity
public class TougaoActivity extends BaseActivity implements
        ReviewEmojiFragment.OnEmojiItemClickListener {
    @ViewById(R.id.et_content)
    EditText et_content;
    @ViewById(R.id.img_zhaopian)
    ImageView img_zhaopian;
    @ViewById(R.id.layout_zhaopian)
    View layout_zhaopian;
    @ViewById(R.id.tougao_photos_LL)
    LinearLayout photosLL;

    private UserManager userManager;
    /**
     * Holds the path from the "photo" extra; starting the album picker or the camera clears it.
     */
    private String imgFilePath;

    private ProgressDialog progressDialog;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Kept across the camera round trip, because the capture result is read from this path rather
     * than from the result intent.
     */
    private String cameraOutputPath;
    /**
     * Read from the "TAG" extra; when true, the category dialog is skipped and cid is fixed at 5.
     */
    private boolean isReport = false;

    /**
     * Indexes 0 to 3 map to a cid in btnQueding; the last item falls into the default branch and
     * posts nothing.
     */
    private String[] touGaoItems = {"讨论区", "真人秀", "捏人", "站务区", "取消"};

    private Context context;
    private List<String> imagePathList;

    private int cid;

    /**
     * Decodes at a reduced power-of-two sample size and shows the same placeholder while loading,
     * for an empty URI and on failure.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showStubImage(R.drawable.ic_photograph_normal)
            .showImageForEmptyUri(R.drawable.ic_photograph_normal)
            .showImageOnFail(R.drawable.ic_photograph_normal).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setView(R.layout.layout_activity_xiu_fabu, R.layout.titlebar_xiu_left_off, 0,
                R.layout.titlebar_xiu_right_queding, false);

        setTitleBar(null, "秀秀爽", null);
        img_zhaopian.setVisibility(View.VISIBLE);

        // Relies on the layout containing a fragment tagged "emoji"; the fragment and its toggle
        // are hidden, so emoji input is unused here.
        Fragment emojiFragment = getSupportFragmentManager().findFragmentByTag("emoji");
        getSupportFragmentManager().beginTransaction().hide(emojiFragment).commit();
        findViewById(R.id.review_emoji_checkedbox).setVisibility(View.GONE);
    }

    @AfterViews
    void init() {
        userManager = UserManager.getInstance(context);
        // Without a session id the login screen is opened, but this activity is not finished and
        // stays underneath.
        if (TextUtils.isEmpty(userManager.getSid())) {
            showToast("请登录后操作");
            startActivity(new Intent(context, LoginActivity_.class));
        }

        isReport = getIntent().getBooleanExtra("TAG", false);// 判断是否是举报
        if (isReport) {
            setTitleBar(null, "举报", null);
        }

        // The extra photo is shown in img_zhaopian and added to the upload list, but it gets no
        // thumbnail in photosLL, so it cannot be removed by tapping.
        if (getIntent().hasExtra("photo")) {
            imgFilePath = getIntent().getStringExtra("photo");
            imageLoader.displayImage("file://" + imgFilePath, img_zhaopian);
            if (imagePathList == null) {
                imagePathList = new ArrayList<String>();
            }
            imagePathList.add(imgFilePath);
        }
        et_content.setHint(R.string.tougao_content_hint);
        layout_zhaopian.setVisibility(View.VISIBLE);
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
        // The request codes differ, so at most one of these handlers runs for a given result.
        if (requestCode == REQUEST_CODE_ALBUM) {
            selectPhotoFromAlbumResult(resultCode, data);
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            captureFromCameraResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Click(R.id.btn_off)
    void btnOff() {
        finish();
    }

    @Click(R.id.btn_queding)
    void btnQueding() {
        if (checkForm()) {
            if (isReport) {
                cid = 5;
                tougaoPrepare();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择分类")
                        .setItems(touGaoItems, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Example: picking the third item (which == 2) sets cid to 10
                                // before posting.
                                switch (which) {
                                    case 0:
                                        cid = 1;
                                        tougaoPrepare();
                                        break;
                                    case 1:
                                        cid = 2;
                                        tougaoPrepare();
                                        break;
                                    case 2:
                                        cid = 10;
                                        tougaoPrepare();
                                        break;
                                    case 3:
                                        cid = 5;
                                        tougaoPrepare();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
                dialog.show();
            }
        }
    }

    @Click(R.id.img_zhaopian)
    void btnZhaopian() {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择图片")
                .setItems(new String[]{"用户相册", "拍照", "取消"},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        selectPhotoFromAlbumIntent();
                                        break;
                                    case 1:
                                        captureFromCameraIntent();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).create();
        dialog.show();
    }

    private void selectPhotoFromAlbumIntent() {
        imgFilePath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    private void selectPhotoFromAlbumResult(int resultCode, Intent data) {
        // Cancelling the picker returns null data, so nothing is added; resultCode itself is not
        // consulted.
        if (data != null) {
            Uri originalUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            // 不是媒体库给的图片时没有路径
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // With no DATA column or an empty cursor, the path is null and the picked image is
            // only logged, not shown or uploaded.
            String selectedPhotoPath = column_index < 0 || !cursor.moveToFirst() ? null : cursor.getString(column_index);
            if (TextUtils.isEmpty(selectedPhotoPath)) {
                Log.i("photo_select", "imgFilePath: " + imgFilePath);
            } else {
                showPhotos(selectedPhotoPath);
            }
        }
    }

    private void captureFromCameraIntent() {
        imgFilePath = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (GlobleVar.isSdcardInsert()) {
            // Uses the external cache directory when the SD card check passes, otherwise internal
            // cache.
            cameraOutputPath = context.getExternalCacheDir().getPath();
        } else {
            cameraOutputPath = context.getCacheDir().getPath();
        }
        // Produces a path like <cacheDir>/capture_tmp_<millis>.jpg, so repeated captures do not
        // overwrite each other.
        cameraOutputPath += File.separator + "capture_tmp_" + System.currentTimeMillis()
                + ".jpg";
        File output = new File(cameraOutputPath);
        Uri uri = Uri.fromFile(output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void captureFromCameraResult(int resultCode, Intent data) {
        // Only a successful capture adds a thumbnail; after a cancel the file at cameraOutputPath
        // is ignored.
        if (resultCode == RESULT_OK)
            showPhotos(cameraOutputPath);
    }

    void tougaoPrepare() {
        // Shown before either branch; each path ends in a UI-thread method that cancels it if it
        // is still showing.
        progressDialog = ProgressDialog.show(context, "", "正在提交...", true, true);
        // With photos queued, uploadPhotos makes the final post itself; otherwise the post goes
        // out with no picids.
        if (imagePathList != null && !imagePathList.isEmpty()) {
            uploadPhotos();
        } else {
            tougaoSubmit(null);
        }
    }

    @Background
    void tougaoSubmit(JSONArray photosID) {
        String url = GlobleVar.createXiuUrl("tougao");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid", userManager.getSid()));
        params.add(new BasicNameValuePair("code", GlobleVar.getDeviceNumber(context)));
        params.add(new BasicNameValuePair("content", et_content.getText().toString()));
        params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
        params.add(new BasicNameValuePair("game", "Bns"));
        if (photosID != null) {
            // Concatenation uses the JSONArray's JSON text, for example ["7","9"].
            params.add(new BasicNameValuePair("picids", "" + photosID));
        }

        String strResult = connServerForResultByUrl(url, params);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tougaoComplete(jsonObject);
    }

    @UiThread
    void tougaoComplete(JSONObject jsonObject) {
        // The dialog is cancelable and result_uploadPhotos may already have cancelled it, hence
        // the showing check.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject("root");
            if (result != null) {
                String status = result.optString("status");
                String msg = result.optString("msg");

                if ("success".equals(status)) {
                    showToast(msg);
                    // Clears the pending paths before closing the screen.
                    if (imagePathList != null && !imagePathList.isEmpty()) {
                        imagePathList.clear();
                    }
                    finish();
                } else if ("error".equals(status)) {
                    showToast(result.optString("msg"));
                } else {
                    showToast("提交失败");
                }
            }
        } else {
            showToast("提交失败");
        }
    }

    /**
     * Only the text is required; photos are optional.
     */
    private boolean checkForm() {
        boolean flag = false;
        if (TextUtils.isEmpty(et_content.getText())) {
            showToast("请填写内容");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onEmojiSelected(int photoID, String tag) {

    }

    /**
     * Adds the thumbnail to photosLL and its path to imagePathList only in onLoadingComplete, so a
     * failed load leaves neither.
     */
    private void showPhotos(String photoPath) {
        ImageView image = new ImageView(this);
        if (imagePathList == null) {
            imagePathList = new ArrayList<String>();
        }
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the first list entry equal to the path stored in the view's tag, then
                // drops the view.
                imagePathList.remove(v.getTag());
                photosLL.removeView(v);
            }
        });
        // Caps the thumbnail width at 40 dp converted to pixels.
        image.setMaxWidth(DipUtils.dip2px(40));
        imageLoader.displayImage("file://" + photoPath, image, imageOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        photosLL.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        Log.d("imagePath", "" + imageUri);
                        imagePathList.add(imageUri.substring(7));
                        view.setTag(imageUri.substring(7));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Reuses one params list: index 0 holds sid, and index 1 holds the current image during each
     * upload to "forum_uppic". The first returned id of each upload is appended with a trailing
     * space. After the loop, the same list, holding only sid again, is extended with the post
     * fields and sent to "tougao".
     */
    @Background
    void uploadPhotos() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid", userManager.getSid()));
        StringBuilder photoIDStr = new StringBuilder();
        JSONObject obj = null;
        for (String imagePath : new ArrayList<String>(imagePathList)) { // 界面上还可能增删图片
            if (!TextUtils.isEmpty(imagePath)) {
                params.add(new FileNameValuePair("imgFile[]", imagePath));
                String strResult =
                        connServerForResultByUrl(GlobleVar.createXiuUrl("forum_uppic"), params);
                obj = null; // 不用上一张图片的结果
                try {
                    // Example: a reply {"root":{"ids":["7"]}} appends "7 ".
                    obj = new JSONObject(strResult).getJSONObject("root");
                    JSONArray picID = obj.getJSONArray("ids");
                    if (picID != null) {
                        if (!picID.isNull(0)) {
                            photoIDStr.append(picID.getString(0) + " ");
                        }
                    }
                } catch (JSONException e) {
                    // obj is null when the reply has no "root", or holds the root when "ids" was
                    // missing; result_uploadPhotos decides what follows, and this method makes no
                    // post.
                    result_uploadPhotos(obj);
                    e.printStackTrace();
                    return;
                }
                // Drops the file pair at index 1 so the next image is sent alone; empty paths skip
                // both the add and this removal.
                params.remove(1);
            }
        }
        String url = GlobleVar.createXiuUrl("tougao");
        params.add(new BasicNameValuePair("code", GlobleVar.getDeviceNumber(context)));
        params.add(new BasicNameValuePair("content", et_content.getText().toString()));
        params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
        params.add(new BasicNameValuePair("game", "Bns"));
        // Example: two uploads returning 7 and 9 send picids "7 9 ", trailing space included.
        if (photoIDStr != null && !TextUtils.isEmpty(photoIDStr)) {
            params.add(new BasicNameValuePair("picids", "" + photoIDStr));
        }

        // Same endpoint and fields as tougaoSubmit, so the reply is handled by the same
        // tougaoComplete.
        String strResult = connServerForResultByUrl(url, params);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tougaoComplete(jsonObject);
    }

    /**
     * Reached only from the parse-failure branch of uploadPhotos, with either null or the upload
     * reply's root object.
     */
    @UiThread
    void result_uploadPhotos(JSONObject result) {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (result == null) {
            showToast("收到错误数据，稍后重试");
        } else {
            String status = result.optString("status");
            if (TextUtils.equals("error", status)) {
                showToast(result.optString("msg", "收到错误数据，稍后重试"));
            } else {
                // A root without an "error" status posts through tougaoSubmit with its "ids"; a
                // missing array gives null, and the post goes out without picids.
                tougaoSubmit(result.optJSONArray("ids"));
            }
        }
    }

}
