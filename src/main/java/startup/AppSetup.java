/*
 * Calls FirebaseApp.initializeApp with the given context, which sets up the default Firebase app.
 */
package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/** Initialises Firebase for the push service. */
public final class AppSetup {
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
