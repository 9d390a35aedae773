/*
 * Reads an android.os.LocaleList that callers hold as a plain Object, through reflection. The
 * class and its get(int) and isEmpty() methods are looked up once, when this class loads, and each
 * call passes them to CompatUtils.invoke.
 */
package com.android.inputmethod.compat;

import java.lang.reflect.Method;
import java.util.Locale;

public final class LocaleListCompatUtils {
    private static final Class LOCALE_LIST_CLASS = CompatUtils.getClass("android.os.LocaleList");
    private static final Method GET_METHOD = CompatUtils.getMethod(LOCALE_LIST_CLASS, "get", Integer.TYPE);
    private static final Method IS_EMPTY_METHOD = CompatUtils.getMethod(LOCALE_LIST_CLASS, "isEmpty");

    public static Locale getLocale(Object localeList, int index) {
        return (Locale) CompatUtils.invoke(localeList, null, GET_METHOD, index);
    }

    public static boolean isEmpty(Object localeList) {
        return (Boolean) CompatUtils.invoke(localeList, Boolean.FALSE, IS_EMPTY_METHOD);
    }
}
