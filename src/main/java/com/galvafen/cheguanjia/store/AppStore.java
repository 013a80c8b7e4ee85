/*
 * Keeps app-wide tagged values in an in-memory map, and also persists the user entry through an
 * ObjectPreferenceLoader. getTag falls back to the stored user, then to a new User, when the map
 * has no user. setTag writes the user to storage before caching it. The IM user is only saved or
 * removed here and is never cached or read by this class.
 */
package com.galvafen.cheguanjia.store;

import android.content.Context;

import com.miviro.base.store.AppTagStore;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.galvafen.cheguanjia.api.mode.User;

import java.util.HashMap;
import java.util.Map;

public class AppStore implements AppTagStore {
    public final static String TAG_USER = "user";
    public final static String TAG_LABELS = "labels";
    public final static String WECHAT_APP_ID = "WECHAT_APP_ID";
    public final static String IM_USER = "im_user";
    public final static String LOGIN_WAY = "loginWay";

    /**
     * This is filled only by setTag. The user loaded in getTag is not put back, so it is reloaded
     * on each call until setTag stores one.
     */
    private Map<String, Object> map = new HashMap<>();
    private ObjectPreferenceLoader userLoader;
    private ObjectPreferenceLoader imUserLoader;

    public AppStore(Context context) {
        userLoader = new ObjectPreferenceLoader(context, TAG_USER, User.class);
        imUserLoader = new ObjectPreferenceLoader(context, IM_USER, Object.class);
    }


    @Override
    public Object getTag(String key) {
        Object obj = map.get(key);
        // For the user key the result is never null: a failed or empty load ends in a blank User
        // through the finally block.
        if (TAG_USER.equals(key)) {
            if (obj == null) {
                try {
                    obj = userLoader.load();
                } catch (NoSuchPreferenceFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (obj == null)
                        obj = new User();
                }
            }
        }
        return obj;
    }

    @Override
    public void setTag(String key, Object object) {
        if (TAG_USER.equals(key)) {
            // Passing null removes the stored user, so a later getTag returns a blank User.
            if (object == null) {
                userLoader.remove();
            } else {
                userLoader.save(object);
            }
        }
        map.put(key, object);
    }

    public void setImUser(Object object) {
        if (object == null) {
            imUserLoader.remove();
        } else {
            imUserLoader.save(object);
        }
    }

}
