package com.cylafen.widget.sidebar;

/**
 * The one parser instance of the letter index. The city picker's areas come with their pinyin
 * from the server, so the screen only keeps the instance.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
