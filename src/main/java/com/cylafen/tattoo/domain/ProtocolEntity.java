package com.cylafen.tattoo.domain;

/**
 * A text page of the server settings (help, agreement, points rules); content is HTML.
 */
public class ProtocolEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
