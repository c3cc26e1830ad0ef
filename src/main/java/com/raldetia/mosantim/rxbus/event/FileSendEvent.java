/*
 * Carries a list of chosen File objects plus an int chat type, and stores the caller's list
 * reference as given.
 */
package com.raldetia.mosantim.rxbus.event;

import java.io.File;
import java.util.List;

public class FileSendEvent {
    private List<File> chooseFiles;
    /**
     * The constructor does not set this, so it stays 0 until setChatType is called; it must be set
     * before the event is handed on.
     */
    private int chatType;

    public FileSendEvent(List<File> chooseFiles) {
        this.chooseFiles = chooseFiles;
    }

    public List<File> getChooseFiles() {
        return chooseFiles;
    }

    public void setChooseFiles(List<File> chooseFiles) {
        this.chooseFiles = chooseFiles;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
