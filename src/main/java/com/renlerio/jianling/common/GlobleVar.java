/*
 * Holds app-wide constants (server URLs, preference keys, database name and version) and static
 * helpers that build API URLs, read and write string values in the default SharedPreferences, and
 * query the device. The device number is kept in a static field after its first lookup, so later
 * calls skip the telephony service. isVip is a mutable static flag shared across the app.
 */
package com.renlerio.jianling.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renlerio.jianling.Log;

public class GlobleVar {

	//常用的url
	public static final String BASE_URL ="http://www.appsite.example/client/";  
	private static final String XIU_BASE_URL  = "http://x.appsite.example/sdk/"; 
	public static final String SITE_URL = "http://www.appsite.example/client/index.php?s=/";  
	public static final String IMG_URL ="http://www.appsite.example/client/Public/Upload/Share/";  
	
	private static String DEVICE_NUMBER = "";//设备号码
	
	//资讯缓存
	public static final String NEWS_COLLECTIONS = "news_collections";
	//登录缓存
	public static final String ACCOUNTS_KEY = "accountsInfo";
	
	public static final String DB_NAME = "JL-db";
	public static final int DB_VERSION = 1;
	//是否是vip
	public static boolean isVip = false;

	/**
	 * 按照规则获取url地址  SITE_URL + 模块名 + /index.json
	 * @param baseUrl  模块名
	 * @return 返回字符串
	 */
	public static String createApiUrlAddress(String baseUrl){
		// For example "news" gives SITE_URL followed by "news/index.json"; baseUrl is concatenated
		// as given, without encoding.
		return SITE_URL+baseUrl+"/index.json";
	}
	
	public static String createXiuUrl(String url){
		// The url argument needs to already contain a query string, since "&game=Bns" is appended
		// directly to it.
		return XIU_BASE_URL+url+"&game=Bns";
	}
	
//************缓存根据key 获取value，不存在返回defValue
  public static String getPref(Context ctx, String key,String defValue){
	  try {
		  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		  // Any exception leaves the caller's defValue as the result.
		  defValue= preferences.getString(key, defValue);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  return defValue;
  }
  
  public static boolean setPref(Context ctx, String key, String value){
	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
	  SharedPreferences.Editor edit = preferences.edit();
	  edit.putString(key, value);

	  // commit() writes synchronously and returns whether the write succeeded.
	  return edit.commit();
  }
  
  public static void delPref(Context ctx,String key){
	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
	  SharedPreferences.Editor edit = preferences.edit();
	  edit.remove(key);
	  edit.commit();
  }
  
  //获取手机设备号
  public static String getDeviceNumber(Context context){
		// An empty or null cached value triggers the lookup again, so a failed lookup is retried
		// on each call.
		if(TextUtils.isEmpty(DEVICE_NUMBER)){
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceNumber = telephonyManager.getDeviceId();
			if (deviceNumber == null) {
				// When getDeviceId returns null, the ANDROID_ID setting is read instead.
				deviceNumber = Settings.System.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			  }
			DEVICE_NUMBER = deviceNumber;
		}
		Log.d("DEVICE_NUMBER", DEVICE_NUMBER);
		return DEVICE_NUMBER;
	}
  
  //判断SD卡是否存在
  public static boolean isSdcardInsert() {
		boolean isInsert = true;
		// Only MEDIA_MOUNTED counts as inserted; read-only or any other state returns false.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			isInsert = false;
		}
		Log.d("SD卡", isInsert + "");
		return isInsert;
	}
  
  //获取版本号
  public static int getVerCode(Context context) {  
      // -1 is returned when the package lookup fails.
      int verCode = -1;  
      try {  
          verCode = context.getPackageManager().getPackageInfo(  
        		  context.getPackageName(), 0).versionCode;  
      } catch (PackageManager.NameNotFoundException e) {
      }  
      return verCode;  
  }  
}
