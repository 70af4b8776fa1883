/*
 * Builds a UTF-8 JSON request body by having Gson serialize params inside a one-entry APIDATA map,
 * so {k=v} is sent as {"APIDATA":{"k":"v"}}.
 */
package com.fenronia.bimo.data.remote;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数: a request body is the parameters as JSON in the {"APIDATA": ...} envelope.
 */
public class BaseService {

    protected RequestBody toRequestBody(Map params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(Collections.singletonMap("APIDATA", params)));
    }
}
