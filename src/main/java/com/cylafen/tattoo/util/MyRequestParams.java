package com.cylafen.tattoo.util;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RequestParams that can send several files under one name, each with its own file name.
 */
public class MyRequestParams extends RequestParams {

    /**
     * Adds one multipart file part named key per entry: the entry's key is the part's file name,
     * its value the file sent. An empty map adds nothing.
     */
    public void put(String key, Map<String, File> files) throws FileNotFoundException {
        if (key == null || files == null || files.isEmpty()) {
            return;
        }
        List<FileWrapper> parts = new ArrayList<FileWrapper>();
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            if (file == null || !file.exists()) {
                throw new FileNotFoundException();
            }
            parts.add(new FileWrapper(file, APPLICATION_OCTET_STREAM, entry.getKey()));
        }
        fileArrayParams.put(key, parts);
    }
}
