/*
 * Adds an entry for this app's input method to a preference screen and keeps that entry's summary
 * listing the enabled languages. init finds the input method belonging to this package, adds an
 * entry that opens the system language settings for it, and stores the context, screen and
 * manager. refresh, enableSetting and disableSetting all use that stored state, so init must run
 * first. refresh does nothing when init found no input method.
 */
package com.android.inputmethod.modulesFiles.inputmethodcommon;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

/** Adds the entry for this input method's languages to a settings screen and keeps it current. */
class InputMethodSettingsImpl {
    private Context context;
    private PreferenceScreen screen;
    private InputMethodManager inputMethodManager;
    private InputMethodInfo inputMethodInfo;
    private Preference languagesPreference;

    /** Adds nothing when the system lists no input method of this package. */
    public void init(Context context, PreferenceScreen screen) {
        this.context = context;
        this.screen = screen;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The loop does not stop at a match, so if the package has several input methods the last
        // one listed wins.
        for (InputMethodInfo info : inputMethodManager.getInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                inputMethodInfo = info;
            }
        }
        if (inputMethodInfo == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, inputMethodInfo.getId());
        // NEW_TASK lets the settings start from a context that is not an activity. CLEAR_TOP
        // brings an already open instance forward and clears what sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        languagesPreference = new Preference(context);
        languagesPreference.setTitle("Input languages");
        languagesPreference.setIntent(intent);
        screen.addPreference(languagesPreference);
    }

    /** Names the enabled languages in the entry's summary. */
    public void refresh() {
        if (languagesPreference == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        // Passing true also includes implicitly enabled subtypes, so the summary lists languages
        // turned on automatically and not only those the user picked.
        for (InputMethodSubtype subtype : inputMethodManager.getEnabledInputMethodSubtypeList(inputMethodInfo, true)) {
            // The separator goes before every name except the first, so two languages read as
            // "first, second" and none gives an empty summary.
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(subtype.getDisplayName(context, inputMethodInfo.getPackageName(),
                    inputMethodInfo.getServiceInfo().applicationInfo));
        }
        languagesPreference.setSummary(names);
    }

    public void enableSetting(int i) {
        // i is a position among the screen's top-level preferences, counting those added before
        // this entry; it is not an id.
        screen.getPreference(i).setEnabled(true);
    }

    public void disableSetting(int i) {
        screen.getPreference(i).setEnabled(false);
    }
}
