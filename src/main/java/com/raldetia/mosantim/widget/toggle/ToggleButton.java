/*
 * Wraps the third-party SwitchButton as an on/off toggle with boolean getters and setters and a
 * one-method change callback. The on/off setters switch the button's effect off around setChecked
 * and back on afterwards, so a state set from code skips the effect that a user flip gets.
 * setOnToggleChanged adapts the library's OnCheckedChangeListener to the local OnToggleChanged
 * interface.
 */
package com.raldetia.mosantim.widget.toggle;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

public class ToggleButton extends SwitchButton {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean getToggleStatus() {
        return isChecked();
    }

    public void setToggleOn() {
        // The effect is disabled only for this one change and enabled again right after it.
        setEnableEffect(false);
        setChecked(true);
        setEnableEffect(true);
    }

    public void setToggleOff() {
        setEnableEffect(false);
        setChecked(false);
        setEnableEffect(true);
    }

    public void setToggleStatus(boolean on) {
        if(on) {
            setToggleOn();
        } else {
            setToggleOff();
        }
    }

    public void setOnToggleChanged(final OnToggleChanged onToggleChanged) {
        // The adapter passes on only the new checked state and drops the view argument.
        // onToggleChanged is called on every change, so it must not be null.
        setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                onToggleChanged.onToggle(isChecked);
            }
        });
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
