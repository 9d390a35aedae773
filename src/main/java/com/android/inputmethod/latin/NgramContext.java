/*
 * Holds the preceding words and writes them into caller-provided arrays as code points, one slot
 * per word.
 */
package com.android.inputmethod.latin;

import com.android.inputmethod.latin.common.StringUtils;

/** The words before the one being typed, the most recent first; up to three. */
public class NgramContext {
    private final CharSequence[] prevWords;

    public NgramContext(CharSequence... prevWords) {
        this.prevWords = prevWords;
    }

    public int getPrevWordCount() {
        return prevWords.length;
    }

    /** Puts word i's code points in slot i and marks that slot present. */
    public void outputToArray(int[][] codePointArrays, boolean[] presence) {
        for (int i = 0; i < prevWords.length; i++) {
            codePointArrays[i] = StringUtils.toCodePointArray(prevWords[i]);
            presence[i] = true;
        }
    }
}
