/*
 * A callback that lets the intro pass window focus changes on to its pages.
 */
package com.android.urdukeyboard.ui.common;

/** An intro page that hears when the intro's window gains or loses focus. */
public interface IntroPageFragment {
    void onWindowFocusChanged(boolean hasFocus);
}
