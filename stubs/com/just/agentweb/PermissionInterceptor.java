// Stand-in for AgentWeb's permission interceptor (com.just.agentweb is not served by any registry),
// written from the app's callers: intercept(url, permissions, action).
package com.just.agentweb;

/** Asked before a page is given a permission it wants. */
public interface PermissionInterceptor {

    /**
     * @param url the page that wants the permissions
     * @param permissions the Android permissions, e.g. AgentWebPermissions.LOCATION itself
     * @param action what the page wants to do with them
     * @return true to stop the request here, false to let it go on
     */
    boolean intercept(String url, String[] permissions, String action);
}
