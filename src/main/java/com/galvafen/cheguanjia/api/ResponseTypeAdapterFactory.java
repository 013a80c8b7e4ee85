/*
 * A Gson factory that wraps the next adapter in line for every type. Reading first parses the
 * input into a JsonElement tree and then hands that tree to the delegate. Writing passes straight
 * through to the delegate.
 */
package com.galvafen.cheguanjia.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ResponseTypeAdapterFactory implements TypeAdapterFactory {

    private static final String TAG = ResponseTypeAdapterFactory.class.getSimpleName();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory, so the wrapper never resolves to itself and
        // cannot recurse.
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);

        final TypeAdapter<T> typeAdapter = new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegateAdapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {

                JsonElement json = jsonElementAdapter.read(in);

                return delegateAdapter.fromJsonTree(json);

            }
        };

        // nullSafe handles a JSON null as a Java null in both directions without calling the
        // wrapped adapter.
        return typeAdapter.nullSafe();

    }

}
