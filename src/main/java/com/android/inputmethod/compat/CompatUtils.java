/*
 * Wraps class lookup, public method lookup and invocation so that each failure becomes null or a
 * caller-given default instead of an exception. The calls chain: getMethod accepts a null class
 * and invoke accepts a null method.
 */
package com.android.inputmethod.compat;

import java.lang.reflect.Method;

/** Reflection that answers null or a default instead of throwing. */
public final class CompatUtils {
    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method getMethod(Class targetClass, String name, Class... parameterTypes) {
        if (targetClass == null) {
            return null;
        }
        try {
            return targetClass.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    /**
     * defaultValue comes back both when the method is missing and when the call itself throws. A
     * caller cannot tell a failed call from a real result equal to the default.
     */
    public static Object invoke(Object receiver, Object defaultValue, Method method, Object... args) {
        if (method == null) {
            return defaultValue;
        }
        try {
            return method.invoke(receiver, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
