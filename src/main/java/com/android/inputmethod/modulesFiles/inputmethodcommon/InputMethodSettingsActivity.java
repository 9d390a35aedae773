/*
 * Builds an empty preference screen in onCreate and hands it, with this activity, to an
 * InputMethodSettingsImpl helper, which is refreshed on each onResume. The screen must be set
 * before init is called.
 */
package com.android.inputmethod.modulesFiles.inputmethodcommon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public abstract class InputMethodSettingsActivity extends PreferenceActivity implements InputMethodSettingsInterface {
    private InputMethodSettingsImpl settingsHelper = new InputMethodSettingsImpl();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
        this.settingsHelper.init(this, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.settingsHelper.refresh();
    }
}
