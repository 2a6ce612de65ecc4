/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public void setSinaSsoHandler(SinaSsoHandler handler) {
        setSsoHandler(handler);
    }

    public void supportQQPlatform(Activity activity, String targetUrl) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }
}
