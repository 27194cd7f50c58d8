// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (library not served).
package com.androidnetworking.error;

/**
 * A failed request. An error status from the server gives its code and body with the detail
 * "responseFromServerError"; a request that got no answer has code 0, no body and the detail
 * "connectionError" (or "requestCancelledError"); an answer that could not be parsed has the
 * detail "parseError".
 */
public class ANError extends Exception {
    private String errorBody;
    private int errorCode = 0;
    private String errorDetail;

    public ANError() {
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
