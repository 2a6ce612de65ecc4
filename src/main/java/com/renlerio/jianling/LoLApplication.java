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
		createFolders();

		ShareDataUtil.getInstance(getApplicationContext());
		MyApplication.context = getApplicationContext();
		DipUtils.init(getApplicationContext());

		AppBuilder appBuilder = new AppBuilder.Builder(
				getApplicationContext()).build();
		AppManager.getInstance().init(appBuilder);
	}

	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(800))
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.noimage_xiangqing_small)
				.cacheOnDisc(true)
				.showImageOnFail(R.drawable.noimage_xiangqing_small)
				.cacheInMemory(true)
				.showStubImage(R.drawable.noimage_xiangqing_small).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(4)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(10 * 1024 * 1024)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	private void createFolders() {
		boolean sdMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdMounted) {
			applicationPath = LOLConstants.FOLD_BASE_PATH;

			File photoDir = new File(LOLConstants.PHOTO_PATH);
			File videoDir = new File(LOLConstants.VIDEO_PATH);
			File dataDir = new File(LOLConstants.Data_PATH);
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}

			if (!videoDir.exists()) {
				videoDir.mkdirs();
			}

			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}

			photoDir.getParentFile().setWritable(true);
		}
	}

}
