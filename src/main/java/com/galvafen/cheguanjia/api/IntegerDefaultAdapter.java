/*
 * Gson adapter for Integer that writes numbers as they are. When reading, it falls back to the
 * value given at construction whenever Gson cannot turn the element into an int.
 */
package com.galvafen.cheguanjia.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads an int that is null, empty or not a number as the default value.
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    private final int defaultValue;

    public IntegerDefaultAdapter(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt throws a RuntimeException subtype on text that is not a number, such as "" or
        // "abc", and catching it returns defaultValue.
        try {
            return json.getAsInt();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
