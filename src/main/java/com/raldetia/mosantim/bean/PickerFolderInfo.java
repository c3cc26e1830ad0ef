package com.raldetia.mosantim.bean;

/**
 * A folder offered in the file picker.
 */
public class PickerFolderInfo {
    private String folderName;
    private String folderPath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
