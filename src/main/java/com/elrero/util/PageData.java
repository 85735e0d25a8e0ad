package com.elrero.util;

import java.util.List;

/**
 * The "data" of a paged answer: {"page":{...},"list":[...]}.
 */
public class PageData<T> {

    private Page page;
    private List<T> list;

    public Page getPage() {
        return page;
    }

    public List<T> getList() {
        return list;
    }
}
