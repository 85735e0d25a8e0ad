// Stand-in for PinyinSearchLibrary's pinyin helper (com.pinyinsearch.util.PinyinUtil), handing on to pinyin4j.
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Splits the string into units appended to out: one per Chinese character (its lower-case
     * pinyin readings, without tones) and one per run of other characters (kept as they are).
     * A null or empty string adds nothing.
     */
    public static void chineseStringToPinyinUnit(String chineseString, List<PinyinUnit> out) {
        if (chineseString == null || out == null) {
            return;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < chineseString.length(); i++) {
            char c = chineseString.charAt(i);
            String[] readings = readings(c);
            if (readings == null || readings.length == 0) {
                other.append(c);
                continue;
            }
            if (other.length() > 0) {
                out.add(new PinyinUnit(false, other.toString(), null));
                other.setLength(0);
            }
            List<String> distinct = new ArrayList<String>();
            for (String reading : readings) {
                if (!distinct.contains(reading)) {
                    distinct.add(reading);
                }
            }
            out.add(new PinyinUnit(true, String.valueOf(c), distinct));
        }
        if (other.length() > 0) {
            out.add(new PinyinUnit(false, other.toString(), null));
        }
    }

    /**
     * The first letter of the first unit, upper-case: the initial of a Chinese character's first
     * reading, or the first character of other text. Empty when there are no units.
     */
    public static String getFirstLetter(List<PinyinUnit> pinyinUnits) {
        if (pinyinUnits == null || pinyinUnits.isEmpty()) {
            return "";
        }
        PinyinUnit first = pinyinUnits.get(0);
        String text = first.isPinyin() && !first.getReadings().isEmpty() ? first.getReadings().get(0) : first.getText();
        return text == null || text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    private static String[] readings(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
