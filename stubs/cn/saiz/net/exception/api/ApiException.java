// Stand-in for the cn.saiz.net network helper (not served): an error the server reported, with
// its result code and message.
package cn.saiz.net.exception.api;

public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
