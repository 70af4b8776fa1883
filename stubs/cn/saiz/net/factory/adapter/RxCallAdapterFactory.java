// Stand-in for the cn.saiz.net network helper (not served): a call adapter factory for
// Call<String> methods that yields the reply's raw text, for the caller to parse by hand.
package cn.saiz.net.factory.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.saiz.net.factory.MappedCall;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RxCallAdapterFactory extends CallAdapter.Factory {

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)
                || getParameterUpperBound(0, (ParameterizedType) returnType) != String.class) {
            return null;
        }
        return new CallAdapter<ResponseBody, Call<String>>() {
            @Override
            public Type responseType() {
                return ResponseBody.class;
            }

            @Override
            public Call<String> adapt(Call<ResponseBody> call) {
                return new MappedCall<>(call, response -> response.isSuccessful()
                        ? Response.success(response.body().string(), response.raw())
                        : Response.<String>error(response.errorBody(), response.raw()),
                        retrofit.callbackExecutor());
            }
        };
    }
}
