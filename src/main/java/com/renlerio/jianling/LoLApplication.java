package com.renlerio.jianling;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.base.AppBuilder;
import com.base.AppManager;
import com.base.LOLConstants;
import com.crash.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.ShareDataUtil;

import java.io.File;

public class LoLApplication extends Application {

	public static int userMesgCount = 0;
	public static int startADNum = 0;
	public static String userIcon = "";
	public static String ACTION_USER_MSGS_NUM = "com.renlerio.jianling.userMsgsNum";
	public static String applicationPath = "";
	public static boolean ShowStartAD = true;
	public static boolean DEBUG = false;

	public static boolean ShowVideo = true;
	public static boolean ShowMoreApp = true;

	public void onCreate() {
		super.onCreate();
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(getApplicationContext());
		initImageLoader(getApplicationContext());
		creatFile();

		ShareDataUtil.getInstance(getApplicationContext());
		MyApplication.context = getApplicationContext();
		DipUtils.init(getApplicationContext());

		AppBuilder appBuilder = new AppBuilder.Builder(
				getApplicationContext()).build();
		AppManager.getInstance().init(appBuilder);
	}

	public static void initImageLoader(Context context) {
		DisplayImageOptions animateFirstListener = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(800))
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.noimage_xiangqing_small)
				.cacheOnDisc(true)
				.showImageOnFail(R.drawable.noimage_xiangqing_small)
				.cacheInMemory(true)
				.showStubImage(R.drawable.noimage_xiangqing_small)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(4)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(10 * 1024 * 1024)
				.defaultDisplayImageOptions(animateFirstListener).build();
		ImageLoader.getInstance().init(config);
	}

	private void creatFile() {
		boolean exitSD = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (exitSD) {
			applicationPath = LOLConstants.FOLD_BASE_PATH;

			File file1 = new File(LOLConstants.PHOTO_PATH);
			File file2 = new File(LOLConstants.VIDEO_PATH);
			File file3 = new File(LOLConstants.Data_PATH);
			if (!file1.exists()) {
				file1.mkdirs();
			}

			if (!file2.exists()) {
				file2.mkdirs();
			}

			if (!file3.exists()) {
				file3.mkdirs();
			}

			file1.getParentFile().setWritable(true);
		}
	}

}
