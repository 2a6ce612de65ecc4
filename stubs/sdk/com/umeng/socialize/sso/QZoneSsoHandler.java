/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity) {
        super(5657);
    }
}
