/*
 * Shows either one full-size image or a swipeable set of images, with buttons to save the image on
 * screen to a folder and to share it. onCreate inflates the layout and calls initData, which reads
 * the "photoURL" and "photosArray" extras; a non-empty single URL takes priority, otherwise the
 * JSON array switches the screen to a pager whose pages each load their own "pic" URL. Save and
 * share both take the URL from the pager's current page first and fall back to the single URL.
 * Saving copies the image loader's disk-cache file instead of downloading again, and sharing hands
 * the URL to the social share service, whose login results return through onActivityResult.
 */
package com.renlerio.jianling.activity.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.base.LOLConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.support.photoView.HackyViewPager;
import com.support.photoView.PhotoView;
import com.support.photoView.PhotoViewAttacher;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoActivity extends Activity implements View.OnClickListener {

    /**
     * Single-image view; hidden in pager mode so only the pager is visible.
     */
    private PhotoView iv;
    /**
     * Value of the "photoURL" extra; when it is null or empty and an array extra exists, pager
     * mode is used instead.
     */
    private String url;
    /**
     * Set only while a single image is loading; every callback and onDestroy check it for null and
     * showing before dismissing.
     */
    private ProgressDialog pd;
    private PhotoViewAttacher mAttacher;
    /**
     * Each element is an object whose "pic" string is an image URL; the pager page index equals
     * the array index.
     */
    private JSONArray photosArray;
    /**
     * Assigned only in pager mode and otherwise stays null, which onClick uses to skip the
     * per-page URL lookup.
     */
    private HackyViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * One share service instance for the activity; goShare configures it on every tap and
     * onActivityResult asks it for the login handler.
     */
    final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share",
                    RequestType.SOCIAL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        iv = (PhotoView) findViewById(R.id.photo_iv);
        findViewById(R.id.photo_save).setOnClickListener(this);
        findViewById(R.id.photo_share).setOnClickListener(this);
        findViewById(R.id.head_goback).setOnClickListener(this);
        // Must run before the url check below because it sets url; it may also finish the activity
        // on malformed JSON.
        initData();
        // Only single-image mode loads into iv here; pager pages load their own images in
        // instantiateItem.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, iv,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Indeterminate dialog kept in pd so the completion, failure and
                            // cancel callbacks can close it.
                            pd = ProgressDialog.show(PhotoActivity.this, null,
                                    "正在加载大图...", true);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The toast uses the application context, so it can still show after
                            // this activity has finished.
                            PhotoActivity.this.finish();
                            Toast.makeText(PhotoActivity.this
                                    .getApplicationContext(), "加载失败...稍后在试试",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                View view) {
                            // A cancelled load is handled like a failure: close the dialog, toast,
                            // and leave the screen.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Toast.makeText(PhotoActivity.this
                                    .getApplicationContext(), "加载失败...稍后在试试",
                                    Toast.LENGTH_SHORT).show();
                            PhotoActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        if (mAttacher != null)
            mAttacher.cleanup();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Resolved from the visible page; with three photos and page 1 on screen this is element
        // 1's "pic". Stays null without a pager.
        String photoUrl = null;
        if (photosArray != null && photosArray.length() != 0
                && viewPager != null) {
            photoUrl = photosArray
                    .optJSONObject(viewPager.getCurrentItem()).optString("pic");
        }
        switch (v.getId()) {
            case R.id.head_goback:
                finish();
                break;
            case R.id.photo_save:
                // Falls back to url when there is no pager or the current page has no "pic" value.
                if (!TextUtils.isEmpty(photoUrl)) {
                    savePic(photoUrl);
                } else {
                    savePic(url);
                }
                break;
            case R.id.photo_share:
                if (!TextUtils.isEmpty(photoUrl)) {
                    goShare(this, "", photoUrl);
                } else {
                    goShare(this, "", url);
                }
                break;
            default:
                break;
        }
    }

    // 分享
    public void goShare(Activity activity, String content,
            String imageURL) {
        // 设置新浪SSO handler
        mController.getConfig().setSinaSsoHandler(
                new SinaSsoHandler());
        // 设置腾讯微博SSO handler
        mController.getConfig().setSsoHandler(
                new TencentWBSsoHandler());
        // 设置QQ空间SSO handler
        mController.getConfig().supportQQPlatform(activity,
                "http://x.app.example/");
        // Handlers are registered again on each share tap because mController is kept for the
        // activity's lifetime.
        mController.getConfig().setSsoHandler(
                new QZoneSsoHandler(activity));
        // Share text is the caller's content followed by a string resource; onClick passes "", so
        // only the resource text is shared.
        mController.setShareContent(content
                + getString(R.string.news_share_content));
        // Image media is attached only when a URL is given.
        if (!TextUtils.isEmpty(imageURL)) {
            mController.setShareMedia(new UMImage(activity,
                    imageURL));
        }
        // Opens the share panel with the content configured above.
        mController.openShare(activity, false);
    }

    // 保存图片
    private void savePic(String photoUrl) {
        //        本身采用的imageLoader，直接查找就可以
        if (!TextUtils.isEmpty(photoUrl)) {
            // Looks up the file the image loader already cached for this URL, so no network
            // request is made.
            File cachedFile = DiscCacheUtil.findInCache(
                    photoUrl,
                    ImageLoader.getInstance().getDiscCache());
            // Null when the image is not in the disk cache yet, for example while it is still
            // loading; saving then does nothing and shows no message.
            if (cachedFile == null) {
                return;
            }
            String path = cachedFile.getAbsolutePath();
            // A return of 0 from copyFile counts as success; any other value shows no message.
            if (FileUtil.copyFile(path, LOLConstants.PHOTO_PATH) == 0) {//保存图片成功
                Toast toast = Toast.makeText(PhotoActivity.this,
                        "图片成功保存在内存卡的XiuShuang_JL/photo文件夹里", Toast.LENGTH_SHORT);
                // Created as short, then lengthened, so the success toast stays longer and is
                // centered on screen.
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes a platform login result back to the handler registered for this request code;
        // null when the result came from elsewhere.
        UMSsoHandler ssoHandler = mController
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode,
                    data);
        }
    }

    private void initData() {
        url = getIntent().getStringExtra("photoURL");
        String photoArray = getIntent().getStringExtra(
                "photosArray");
        // Pager mode only when no single URL was passed and the array extra is present; if both
        // are missing nothing is loaded.
        if (TextUtils.isEmpty(url) && photoArray != null) {
            try {
                // Parsing can throw, which shows an error toast and closes the screen.
                photosArray = new JSONArray(photoArray);
                viewPager = (HackyViewPager)
                        findViewById(R.id.photo_viewpager);
                viewPager.setVisibility(View.VISIBLE);
                // Hides the single view so the pager fills the screen.
                iv.setVisibility(View.GONE);
                showPhotos(photosArray, viewPager);
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(),
                        "出现数据错误！！稍后重试", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    private void showPhotos(final JSONArray photoArray,
            ViewPager viewpager) {
        pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public int getCount() {
                // Page count equals the array length; the array is captured final, so the count
                // stays fixed for this adapter.
                return photoArray.length();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                    Object object) {
                // Pages removed here are rebuilt by instantiateItem when swiped back into range.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh zoomable view per page; a missing "pic" gives an empty string to the
                // loader.
                PhotoView photoView = new PhotoView(
                        PhotoActivity.this);
                ImageLoader.getInstance().displayImage(
                        photoArray.optJSONObject(position).optString(
                                "pic"),
                        photoView);
                // Added at full size; returning the same view makes isViewFromObject match it.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }
        };
        viewpager.setAdapter(pagerAdapter);
    }

}
