/*
 * Shows a menu of option views whose clicks all land in one onClick switch keyed by view id. That
 * switch dispatches to the system input method picker, a rating dialog, the store's developer
 * listing, the keyboard SettingsActivity, a share chooser or the theme selector. onCreate looks up
 * each view and registers this activity as its listener, so every id used there must exist in the
 * layout or setOnClickListener throws. The input method manager is also fetched there and must be
 * set before showInputMethodPicker runs.
 */
package com.android.urdukeyboard.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.urdukeyboard.R;
import com.android.urdukeyboard.ui.common.DialogHelper;

public class KeyboardAppSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private Button primaryButton;
    private Button secondaryButton;
    private View inputPickerView = null;
    private InputMethodManager inputMethodManager = null;
    private View settingsView = null;
    private View shareView = null;
    private View rateAppView = null;
    private View developerView = null;
    private View themeView = null;
    private View extraView = null;
    private View hiddenView = null;

    private void hideHiddenView() {
        this.hiddenView.setVisibility(View.GONE);
    }

    public void showInputMethodPicker() {
        this.inputMethodManager.showInputMethodPicker();
    }

    public void openRatingDialog() {
        DialogHelper.show(this);
    }

    public void openMarketDeveloper() {
        try {
            // Tries the market: scheme first, which needs an installed store app. If no activity
            // handles it, the web store page is opened instead.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:SampleStudio")));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=SampleStudio")));
        }
    }

    public void openSettings() {
        try {
            Intent intent = new Intent();
            // Explicit target. CLEAR_TOP with NEW_TASK removes activities above an existing
            // SettingsActivity instead of stacking a new one.
            intent.setClass(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("show_home_as_up", false);
            intent.putExtra("entry", "settings_from_app");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareApp() {
        try {
            // Builds a plain-text share intent whose body is a fixed message followed by a store
            // URL built from getPackageName. It shows the system chooser, titled with the
            // keyboard's name.
            ShareCompat.IntentBuilder.from(this).setType("text/plain").setChooserTitle("Share " + getString(R.string.configurable_ime_name)).setText("\u0627\u0631\u062f\u0648 \u06a9\u06cc\u0632 \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9 \u0630\u0631\u06cc\u0639\u06d2 \u0627\u0631\u062f\u0648 \u0644\u06a9\u06be\u0646\u0627 \u0627\u0648\u0631 \u0628\u06be\u06cc \u0622\u0633\u0627\u0646. \u0627\u0628\u06be\u06cc \u0688\u0648\u0646\u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba\nhttp://play.google.com/store/apps/details?id=" + getPackageName()).startChooser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openThemeSelector() {
        SelectThemeActivity.launch(this);
    }

    @Override
    public void onClick(View view) {
        // Each case returns right away. Ids with no case of their own reach default and are
        // ignored.
        switch (view.getId()) {
            case R.id.settings_option_input:
                showInputMethodPicker();
                return;
            case R.id.settings_option_rate_app:
                openRatingDialog();
                return;
            case R.id.settings_option_developer:
                openMarketDeveloper();
                return;
            case R.id.settings_option_extra:
            default:
                return;
            case R.id.settings_option_keyboard_settings:
                openSettings();
                return;
            case R.id.settings_option_share_app:
                shareApp();
                return;
            case R.id.settings_option_theme_selector:
                openThemeSelector();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_app_activity);
        // Fetched before any click can arrive, since showInputMethodPicker dereferences it.
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.settingsView = findViewById(R.id.settings_option_keyboard_settings);
        this.shareView = findViewById(R.id.settings_option_share_app);
        this.rateAppView = findViewById(R.id.settings_option_rate_app);
        this.developerView = findViewById(R.id.settings_option_developer);
        this.inputPickerView = findViewById(R.id.settings_option_input);
        this.themeView = findViewById(R.id.settings_option_theme_selector);
        this.extraView = findViewById(R.id.settings_option_extra);
        // Every listener is this activity, so all option handling happens in onClick by view id.
        this.settingsView.setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        this.rateAppView.setOnClickListener(this);
        this.developerView.setOnClickListener(this);
        this.inputPickerView.setOnClickListener(this);
        this.themeView.setOnClickListener(this);
        this.extraView.setOnClickListener(this);
        this.primaryButton = (Button) findViewById(R.id.debug_settings_primary_button);
        this.secondaryButton = (Button) findViewById(R.id.debug_settings_secondary_button);
        // Must be found before hideHiddenView runs, since that call sets it to GONE.
        this.hiddenView = findViewById(R.id.debug_settings_hidden_button);
        hideHiddenView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
