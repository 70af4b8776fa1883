/*
 * Converts a Retrofit response body by parsing the outer JSON object, picking its AIDATA member if
 * present or else APIDATA, and deserialising that member with the supplied TypeAdapter.
 */
package com.fenronia.bimo.data.converter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BimoResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public BimoResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        try {
            //  解析JSON串,获取data数据

            JSONObject envelope = new JSONObject(value.string());

            JSONObject data = null;
            // AIDATA wins when both keys exist. If neither exists, get throws JSONException, which
            // becomes IllegalStateException.
            if(envelope.has("AIDATA"))
            data = (JSONObject)envelope.get("AIDATA");
            else
            data = (JSONObject)envelope.get("APIDATA");

            // The chosen member must be a JSON object; the cast before this line throws
            // ClassCastException otherwise, and the catch does not handle it.
            result = adapter.fromJson(data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException("json解析异常");
        } finally {

            // Closing in finally releases the body on success and on parse failure alike.
            value.close();
        }
        return result;
    }
}
