// Stand-in for the cn.saiz.net network helper (not served): turns a request failure into the
// message the app shows.
package cn.saiz.net.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionHandler {

    public static ErrorResponse handleException(Throwable e) {
        if (e instanceof cn.saiz.net.exception.api.ApiException) {
            return new ErrorResponse(e.getMessage());
        }
        if (e instanceof HttpException) {
            return new ErrorResponse("服务器错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof SocketTimeoutException) {
            return new ErrorResponse("网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ErrorResponse("网络连接失败");
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return new ErrorResponse("数据解析错误");
        }
        return new ErrorResponse("未知错误");
    }

    public static class ErrorResponse {
        public final String message;

        ErrorResponse(String message) {
            this.message = message;
        }
    }

    /**
     * The server's own error, carried as the cause of a failure (see ErrorCallAdapterFactory).
     */
    public static class ApiException extends cn.saiz.net.exception.api.ApiException {
        public ApiException(int code, String message) {
            super(code, message);
        }
    }
}
