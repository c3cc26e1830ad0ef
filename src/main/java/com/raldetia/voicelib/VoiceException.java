/*
 * Checked exception playback code throws for header, buffer-size, checksum and I/O failures.
 */
package com.raldetia.voicelib;

public class VoiceException extends Exception {

    public VoiceException() {
    }

    public VoiceException(String detailMessage) {
        super(detailMessage);
    }

    public VoiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public VoiceException(Throwable throwable) {
        super(throwable);
    }
}
