/*
 * Serializable pair of an id and a label, plain strings with accessors and no checks, so unset
 * fields stay null.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class ListEntry implements Serializable {

    private String id;
    private String label;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

}
