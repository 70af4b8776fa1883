// Stand-in for the cn.saiz.net network helper (not served): a call adapter factory that reports
// an error reply (non-2xx) as a failed request whose cause is the server's ApiException, carrying
// the reply's text as its message.
package cn.saiz.net.factory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.saiz.net.exception.ExceptionHandler;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ErrorCallAdapterFactory extends CallAdapter.Factory {

    public static ErrorCallAdapterFactory create() {
        return new ErrorCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new MappedCall<>(call, response -> {
                    if (response.isSuccessful()) {
                        return response;
                    }
                    ResponseBody errorBody = response.errorBody();
                    String message = errorBody != null ? errorBody.string() : "";
                    if (message.isEmpty()) {
                        message = "HTTP " + response.code();
                    }
                    throw new IOException(message, new ExceptionHandler.ApiException(response.code(), message));
                }, retrofit.callbackExecutor());
            }
        };
    }
}
