/*
 * Replaces the input method manager for tests that name this shadow in their Robolectric config.
 * setKeyboard registers one input method for this package in the shadow's lists, enabled or not.
 * It also writes the secure default-input-method setting to that method's id, or to a different
 * id. The picker counter and subtype list are static, so every instance and every test in the same
 * JVM shares them. Tests therefore compare pickerShown with its earlier value, and assign subtypes
 * before building the activity that queries them.
 */
package com.android.urdukeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The system's input method service as the tests set it: counts the picker's openings, lists subtypes. */
@Implements(InputMethodManager.class)
public class ImeShadow extends ShadowInputMethodManager {
    /**
     * Counts every picker request. It is never reset.
     */
    static int pickerShown;
    /**
     * Returned unchanged for every input method and flag value; tests assign a whole new list to
     * change it.
     */
    static List<InputMethodSubtype> subtypes = new ArrayList<>();

    /** This app's keyboard, listed by the system, enabled or not, the default input method or not. */
    static void setKeyboard(boolean enabled, boolean isDefault) {
        Context context = RuntimeEnvironment.getApplication();
        // The info's id, the package and service class joined by a slash, is the value stored as
        // the default input method when isDefault is true.
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(), "com.android.inputmethod.latin.LatinIME", "Urdu Keys", null);
        // The cast holds only when this shadow is active through the test's Robolectric config.
        ImeShadow ime = (ImeShadow) shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        ime.setInputMethodInfoList(Collections.singletonList(info));
        ime.setEnabledInputMethodInfoList(enabled ? Collections.singletonList(info) : Collections.<InputMethodInfo>emptyList());
        // Any id other than this keyboard's makes it not the default input method.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, isDefault ? info.getId() : "other/.Ime");
    }

    @Implementation
    protected void showInputMethodPicker() {
        // No picker is shown; the call is only counted.
        pickerShown++;
    }

    @Implementation
    protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo info, boolean allowsImplicitlySelectedSubtypes) {
        return subtypes;
    }
}
