/* Stand-in for the Umeng app wall (newxp), which cannot be had: it lists no apps. */
package com.umeng.newxp.controller;

import android.view.View;

public class XpListenersCenter {
    public enum FitType {
        OPEN, DOWNLOAD, BROWSE, PHONE, NEW
    }

    public interface AdapterListener {
        void onFitType(View itemView, FitType fitType);
    }
}
