/*
 * Checks the theme picker. Its list shows a Light and a Dark row, each with a radio button.
 * Tapping a row moves the check to that row. After the activity is torn down, KeyboardTheme
 * reports theme id 1, and a reopened picker starts with Dark checked. list() runs pending
 * main-looper work before returning the RecyclerView, so rows are bound and up to date when the
 * test reads them.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.urdukeyboard.activities.SelectThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {
    private static RecyclerView list(SelectThemeActivity activity) {
        // Runs the posted layout and rebinding work first; without it, the rows could still show
        // the previous check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_main);
    }

    private static boolean checked(RecyclerView list, int row) {
        // The child index stands for the row, which holds because the list shows exactly two
        // children.
        return ((RadioButton) list.getChildAt(row).findViewById(R.id.theme_selected)).isChecked();
    }

    @Test
    public void savesTheThemeLeftSelected() {
        ActivityController<SelectThemeActivity> controller = Robolectric.buildActivity(SelectThemeActivity.class).setup();
        RecyclerView list = list(controller.get());
        assertEquals(2, list.getChildCount());
        assertEquals("Light", ((TextView) list.getChildAt(0).findViewById(R.id.theme_name)).getText().toString());
        assertEquals("Dark", ((TextView) list.getChildAt(1).findViewById(R.id.theme_name)).getText().toString());
        // Light is checked on first open.
        assertTrue(checked(list, 0) && !checked(list, 1));

        // The list is fetched again after the tap so the looper runs and the rows rebind with the
        // new check.
        list.getChildAt(1).performClick();
        list = list(controller.get());
        assertTrue(!checked(list, 0) && checked(list, 1));
        // The stored theme is read only after the full teardown. Id 1 goes with the Dark row
        // picked above.
        controller.pause().stop().destroy();
        assertEquals(1, KeyboardTheme.getKeyboardTheme(RuntimeEnvironment.getApplication()).themeId);

        SelectThemeActivity reopened = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        list = list(reopened);
        // A new activity instance shows Dark checked, so the choice came from storage, not from
        // the old instance.
        assertTrue(!checked(list, 0) && checked(list, 1));
        // Tapping the home or up item finishes the picker.
        shadowOf(reopened).clickMenuItem(android.R.id.home);
        assertTrue(reopened.isFinishing());
    }
}
