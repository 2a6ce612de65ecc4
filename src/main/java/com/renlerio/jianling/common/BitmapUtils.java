package com.renlerio.jianling.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.view.View;

import com.base.LOLConstants;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	/**
	 * 截取当前界面，保存到 PHOTO_PATH 下
	 * @return 图片路径，失败返回 ""
	 */
	public static String screenShot(Activity activity) {
		try {
			View view = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
					Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File file = new File(LOLConstants.PHOTO_PATH, System.currentTimeMillis() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 生成指定大小的缩略图
	 */
	public static Bitmap extractThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null)
			return null;
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}
}
