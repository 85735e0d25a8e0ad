// Stand-in for iFlytek MSC's speech recognizer (com.iflytek.cloud.SpeechRecognizer): there is no speech engine here, so listening ends in an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The recording device could not be used. */
    private static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> mParams = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    /**
     * Reports on the main thread that no recording device is available; no result follows.
     */
    public int startListening(final RecognizerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "no speech engine on this device"));
                }
            }
        });
        return 0;
    }
}
