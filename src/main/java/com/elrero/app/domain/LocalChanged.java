/*
 * Serializable holder for one string, provence, set in the constructor and replaceable through the
 * setter.
 */
package com.elrero.app.domain;

import java.io.Serializable;

public class LocalChanged implements Serializable {
    private String provence;

    public LocalChanged(String provence) {
        super();
        this.provence = provence;
    }

    public String getProvence() {
        return provence;
    }

    public void setProvence(String provence) {
        this.provence = provence;
    }

}
