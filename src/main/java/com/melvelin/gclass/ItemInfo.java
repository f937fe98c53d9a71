/*
 * Serializable holder of an id and a name, both plain strings with accessors and no checks, so
 * each is null until set.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class ItemInfo implements Serializable {

    private String id;
    private String name;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
