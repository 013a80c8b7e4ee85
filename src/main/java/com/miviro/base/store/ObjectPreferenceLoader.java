package com.miviro.base.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Stores one object as JSON through Gson under a single string preference key.
 */
public class ObjectPreferenceLoader {

    Context context;
    StringPreferenceLoader stringPreferenceLoader;
    Gson gson;
    Type clazz;

    public <T> ObjectPreferenceLoader(Context context, String key, Class<T> clazz) {
        this(context, key, clazz, new Gson());
    }

    public <T> ObjectPreferenceLoader(Context context, String key, Class<T> clazz, Gson gson) {
        this.context = context;
        this.clazz = clazz;
        this.stringPreferenceLoader = new StringPreferenceLoader(context, key);
        this.gson = gson;
    }

    /**
     * Save value as JSON; a null value removes the preference
     *
     * @param value you want saved
     * @param <T>   Object type
     */
    public <T> void save(T value) {

        if (value == null) {
            remove();
            return;
        }

        // isInstance also accepts subclasses, so a subclass value passes and is written from its
        // runtime type.
        if (this.clazz instanceof Class) {
            Class cc = (Class) this.clazz;
            if (!cc.isInstance(value)) {
                // saved object not of the same type preloaded
                throw new ShouldSaveSameTypeValueException();
            }
        }

        // The JSON string replaces whatever was stored under the key before.
        String json = gson.toJson(value);
        stringPreferenceLoader.save(json);
    }

    /**
     * Read
     *
     * @return return a instance of user specified class's if preference exists OR null
     */
    @SuppressWarnings("unchecked")
    public <T> T load() throws NoSuchPreferenceFoundException {
        // Any parse failure, including JSON of the wrong shape, is reported as
        // NoSuchPreferenceFoundException.
        String json = stringPreferenceLoader.load();
        T object;
        try {
            object = (T) gson.fromJson(json, this.clazz);
        } catch (Exception e) {
            throw new NoSuchPreferenceFoundException();
        }
        return object;
    }

    /**
     * Read
     *
     * @param token type token
     * @return load object
     * @throws NoSuchPreferenceFoundException if data not found
     */
    @SuppressWarnings("unchecked")
    public <T> T load(TypeToken token) throws NoSuchPreferenceFoundException {
        String json = stringPreferenceLoader.load();
        T object;
        try {
            object = (T) gson.fromJson(json, token.getType());
        } catch (Exception e) {
            throw new NoSuchPreferenceFoundException();
        }
        return object;
    }

    public void remove() {
        stringPreferenceLoader.remove();
    }

    public static void clear(Context context) {
        StringPreferenceLoader.clear(context);
    }
}
