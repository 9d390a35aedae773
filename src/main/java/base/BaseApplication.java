package base;

import android.app.Application;

/** The app's base class. */
public class BaseApplication extends Application {
}
