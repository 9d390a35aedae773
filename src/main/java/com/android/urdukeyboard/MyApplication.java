/*
 * After the base class setup, initializes Settings, then AppSetup, then AppServices, in that
 * order, each with this application.
 */
package com.android.urdukeyboard;

import base.BaseApplication;

import startup.AppServices;
import startup.AppSetup;

import com.android.inputmethod.latin.settings.Settings;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Settings.init(this);
        AppSetup.init(this);
        AppServices.init(this);
    }
}
