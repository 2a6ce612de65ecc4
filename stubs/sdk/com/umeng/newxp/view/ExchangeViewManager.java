/* Stand-in for the Umeng app wall (newxp), which cannot be had: it lists no apps. */
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

public class ExchangeViewManager {
    private final Context context;

    public ExchangeViewManager(Context context, ExchangeDataService service) {
        this.context = context;
    }

    /** Fills the list with the wall's apps: there are none. */
    public void addView(ViewGroup container, ListView listView, XpListenersCenter.AdapterListener listener) {
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1));
    }
}
