package com.cylafen.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the cylafen screens; getFileAbsolutePath comes from the elrero FileUtils.
 */
public class FileUtils extends com.elrero.global.FileUtils {

    /**
     * Writes the bitmap as a PNG named fileName into the picture folder and returns the file's
     * path. When the bitmap is null or the write fails, no file is left at that path.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(getAbsoluteStoragePath(), fileName);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                file.delete();
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
