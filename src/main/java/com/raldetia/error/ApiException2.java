/*
 * A checked exception that carries an optional numeric error code along with the usual message and
 * cause.
 */
package com.raldetia.error;

public class ApiException2 extends Exception {

    /**
     * It stays 0 for constructors that take no code, so a real code of 0 cannot be told apart from
     * an unset one.
     */
    private int errCode;

    public ApiException2() {

    }

    public ApiException2(String detailMessage) {
        super(detailMessage);
    }

    public ApiException2(int errCode) {
        this.errCode = errCode;
    }

    public ApiException2(int errCode, String detailMessage) {
        super(detailMessage);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }


    public ApiException2(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiException2(Throwable throwable) {
        super(throwable);
    }

}
