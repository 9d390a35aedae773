/*
 * Drives the intro screen through three keyboard states: not enabled, enabled but not the default,
 * and the default. At each step ImeShadow.setKeyboard changes the shadowed system state. The test
 * then makes the activity recheck it, first by window focus and later by a pause and resume. It
 * checks each button's enabled flag and image, the status icons, the toasts, and the intents
 * started. wait advances simulated main-looper time so that delayed work runs at the point the
 * test chooses.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.android.urdukeyboard.activities.IntroActivity;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeShadow.class)
public class IntroTest {
    /**
     * Runs everything posted to the main looper within that much simulated time.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertButton(ImageView button, boolean enabled, int image) {
        assertEquals(enabled, button.isEnabled());
        // The drawable's source resource id identifies which image the button shows, without
        // comparing pixels.
        assertEquals(image, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void walksTheUserThroughEnablingAndSelectingTheKeyboard() {
        // The KEY_NEW_UPDATE value "1" must reach the settings screen started at the end.
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, new Intent().putExtra("KEY_NEW_UPDATE", "1")).setup();
        IntroActivity intro = controller.get();
        wait(3);
        ImageView enable = intro.findViewById(R.id.enable_keyboard_btn);
        ImageView select = intro.findViewById(R.id.select_keyboard_btn);
        // In the first state only the enable button works; the select button is disabled and shows
        // the not-selected image.
        assertButton(enable, true, R.drawable.btn_enabled);
        assertButton(select, false, R.drawable.btn_notselected);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.primary_text).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.primary_icon).getVisibility());

        // With nothing enabled, a tap on enable opens the system input method settings and shows a
        // toast.
        enable.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());
        assertEquals("Enable \"Urdu Keys \u2764\"", ShadowToast.getTextOfLatestToast());

        ImeShadow.setKeyboard(true, false);
        // Regaining window focus is what makes the intro read the newly enabled state here.
        intro.onWindowFocusChanged(true);
        assertButton(enable, false, R.drawable.btn_disabled);
        assertButton(select, true, R.drawable.btn_selected);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.primary_icon).getVisibility());
        // pickerShown is static and shared, so the check compares against its value just before
        // the click.
        int shown = ImeShadow.pickerShown;
        select.performClick();
        assertEquals(shown + 1, ImeShadow.pickerShown);
        assertEquals("Select \"Urdu Keys \u2764\"", ShadowToast.getTextOfLatestToast());

        ImeShadow.setKeyboard(true, true);
        // A pause and resume makes the activity see that the keyboard is now the default.
        controller.pause().resume();
        assertButton(select, false, R.drawable.btn_notselected);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.secondary_icon).getVisibility());
        // Right after resume the intro is still open. Only after one more second of simulated time
        // has it started the settings screen and finished.
        assertFalse(intro.isFinishing());
        wait(1);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(KeyboardAppSettingsActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("KEY_NEW_UPDATE"));
        assertTrue(intro.isFinishing());
    }
}
