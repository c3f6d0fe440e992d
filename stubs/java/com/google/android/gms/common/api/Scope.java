/*
 * Stand-in for Play services' scope (a sign-in service, not rebuilt here): its name.
 */
package com.google.android.gms.common.api;

public class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    public String getScopeUri() {
        return uri;
    }
}
