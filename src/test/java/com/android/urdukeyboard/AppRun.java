/*
 * Launches the app under Robolectric and prints a text trace of what each screen shows. start()
 * asks the package manager for the launch intent. For each intent it builds the activity, runs it
 * through setup and lets the main looper run. It then prints the activity's simple name and,
 * through printTexts, the non-empty texts of its visible views. The intent of the first activity
 * it started becomes the next screen. The walk ends when an activity starts nothing, or after five
 * screens.
 */
package com.android.urdukeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would: creates the application, starts the
 * manifest's MAIN/LAUNCHER activity, follows the activities it starts, and prints each screen with
 * its visible texts. Run it with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Five screens is the cap, so activities that keep starting one another still end the
        // loop. A null intent means the previous screen started nothing.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advancing three seconds of simulated main-looper time lets posted and delayed work
            // run before the screen is read and its next started activity is taken.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView());
            // Only the first activity this screen started is followed; any others are ignored.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown also takes the ancestors' visibility into account, and returning here skips the
        // whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are not printed, so only labels that carry words appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // A ViewGroup that is itself a TextView subclass still gets its children walked after its
        // own text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
