/*
 * Serializable holder of one string, null until setText stores it.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class TextHolder implements Serializable {

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String title) {
        this.text = title;
    }

}
