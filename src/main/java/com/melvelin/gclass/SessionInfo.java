/*
 * Serializable session state: a name, a token and an enabled flag that is false until setEnabled
 * is called. Name and token stay null until set, and the accessors do no checks.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class SessionInfo implements Serializable {

    private String name;
    private String token;
    private boolean enabled;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final boolean isEnabled() {
        return enabled;
    }

}
