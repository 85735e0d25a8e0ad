/*
 * doInBackground does the copy off the main thread and returns the new file's path, or null on any
 * failure. onPostExecute then runs on the main thread with that result, and only a non-null path
 * is scanned into the media store. A source whose scheme is http or https is fetched with
 * HttpURLConnection; any other source is read as a local file.
 */
package com.elrero.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.elrero.widget.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies one picture (an http(s) URL, a file:// URI or a plain path) into the device's Pictures
 * folder, adds it to the media store and tells the user where it went.
 */
public class SaveImage extends AsyncTask<Void, Void, String> {

    private final Context mContext;
    private final String mImageUrl;

    public SaveImage(Context context, String imageUrl) {
        // The application context keeps the task from holding on to the starting activity while it
        // runs.
        mContext = context.getApplicationContext();
        mImageUrl = imageUrl;
    }

    /**
     * The saved file's path, or null when the picture could not be saved.
     */
    @Override
    protected String doInBackground(Void... params) {
        if (mImageUrl == null || mImageUrl.length() == 0) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp gives each save its own name, such as tattoo_<millis>.jpg, so
        // repeated saves do not overwrite each other.
        File target = new File(dir, "tattoo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        try {
            Uri uri = Uri.parse(mImageUrl);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(mImageUrl).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // No file has been created yet at this point, so a non-200 answer leaves nothing
                // to delete; the finally block still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(scheme == null ? mImageUrl : uri.getPath());
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so a failed copy leaves nothing in Pictures; if the
            // file was never created, delete just returns false.
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            MyToast.showShort("保存失败");
            return;
        }
        // The scan makes the picture visible to gallery apps; the null callback means nothing is
        // notified when the scan finishes.
        MediaScannerConnection.scanFile(mContext, new String[] { path }, null, null);
        MyToast.showShort("图片已保存到 " + path);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
