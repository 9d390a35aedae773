/*
 * Shows the keyboard themes as a vertical list and stores the one the user picks. onCreate copies
 * each available KeyboardTheme into a ThemeItem, flags the item whose themeId matches the theme
 * now in effect, and hands the list to ThemeAdapter. onPause then reads the adapter's selected
 * item and writes its id to the default shared preferences, so the choice is saved each time the
 * screen loses focus rather than on a confirm button.
 */
package com.android.urdukeyboard.activities;

import adapters.ThemeAdapter;
import models.ThemeItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.latin.R;

import java.util.ArrayList;

public class SelectThemeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ThemeAdapter adapter;

    /**
     * NEW_TASK lets this be started from a context that is not an activity; CLEAR_TOP reuses an
     * instance already in the task by finishing the activities above it, instead of stacking
     * another copy.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectThemeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = findViewById(R.id.rv_main);
        ArrayList<ThemeItem> themesList = new ArrayList<>();

        KeyboardTheme defaultKeyboardTheme = KeyboardTheme.getKeyboardTheme(getApplicationContext());
        KeyboardTheme[] themes = KeyboardTheme.getAvailableThemes(getApplicationContext());
        for (int i = 0; i < themes.length; i++) {
            ThemeItem newItem = new ThemeItem();
            newItem.setThemeId(themes[i].themeId);
            newItem.setThemeName(themes[i].themeName);
            newItem.setThemeImage(themes[i].themeImage);

            // Matching is by themeId, so the preselected row is whichever available theme shares
            // the id of the current theme; if none matches, no row starts selected.
            if (defaultKeyboardTheme.themeId == themes[i].themeId) {
                newItem.setSelected(true);
            } else {
                newItem.setSelected(false);
            }
            themesList.add(newItem);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeAdapter(this, themesList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives here as android.R.id.home; finishing returns to
        // the previous screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThemeItem selectedItem = adapter.getSelectedItem();
        if (adapter != null && selectedItem != null) {
            KeyboardTheme.saveKeyboardThemeId(selectedItem.getThemeId(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        }
    }

}
