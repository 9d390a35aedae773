/*
 * Works out how far the user has got in enabling and choosing this keyboard by asking the system
 * on every call.
 */
package com.android.inputmethod.latin.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public final class UncachedInputMethodManagerUtils {
    /**
     * 1: no enabled input method of this package, 2: enabled but not the default input method,
     * 3: enabled and the default.
     */
    public static int getSetupState(Context context, InputMethodManager inputMethodManager) {
        String defaultId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        int state = 1;
        for (InputMethodInfo info : inputMethodManager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                // The current default id comes from a secure setting, and a null id never matches.
                // A match ends the search at once. An enabled entry that is not the default only
                // raises the result to 2, and the loop goes on in case another entry of this
                // package is the default.
                if (info.getId().equals(defaultId)) {
                    return 3;
                }
                state = 2;
            }
        }
        return state;
    }
}
