/*
 * Retrofit request converter. The Gson adapter turns the value into a JSON tree, which is placed
 * under the one key APIDATA, serialised by the Gson instance and sent as a UTF-8 JSON body.
 */
package com.fenronia.bimo.data.converter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a request body through the Gson adapter inside the envelope: value becomes
 * {"APIDATA": value}.
 */
public class BimoRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public BimoRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) {
        // A fresh outer object is made for every body, so nothing other than APIDATA is ever sent
        // at the top level.
        JsonObject body = new JsonObject();
        body.add("APIDATA", adapter.toJsonTree(value));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(body));
    }
}
