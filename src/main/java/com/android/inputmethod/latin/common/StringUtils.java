/*
 * Converts text to its Unicode code points.
 */
package com.android.inputmethod.latin.common;

public final class StringUtils {
    /** The code points of the text; a surrogate pair gives one. */
    public static int[] toCodePointArray(CharSequence text) {
        int[] codePoints = new int[Character.codePointCount(text, 0, text.length())];
        // i steps through chars while index steps through code points. E.g. three chars, one
        // letter and one surrogate pair, give two code points, with i moving by 1 then 2.
        for (int i = 0, index = 0; i < text.length(); index++) {
            codePoints[index] = Character.codePointAt(text, i);
            i += Character.charCount(codePoints[index]);
        }
        return codePoints;
    }
}
