package com.support.photoView;

import android.widget.ImageView;

/**
 * 附在 PhotoView 上的手势处理，界面销毁时 cleanup 释放图片控件
 */
public class PhotoViewAttacher {
    private ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void cleanup() {
        imageView = null;
    }
}
