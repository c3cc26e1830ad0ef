/*
 * Holds one row of the IM test list: a type code that the activity's onClick switches on, whether
 * the row shows a text field and a button, the field's hint and the button's label.
 */
package com.raldetia.mosantim.test;

public class TestItem {
    private int type;
    private boolean editVisible=false;
    private boolean buttonVisible = true;
    private String hint;

    private String buttonText;

    public TestItem(int type, boolean editVisible, boolean buttonVisible,String hint, String buttonText) {
        this.type = type;
        this.editVisible = editVisible;
        this.buttonVisible = buttonVisible;
        this.hint = hint;
        this.buttonText = buttonText;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    public boolean isEditVisible() {
        return editVisible;
    }

    public String getHint() {
        return hint;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getType() {
        return type;
    }
}
