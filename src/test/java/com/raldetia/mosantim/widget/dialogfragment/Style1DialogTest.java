package com.raldetia.mosantim.widget.dialogfragment;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The input dialog of styles 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class Style1DialogTest {

    @Test
    public void maxLengthHoldsWithoutAPresetMessage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Style1Dialog dialog = (Style1Dialog) DialogFactory.createStyle2(0, null, 5, null);
        dialog.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        dialog.setInputText("abcdefgh");
        assertEquals("abcde", dialog.getInputText());
    }
}
