/*
 * Copies a picture file into a new temporary JPEG, shrinking it so its longer side is at most 640
 * pixels, and then serves that copy back as a full bitmap, a thumbnail or a path. The only path
 * that sets picfile is importBitmapFile, so it must run before createThumbnail, getBitmap or
 * getFileName can return anything. hasBitmap is the shared guard: the reading methods check that
 * the temporary file exists before they decode it.
 */
package com.renlerio.jianling.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageLoadingHelper {

    private File picfile;
    private int imgsize = 800;
    /**
     * The two entries are passed, in this order, as the size arguments of
     * BitmapUtils.extractThumbnail.
     */
    private int[] thumbSize = {23, 19};

    public ImageLoadingHelper() {
    }

    public int[] getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(int[] thumbSize) {
        this.thumbSize = thumbSize;
    }

    public int getImgsize() {
        return imgsize;
    }

    public void setImgsize(int imgsize) {
        this.imgsize = imgsize;
    }

    public Bitmap createThumbnail() {
        // Throws rather than returning null, unlike getBitmap, so callers must check hasBitmap or
        // import a file first.
        if (!hasBitmap())
            throw new IllegalStateException("There is no pic!");
        Bitmap bitmap = BitmapUtils.extractThumbnail(picfile.getAbsolutePath(),
                thumbSize[0], thumbSize[1]);
        return bitmap;
    }

    public String getFileName() {
        return picfile != null ? picfile.getAbsolutePath() : null;
    }

    public boolean hasBitmap() {
        return FileUtil.doesExisted(picfile);
    }

    public Bitmap getBitmap() {
        // Returns null before any import, or when the temporary file does not exist.
        if (!hasBitmap()) {
            return null;
        }
        return BitmapFactory.decodeFile(picfile.getAbsolutePath());
    }

    /**
     * 获取和保存当前获取到的图片
     *
     * @param sourcefile
     */
    public void importBitmapFile(File sourcefile) {
        try {
            // create new pic file
            picfile = FileUtil.getTempFile("temp", null);
            // If the source cannot be decoded, the exception from the next line is caught by the
            // outer handler and nothing is written.
            Bitmap bitmap = BitmapFactory.decodeFile(sourcefile.getAbsolutePath());

            // 将图片的长边缩小到不超过640
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int len = width > height ? width : height;
            float scale = 1.0f;
            // Worked example: for 1280x960, len is 1280 and scale is 0.5, giving 640x480. A
            // 500x300 image keeps scale 1.0 and is copied at its own size.
            if (len > 640) {
                scale = 640f / len;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); //长和宽放大缩小的比例
            // Filtering is on, so the scaled pixels are smoothed.
            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(picfile));
                // Re-encodes as JPEG at quality 80, so the copy is always JPEG whatever the source
                // format was.
                newBmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // The stream is only closed here on the failure path; on success it was already
                // closed in the try block.
                FileUtil.closeQuietly(bos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
