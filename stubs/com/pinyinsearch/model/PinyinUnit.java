// Stand-in for PinyinSearchLibrary's pinyin unit (com.pinyinsearch.model.PinyinUnit): one Chinese character with its readings, or a run of other characters.
package com.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinUnit {

    private final boolean mPinyin;
    private final String mText;
    private final List<String> mReadings;

    public PinyinUnit(boolean pinyin, String text, List<String> readings) {
        mPinyin = pinyin;
        mText = text;
        mReadings = readings != null ? readings : new ArrayList<String>();
    }

    /** True for a Chinese character, whose readings are its pinyin. */
    public boolean isPinyin() {
        return mPinyin;
    }

    public String getText() {
        return mText;
    }

    public List<String> getReadings() {
        return mReadings;
    }
}
