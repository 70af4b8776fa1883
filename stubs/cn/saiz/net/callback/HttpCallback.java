// Stand-in for the cn.saiz.net network helper (not served): HttpCallback, a retrofit2.Callback.
// A context given to the constructor starts the request's progress (onStart); the body goes to
// onSuccess (which hands it to onResult), a failed request to onRequestError (which hands it to
// onError), and every reply ends with onFinish. Cancelled calls report no error.
package cn.saiz.net.callback;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {

    protected Context context;

    public HttpCallback() {
    }

    public HttpCallback(Context context) {
        this.context = context;
        onStart(context);
    }

    public void onStart(Context context) {
    }

    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    public void onFinish() {
    }

    public void onError(Throwable e) {
    }

    public void onRequestError(Throwable e, String requestUrl) {
        onError(e);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                onRequestError(new HttpException(response), call.request().url().toString());
            }
        } finally {
            onFinish();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            if (!call.isCanceled()) {
                onRequestError(t, call.request().url().toString());
            }
        } finally {
            onFinish();
        }
    }
}
