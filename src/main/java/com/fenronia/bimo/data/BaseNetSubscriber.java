/*
 * Base callback for requests whose result type T is used as is, with no ApiResponse unwrapping. It
 * shows a progress dialog on start and hides it on finish using the context field inherited from
 * HttpCallback. Request errors become a toast through ExceptionHandler.
 */
package com.fenronia.bimo.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.util.DialogManager;

import cn.saiz.net.callback.HttpCallback;
import cn.saiz.net.exception.ExceptionHandler;

public abstract class BaseNetSubscriber<T> extends HttpCallback<T> {

    public BaseNetSubscriber(Context context) {
        super(context);
    }

    public BaseNetSubscriber() {
    }

    @Override
    public void onStart(Context context) {
        if (context != null) {
            DialogManager.showDialog(context);
        }
    }

    @Override
    public void onFinish() {
        // No dialog is hidden when the inherited context is null.
        if (this.context != null) {
            DialogManager.hideDialog(context);
        }
    }

    @Override
    public void onError(Throwable e) {
        
    }

    @Override
    public void onRequestError(Throwable e, String requestUrl) {
        super.onRequestError(e, requestUrl);
        //处理网络请求出错问题
        ExceptionHandler.ErrorResponse exceptionResponse;
        // Same unwrapping as BaseNetCallback: an ApiException cause is handed over by itself.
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
