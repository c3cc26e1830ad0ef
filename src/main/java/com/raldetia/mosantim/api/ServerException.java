package com.raldetia.mosantim.api;

/**
 * An error code and message returned by the server in the response envelope. Unchecked, so it
 * can be thrown from Rx functions; ExceptionEngine turns it into an ApiException.
 */
public class ServerException extends RuntimeException {
    private final int code;
    private final String displayMessage;

    public ServerException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
