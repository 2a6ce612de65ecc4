/*
 * Opens a news item from its JSON, choosing an article screen or a video player; any exception is
 * printed and nothing is opened.
 */
package com.renlerio.jianling.common;

import android.app.Activity;
import android.content.Intent;

import com.renlerio.jianling.activity.NewsDetailActivity;
import com.renlerio.jianling.activity.video.PlayVideoActivity;

import org.json.JSONObject;

public class Common {
	
	/**
	 * 打开资讯详情
	 *@param js 资讯的json
	 */
	public static void openNewsDetail(JSONObject js,Activity jl){
		try {
			// Only the string "0" opens the article screen, which also gets the full JSON; any
			// other value goes to the video player with just the id.
			if(js.getString("isvideo").equals("0")){
				Intent intent = new Intent(jl,NewsDetailActivity.class);
				intent.putExtra("id",js.getString("id"));  
				intent.putExtra("url",  js.optString("url"));  
				intent.putExtra("data",  js.toString());  
				jl.startActivity(intent);
			}else {
				Intent intent = new Intent(jl,PlayVideoActivity.class);
				intent.putExtra("id",js.getString("id"));  
				jl.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
