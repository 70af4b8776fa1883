/*
 * Plugs into Retrofit as a converter factory that handles only return types or parameters marked
 * with the JsonResponse annotation. For a marked return type, it builds a Gson TypeAdapter for
 * that type and wraps it in a BimoResponseBodyConverter. For a marked parameter, it wraps the
 * adapter in a BimoRequestBodyConverter. Returning null for anything unmarked lets Retrofit try
 * the next registered factory.
 */
package com.fenronia.bimo.data.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.fenronia.bimo.data.JsonResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class BimoConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static BimoConverterFactory create() {
        // Dates are read and written with the pattern yyyy-MM-dd HH:mm:ss.
        return createFromGson(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create());
    }

    public static BimoConverterFactory createFromGson(Gson gson) {
        return new BimoConverterFactory(gson);
    }

    private BimoConverterFactory(Gson gson) {
        // Fails at construction, so a null Gson shows up here rather than at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Scans the method's annotations; the first JsonResponse found selects this converter, and
        // other annotations do not affect the choice.
        for (Annotation annotation : annotations) {
            if (annotation instanceof JsonResponse) {
                TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                return new BimoResponseBodyConverter<>(gson, adapter);
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are checked, so a JsonResponse on the method itself does not
        // select the request converter.
        for (Annotation annotation : parameterAnnotations) {
            if (annotation instanceof JsonResponse) {
                TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                return new BimoRequestBodyConverter<>(gson, adapter);
            }
        }
        return null;
    }
}
