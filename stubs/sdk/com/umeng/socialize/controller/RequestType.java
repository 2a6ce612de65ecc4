/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
