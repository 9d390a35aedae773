package com.android.inputmethod.compat;

import java.lang.reflect.Method;
import java.util.Locale;

public final class LocaleListCompatUtils {
    private static final Class LOCALE_LIST_CLASS = CompatUtils.getClass("android.os.LocaleList");
    /**
     * The reflective lookups run once, when the class loads, and are shared by every call.
     */
    private static final Method GET_METHOD = CompatUtils.getMethod(LOCALE_LIST_CLASS, "get", Integer.TYPE);
    private static final Method IS_EMPTY_METHOD = CompatUtils.getMethod(LOCALE_LIST_CLASS, "isEmpty", new Class[0]);

    public static Locale getLocale(Object obj, int i) {
        return (Locale) CompatUtils.invoke(obj, null, GET_METHOD, Integer.valueOf(i));
    }

    public static boolean isEmpty(Object obj) {
        // The result is unboxed, so a null return from invoke would throw NullPointerException.
        return ((Boolean) CompatUtils.invoke(obj, Boolean.FALSE, IS_EMPTY_METHOD, new Object[0])).booleanValue();
    }
}
