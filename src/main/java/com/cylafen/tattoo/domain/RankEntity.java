package com.cylafen.tattoo.domain;

import java.util.List;
import java.util.Map;

/**
 * The ranking of one competition group: data holds the first places ({contact, name}).
 */
public class RankEntity {

    private String typeName;
    private List<Map<String, String>> data;

    public String getTypeName() {
        return typeName;
    }

    public List<Map<String, String>> getData() {
        return data;
    }
}
