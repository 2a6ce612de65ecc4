/*
 * Fills a container and a list with recommended-app entries from the exchange library, after
 * turning off auto-expansion of its container. A listener relabels each entry's action button by
 * the kind of action the library reports for it.
 */
package com.renlerio.jianling.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.view.ExchangeViewManager;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.R;

public class UmengAppActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setView(R.layout.layout_umengapp_activity);
	    setTitleBar("返回", "应用推荐", null);
	    //修改全屏显示模式
	    ExchangeConstants.CONTAINER_AUTOEXPANDED=false;
		
		ViewGroup container =(ViewGroup)findViewById(R.id.ad);
		ListView listView = (ListView)findViewById(R.id.list);
		ExchangeDataService xpDataService = new ExchangeDataService("");
		ExchangeViewManager eViewManager = new ExchangeViewManager(this, xpDataService);
		
		// Called for each item view; only the five listed fit types get a label, and any other
		// type leaves the button text as the layout set it.
		XpListenersCenter.AdapterListener listener = new XpListenersCenter.AdapterListener(){

			@Override
			public void onFitType(View itemView, XpListenersCenter.FitType fitType) {
				Button actionButton = (Button) itemView.findViewById(R.id.umeng_xp_ad_action_btn);
	            switch (fitType) {
	            case OPEN:
	             actionButton.setText("打开");
	             break;
	            case DOWNLOAD:
	             actionButton.setText("下载");
	             break;
	            case BROWSE:
	             actionButton.setText("浏览");
	             break;
	            case PHONE:
	             actionButton.setText("拨打");
	             break;
	            case NEW:
	             actionButton.setText("New");
	             break;
	   }
			}
			
		};
		// The library takes over both views from here; the activity keeps no reference to the
		// manager.
		eViewManager.addView(container, listView, listener);
	}
	
    
}
