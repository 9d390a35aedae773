/*
 * Member-less interface implemented by the activity and fragment settings bases.
 */
package com.android.inputmethod.modulesFiles.inputmethodcommon;

public interface InputMethodSettingsInterface {
}
