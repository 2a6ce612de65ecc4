/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/** Keeps what is to be shared; no platform account is ever bound, so a post reports -101 (not authorised). */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMImage shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareMedia(UMImage media) {
        shareMedia = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, -101, new SocializeEntity());
    }

    /** The share board: with no bound account there is nothing to post to, which it says. */
    public void openShare(Activity activity, boolean forceLogin) {
        Toast.makeText(activity, "分享失败:没有授权", Toast.LENGTH_SHORT).show();
    }

    /** The user center: sign-in is not available here. */
    public void openUserCenter(Context context) {
    }
}
