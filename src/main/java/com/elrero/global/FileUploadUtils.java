package com.elrero.global;

import android.content.Context;
import android.net.Uri;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uploads local images one after another with an upload token and reports the stored keys in
 * the order of the images.
 */
public class FileUploadUtils {

    public interface onQiNiuUploadlistener {
        void onQNStart();

        void onQNComplete(List<String> filenames);

        void onQNError(String str);
    }

    private final UploadManager uploadManager = new UploadManager();
    private onQiNiuUploadlistener listener;

    public FileUploadUtils(Context context) {
    }

    public void setQiNiuUploadlistener(onQiNiuUploadlistener listener) {
        this.listener = listener;
    }

    /**
     * uris are file URIs or paths. The list is copied, so the caller may change its own list
     * while the uploads run.
     */
    public void onStartUpload(List<String> uris, String token) {
        if (listener != null) {
            listener.onQNStart();
        }
        upload(new ArrayList<String>(uris), 0, token, new ArrayList<String>());
    }

    private void upload(final List<String> uris, final int index, final String token,
                        final List<String> keys) {
        if (index >= uris.size()) {
            if (listener != null) {
                listener.onQNComplete(keys);
            }
            return;
        }
        File file = new File(Uri.parse(uris.get(index)).getPath());
        uploadManager.put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String storedKey = response == null ? null : response.optString("key", null);
                if (info.statusCode == 200 && storedKey != null) {
                    keys.add(storedKey);
                    upload(uris, index + 1, token, keys);
                } else if (listener != null) {
                    listener.onQNError("upload failed: " + info.statusCode);
                }
            }
        }, null);
    }
}
