/*
 * Decides at launch, from the live input method state, which screen to open. It then closes itself
 * so it never stays in the back stack.
 */
package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.utils.UncachedInputMethodManagerUtils;
import com.android.urdukeyboard.activities.IntroActivity;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;

/**
 * The launcher: opens the settings home once the keyboard is enabled and selected, else the intro.
 * Its own intent is passed on, so a notification's extras reach the settings home.
 */
public class SetupActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // State 3 means this package's input method is enabled and is the current default; states
        // 1 and 2 both lead to the intro.
        if (UncachedInputMethodManagerUtils.getSetupState(this, inputMethodManager) == 3) {
            KeyboardAppSettingsActivity2.start(this, getIntent());
        } else {
            IntroActivity.start(this, getIntent());
        }
        // finish runs right after the next screen starts, so pressing back from that screen does
        // not return here.
        finish();
    }
}
