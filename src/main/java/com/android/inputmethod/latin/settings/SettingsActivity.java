/*
 * Builds the keyboard settings screen on top of InputMethodSettingsActivity, adding the prefs XML
 * after the superclass has set up its own part. The action bar's up arrow simply closes the
 * screen.
 */
package com.android.inputmethod.latin.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.modulesFiles.inputmethodcommon.InputMethodSettingsActivity;

/** The keyboard settings screen: the input languages entry and the app's preferences. */
public class SettingsActivity extends InputMethodSettingsActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.prefs);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The up arrow shows unless the starting intent sets show_home_as_up to false.
            actionBar.setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_home_as_up", true));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen and returns to whatever started it, instead of moving to a
            // parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
