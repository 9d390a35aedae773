/*
 * Checks where launching the app leads. SetupActivity finishes at once and starts one next screen,
 * passing the KEY_FB_POST_ID extra on. That screen is the intro until the keyboard is both enabled
 * and the default input method, and the settings screen after that. Each launch follows a change
 * to the shadowed input method state.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.inputmethod.latin.setup.SetupActivity;
import com.android.urdukeyboard.activities.IntroActivity;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeShadow.class)
public class LauncherTest {
    /**
     * Builds a fresh SetupActivity on each call, so every launch reads the current shadowed state.
     */
    private static Intent launch() {
        Activity setup = Robolectric.buildActivity(SetupActivity.class, new Intent().putExtra("KEY_FB_POST_ID", "7")).setup().get();
        assertTrue(setup.isFinishing());
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("KEY_FB_POST_ID"));
        return next;
    }

    @Test
    public void opensTheIntroUntilTheKeyboardIsSelected() {
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());
        // Being enabled alone is not enough; the intro still opens.
        ImeShadow.setKeyboard(true, false);
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());
        // Enabled and default together switch the target to the settings screen.
        ImeShadow.setKeyboard(true, true);
        assertEquals(KeyboardAppSettingsActivity2.class.getName(), launch().getComponent().getClassName());
    }
}
