/*
 * Shows a dialog asking the user to rate the app. The positive button opens this package's page in
 * the store app. If no app handles the market link, it opens the store's web page in a browser
 * instead. The negative button just dismisses the dialog.
 */
package com.android.urdukeyboard.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.urdukeyboard.R;

/** The rate-this-app dialog. */
public final class DialogHelper {
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + activity.getString(R.string.configurable_ime_name))
                .setMessage("Enjoying the keyboard? Please rate it on the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String packageName = activity.getPackageName();
                        try {
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the market scheme, which is what sends control to the web
                            // fallback.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
