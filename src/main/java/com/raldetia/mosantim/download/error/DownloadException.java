/*
 * Unchecked exception that carries only a message, so code can throw it without declaring it.
 */
package com.raldetia.mosantim.download.error;

public class DownloadException extends RuntimeException {

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
