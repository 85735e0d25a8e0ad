// Stand-in for the EaseMob SDK's HanziToPinyin: one token per character, Chinese characters as pinyin (pinyin4j).
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

public class HanziToPinyin {

    public static class Token {
        /** the character as written */
        public String source;
        /** its pinyin without tone, or the character itself when it is not Chinese */
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            String target = pinyin != null && pinyin.length > 0
                    ? pinyin[0].replaceAll("[^a-zA-Z]", "") : String.valueOf(c);
            tokens.add(new Token(String.valueOf(c), target.isEmpty() ? String.valueOf(c) : target));
        }
        return tokens;
    }
}
