package com.base;

import android.os.Environment;

import java.io.File;

/**
 * SD卡上的文件目录
 */
public class LOLConstants {
    public static final String FOLD_BASE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "XiuShuang_JL";
    public static final String PHOTO_PATH = FOLD_BASE_PATH + File.separator + "photo";
    public static final String VIDEO_PATH = FOLD_BASE_PATH + File.separator + "video";
    public static final String Data_PATH = FOLD_BASE_PATH + File.separator + "data";
}
