/*
 * Static file helpers: saving a bitmap as JPEG in a temp folder chosen by storage state, existence
 * checks, creating and deleting files, summing free space in MB, copying, emptying directories and
 * unzipping. Saving, copying and unzipping print their failures and report them through null, -1
 * or an early end, while createNewFile and delete throw RuntimeException. getTempFile creates
 * parent directories before any write.
 */
package com.renlerio.jianling.common;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.MyApplication;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	/**
	 * 保存临时图片
	 * 
	 * @param bm
	 * @return
	 */
	public static String saveTempBitmap(Bitmap bm) {
		// A null name makes getTempFile use the current time in milliseconds plus .jpg.
		return saveTempBitmap(null, bm);
	}

	/**
	 * Writes the bitmap as JPEG at quality 80 and returns the absolute path, or null after any
	 * exception, closing the stream that the normal path would have closed.
	 */
	public static String saveTempBitmap(String filename, Bitmap bm) {
		File myFile = getTempFile("temp", filename);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(
					new FileOutputStream(myFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(bos);
			return null;
		}
		return myFile.getAbsolutePath();
	}

	/**
	 * Uses external storage when it is mounted and the app's internal files directory otherwise. A
	 * given filename is appended unchanged, with no extension added.
	 */
	public static File getTempFile(String dir, String filename) {
		StringBuilder folder;

		if (hasSDCardMounted()) {
			folder = new StringBuilder(getSDCardRoot())
					.append("/panshi/keyou/" + dir + "/");
		} else {
			folder = new StringBuilder(MyApplication.context.getFilesDir()
					.getAbsolutePath()).append("/pic/" + dir + "/");
		}

		String path = null;
		if (filename == null) {
			path = folder.append(System.currentTimeMillis()).append(".jpg")
					.toString();
		} else {
			path = folder.append(filename).toString();
		}

		File file = new File(path);
		makesureParentExist(file);
		return file;
	}

	/*
	 * 文件路径
	 */
	/**
	 * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 * @return
	 */
	public static boolean hasSDCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡根目录
	 * 
	 * @return
	 */
	public static String getSDCardRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}


	/*
	 * 文件相关
	 */

	/**
	 * 文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean doesExisted(String path) {
		return TextUtils.isEmpty(path) ? false : doesExisted(new File(path));
	}

	public static boolean doesExisted(File file) {
		return file != null ? file.exists() : false;
	}

	/**
	 * 如果file父目录不存在，则创建目录
	 * 
	 * @param file
	 */
	public static void makesureParentExist(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists())
			mkdirs(parent);
	}

	/**
	 * make sure directory is exist.
	 * 
	 * @param directory
	 */
	public static void mkdirs(File directory) {
		if (directory.exists())
			return;
		directory.mkdirs();
	}

	/**
	 * if file is not existed, create it.
	 * 
	 * @param file
	 */
	public static void makesureFileExist(File file) {
		if (!file.exists()) {
			makesureParentExist(file);
			createNewFile(file);
		}
	}

	/**
	 * if file is not existed, create it.
	 * 
	 * @param path
	 */
	public static void makesureFileExist(String path) {
		makesureFileExist(new File(path));
	}

	/**
	 * create new file
	 * 
	 * @param file
	 */
	public static void createNewFile(File file) {
		if (!tryCreateNewFile(file))
			throw new RuntimeException(file.getAbsolutePath()
					+ " doesn't be created!");
	}

	/**
	 * An existing file is deleted first because File.createNewFile returns false when the file is
	 * already there; an IOException also yields false, which createNewFile turns into a
	 * RuntimeException.
	 */
	private static boolean tryCreateNewFile(File file) {
		makesureParentExist(file);
		if (file.exists())
			delete(file);
		try {
			return file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Delete file
	 * 
	 * @param file
	 */
	public static void delete(File file) {
		// Throws only when the file exists and removal fails, for example a directory that still
		// has contents; null or absent files are ignored.
		if (file != null && file.exists() && !file.delete())
			throw new RuntimeException(file.getAbsolutePath()
					+ " doesn't be deleted!");
	}

	/**
	 * delete file
	 * 
	 * @param fileName
	 */
	public static void delete(String fileName) {
		if (!TextUtils.isEmpty(fileName))
			delete(new File(fileName));
	}

	// 获得SDCard和ROM上可用空间的总大小，单位MB
	public static long getAvailableSize() {
		// 取得sdcard文件路径
		File pathFile = Environment.getExternalStorageDirectory();

		// Available bytes are blocks times block size on external storage and on the system root;
		// the two byte counts are added before dividing by 1024 twice, so 1.5 MB plus 1.5 MB gives
		// 3 rather than 2.
		StatFs statfs = new StatFs(pathFile.getPath());

		// 获取SDCard上每个block的SIZE
		long sdBlockSize = statfs.getBlockSize();

		// 获取SDCard上可使用的block数量
		long sdAvailableBlocks = statfs.getAvailableBlocks();

		Log.d("SD_size", sdAvailableBlocks * sdBlockSize / 1024 / 1024 + "");

		// 获取系统内存空间
		File root = Environment.getRootDirectory();

		StatFs sf = new StatFs(root.getPath());

		long rootBlockSize = sf.getBlockSize();

		long rootAvailableBlocks = sf.getAvailableBlocks();

		Log.d("root_size", rootAvailableBlocks * rootBlockSize / 1024 / 1024 + "");

		return (sdAvailableBlocks * sdBlockSize + rootAvailableBlocks * rootBlockSize) / 1024 / 1024;
	}

	/**
	 * toFilePath is a directory, created if absent, and the copy is named after the source with
	 * .png appended, so x.jpg copied to /c becomes /c/x.jpg.png. Returns 0 on success and -1 after
	 * any exception.
	 */
	public static int copyFile(String fromFile, String toFilePath) {
		File source = new File(fromFile);
		File targetDir = new File(toFilePath);

		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(toFilePath
					+ File.separator + source.getName() + ".png");
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count); // 将内容写到新文件当中
			}
			in.close();
			out.close();
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			closeQuietly(in);
			closeQuietly(out);
		}
		return -1;
	}

	public static void saveFile(String content, String toFilePath) {
	}

	/**
	 * Deletes everything under the directory, emptying each subdirectory before removing it; the
	 * given directory itself remains, a plain file is left alone and failed deletions are ignored.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否存在
			if (file.isDirectory()) { // 判断是否是目录
				File[] files = file.listFiles(); // 目录下所有的文件
				if(files != null && files.length>0)
				{
					for (File temp : files) { // 遍历目录下所有的文件
						if (temp.isDirectory()) { // 判断是否文件夹
							deleteFile(temp); // 递归调用
							temp.delete();
						} else {
							temp.delete(); // 删除文件
						}
					}
				}
			}
		}
	}
	public static void deleteFile(String directoryPath) {
		File file = new File(directoryPath);
		if (file.exists()) { // 判断文件是否存在
			if (file.isDirectory()) { // 判断是否是目录
				File[] files = file.listFiles(); // 目录下所有的文件
				if(files != null && files.length>0)
				{
					for (File temp : files) { // 遍历目录下所有的文件
						if (temp.isDirectory()) { // 判断是否文件夹
							deleteFile(temp); // 递归调用
							temp.delete();
						} else {
							temp.delete(); // 删除文件
						}
					}
				}
			}
		}
	}

	public static void unZip(String zipFile, String workingDir) {
		ZipInputStream zin = null;
		FileOutputStream fos = null;
		try {
			ZipEntry entry;
			zin = new ZipInputStream(new FileInputStream(
					new File(zipFile)));
			byte[] buffer = new byte[4096];
			while ((entry = zin.getNextEntry()) != null) {
				// Each entry's target is checked against workingDir before anything is written; an
				// entry that resolves outside it throws, the exception is printed, and extraction
				// stops with earlier entries left in place.
				if (!isInsideDir(new File(workingDir), new File(workingDir, entry.getName()))) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					File dir = new File(workingDir, entry.getName());
					if (!dir.exists())
						dir.mkdir();
				} else {
					int n;
					fos = new FileOutputStream(new File(workingDir, entry.getName()));
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so each file gets only its own bytes.
					while ((n = zin.read(buffer)) != -1)
						fos.write(buffer, 0, n);
					fos.close();
				}
			}
			zin.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(fos);
			closeQuietly(zin);
		}
	}

	/**
	 * Null streams are skipped and an IOException from close is swallowed.
	 */
	public static void closeQuietly(Closeable stream) {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Compares canonical paths, so .. segments and links are resolved first. The separator on the
	 * prefix stops a sibling from matching: with base /data/out, /data/out2/x fails while
	 * /data/out/x passes, and the base itself also counts as inside.
	 */
	private static boolean isInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
}
