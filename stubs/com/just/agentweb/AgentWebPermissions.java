// Stand-in for AgentWeb's permission groups (com.just.agentweb is not served by any registry),
// written from the app's callers: AgentWebPermissions.LOCATION.
package com.just.agentweb;

import android.Manifest;

/** The Android permissions a page can ask for, by what they are for. */
public final class AgentWebPermissions {

    /**
     * Fine and coarse location, wanted by a page's geolocation. Requests name this very array, so
     * an interceptor can tell them by reference.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private AgentWebPermissions() {
    }
}
