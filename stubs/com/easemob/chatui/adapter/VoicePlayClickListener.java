// Stand-in for the chat UI module's VoicePlayClickListener: nothing here plays voice, so only the playing state exists.
package com.easemob.chatui.adapter;

public class VoicePlayClickListener {

    public static boolean isPlaying = false;
    public static VoicePlayClickListener currentPlayListener;

    public void stopPlayVoice() {
        isPlaying = false;
        currentPlayListener = null;
    }
}
