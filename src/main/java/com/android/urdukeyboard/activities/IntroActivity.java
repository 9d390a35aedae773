/*
 * Hosts a ViewPager2 of fragment pages with swiping turned off, so goToNextPage moves between
 * them. Leaving the last page opens KeyboardAppSettingsActivity2 with this activity's own intent
 * and then finishes. onCreate builds the adapter before setupPager adds an
 * ActivateKeyboardFragment to it. Back presses are ignored, and window focus changes are forwarded
 * to any IntroPageFragment pages.
 */
package com.android.urdukeyboard.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.urdukeyboard.R;
import ui.activation.ActivateKeyboardFragment;
import com.android.urdukeyboard.ui.common.IntroPageFragment;
import com.android.urdukeyboard.ui.intro.IntroPagerAdapter;

public class IntroActivity extends AppCompatActivity {
    private IntroPagerAdapter pagerAdapter;
    private final String tag = "IntroActivity";
    private ViewPager2 viewPager;

    private void findViews() {
        this.viewPager = (ViewPager2) findViewById(R.id.view_pager);
    }

    /**
     * Reuses the caller's intent, so its extras pass through. NEW_TASK lets a non-activity context
     * start it, and CLEAR_TOP drops activities above an existing instance.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void setupPager(ViewPager2 viewPager2) {
        this.pagerAdapter.addFragment(new ActivateKeyboardFragment());
        viewPager2.setAdapter(this.pagerAdapter);
    }

    /** Moves to the next page, or opens the settings screen after the last one. */
    public void goToNextPage() {
        int currentItem = this.viewPager.getCurrentItem();
        // On the last page (index count - 1, e.g. 0 when the adapter holds one page), the settings
        // screen opens instead of scrolling.
        if (currentItem == this.pagerAdapter.getItemCount() - 1) {
            KeyboardAppSettingsActivity2.start(this, getIntent());
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        this.viewPager.setCurrentItem(currentItem + 1, true);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro);
        findViews();
        this.pagerAdapter = new IntroPagerAdapter(this);
        this.viewPager.setUserInputEnabled(false);
        setupPager(this.viewPager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (Fragment fragment : this.pagerAdapter.getFragments()) {
            if (fragment instanceof IntroPageFragment) {
                ((IntroPageFragment) fragment).onWindowFocusChanged(hasFocus);
            }
        }
    }
}
