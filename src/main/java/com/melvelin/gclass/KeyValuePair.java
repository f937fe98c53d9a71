/*
 * Mutable key and value strings; the fields are package-private, so this package can read them
 * without the getters.
 */
package com.melvelin.gclass;

public final class KeyValuePair {

    String key;
    String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

}
