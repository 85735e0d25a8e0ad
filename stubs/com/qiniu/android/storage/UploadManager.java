// Stand-in for the Qiniu SDK's uploader (com.qiniu.android.storage.UploadManager): uploads to the replacement server at System property tattoo.server.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Sends the file as multipart/form-data (fields token, key when given, the options' params, and
 * file) to POST &lt;tattoo.server&gt;upload on a background thread, and calls the handler on the
 * main thread with the key that the server gives and its JSON answer. Failures come back in
 * ResponseInfo.statusCode: the server's status, or -1 (no tattoo.server, network error),
 * -2 (cancelled through the options) or -4 (file unreadable).
 */
public final class UploadManager {

    private static final int NETWORK_ERROR = -1;
    private static final int CANCELLED = -2;
    private static final int FILE_ERROR = -4;
    private static final int CHUNK = 16 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call sends one multipart POST whatever the file's size, unlike the Qiniu SDK, which
     * switches to a resumable upload in chunks for files above its size threshold.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, completionHandler, options);
            }
        }, "upload").start();
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String server = System.getProperty("tattoo.server");
        if (server == null || server.isEmpty()) {
            complete(handler, key, new ResponseInfo(NETWORK_ERROR, "no upload server (tattoo.server is not set)"), null);
            return;
        }
        if (file == null || !file.isFile() || !file.canRead()) {
            complete(handler, key, new ResponseInfo(FILE_ERROR, "cannot read file " + file), null);
            return;
        }
        String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server + "upload").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(CHUNK);

            OutputStream out = conn.getOutputStream();
            writeField(out, boundary, "token", token == null ? "" : token);
            if (key != null) {
                writeField(out, boundary, "key", key);
            }
            // options.checkCrc is never read, so no crc32 field is sent, unlike the Qiniu SDK,
            // which adds one when it is set.
            if (options != null && options.params != null) {
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    writeField(out, boundary, param.getKey(), param.getValue());
                }
            }
            String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName().replace("\"", "") + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n");
            long total = file.length();
            long sent = 0;
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled(options)) {
                        conn.disconnect();
                        complete(handler, key, new ResponseInfo(CANCELLED, "cancelled by user"), null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    progress(options, key, total > 0 ? (double) sent / total : 1.0);
                }
            } finally {
                in.close();
            }
            if (total == 0) {
                progress(options, key, 1.0);
            }
            write(out, "\r\n--" + boundary + "--\r\n");
            out.close();

            int status = conn.getResponseCode();
            InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = body == null ? "" : readAll(body);
            JSONObject json = parse(text);
            if (status == 200) {
                String givenKey = json != null ? json.optString("key", key) : key;
                complete(handler, givenKey, new ResponseInfo(status, json == null ? "bad answer: " + text : null), json);
            } else {
                String error = json != null ? json.optString("error", text) : text;
                if (error.isEmpty()) {
                    error = "HTTP " + status;
                }
                complete(handler, key, new ResponseInfo(status, error), json);
            }
        } catch (IOException e) {
            complete(handler, key, new ResponseInfo(NETWORK_ERROR, e.toString()), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static boolean isCancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }

    private void progress(final UploadOptions options, final String key, final double percent) {
        if (options == null || options.progressHandler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                options.progressHandler.progress(key, percent);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                          final JSONObject response) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.complete(key, info, response);
                }
            }
        });
    }

    private static void writeField(OutputStream out, String boundary, String name, String value) throws IOException {
        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
