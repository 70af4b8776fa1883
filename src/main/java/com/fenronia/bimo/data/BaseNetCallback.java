/*
 * Base callback for requests whose body is wrapped in ApiResponse: it shows a progress dialog on
 * start and passes the data to handleData when result is 0. Otherwise it toasts the server
 * message. Failed requests become a toast through ExceptionHandler, and onFinish hides the dialog.
 */
package com.fenronia.bimo.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.util.DialogManager;

import java.lang.ref.WeakReference;

import cn.saiz.net.callback.HttpCallback;
import cn.saiz.net.exception.ExceptionHandler;

public abstract class BaseNetCallback<K> extends HttpCallback<ApiResponse<K>> {

    /**
     * A weak reference does not by itself keep the Context alive; when it is cleared, or null
     * after the no-argument constructor, onFinish hides no dialog.
     */
    private WeakReference<Context> contextRef;

    public BaseNetCallback(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
    }

    public BaseNetCallback() {
    }

    @Override
    public void onStart(Context context) {
        if (context != null) {
            DialogManager.showDialog(context);
        }
    }

    @Override
    public void onResult(ApiResponse<K> response) {
        if (response != null) {
            // Result 0 is treated as success; a null response is ignored without any toast.
            if (response.getResult() == 0) {
                handleData(response.getData());
            } else {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(MyApplication.getInstance(), response.getMessage(), Toast
                            .LENGTH_SHORT).show();
                }
            }
        }
    }

    protected void handleData(K k){

    }

    @Override
    public void onFinish() {
        if (contextRef != null && contextRef.get() != null) {
            DialogManager.hideDialog(contextRef.get());
        }
    }

    @Override
    public void onError(Throwable e) {
        
    }

    @Override
    public void onRequestError(Throwable e, String requestUrl) {
        super.onRequestError(e, requestUrl);
        ExceptionHandler.ErrorResponse exceptionResponse;
        // An ApiException arriving as the cause is unwrapped, so ExceptionHandler maps it rather
        // than its wrapper.
        if (e.getCause() instanceof ExceptionHandler.ApiException) {
            exceptionResponse = ExceptionHandler.handleException(e.getCause());
        } else {
            exceptionResponse = ExceptionHandler.handleException(e);
        }
        if (!TextUtils.isEmpty(exceptionResponse.message)) {
            Toast.makeText(MyApplication.getInstance(), exceptionResponse.message, Toast
                    .LENGTH_SHORT).show();
        }
        Log.e("Rego", "网络请求失败,Url地址= " + requestUrl);
    }
}
