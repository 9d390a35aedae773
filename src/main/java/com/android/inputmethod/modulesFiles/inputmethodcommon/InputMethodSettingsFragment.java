/*
 * Fragment form of the same arrangement: onCreate creates a preference screen from the host
 * activity and passes both to an InputMethodSettingsImpl, and onResume refreshes it. enableSetting
 * and disableSetting forward their int straight to that helper.
 */
package com.android.inputmethod.modulesFiles.inputmethodcommon;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class InputMethodSettingsFragment extends PreferenceFragment implements InputMethodSettingsInterface {
    private final InputMethodSettingsImpl settingsHelper = new InputMethodSettingsImpl();

    public void enableSetting(int i) {
        this.settingsHelper.enableSetting(i);
    }

    public void disableSetting(int i) {
        this.settingsHelper.disableSetting(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = getActivity();
        // getActivity() supplies the Context here, because a fragment is not a Context itself.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(activity));
        this.settingsHelper.init(activity, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.settingsHelper.refresh();
    }
}
