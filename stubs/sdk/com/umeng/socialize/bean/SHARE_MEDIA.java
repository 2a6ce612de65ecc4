/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, SINA, RENREN
}
