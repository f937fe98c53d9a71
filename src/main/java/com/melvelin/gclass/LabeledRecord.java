/*
 * Serializable record of five independent strings (label, code, tag, extra and note), each with a
 * getter and setter and no checks, so any may be null until set.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class LabeledRecord implements Serializable {

    private String label;
    private String code;
    private String tag;
    private String extra;
    private String note;

    public final String getNote() {
        return note;
    }

    /**
     * The parameter mark is stored as note and comes back from getNote.
     */
    public final void setNote(String mark) {
        this.note = mark;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
