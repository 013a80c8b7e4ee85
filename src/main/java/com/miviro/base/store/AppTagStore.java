package com.miviro.base.store;

/**
 * Application-wide values by tag, supplied by the app through BaseApp.initAppTag.
 */
public interface AppTagStore {

    Object getTag(String key);

    void setTag(String key, Object object);
}
