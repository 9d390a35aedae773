/*
 * Snapshots one word as an array of code points, with an event type and the words before it. The
 * NgramContext writes into the two three-slot arrays, ngramCodePoints and ngramPresence, and
 * ngramOrder keeps its previous-word count.
 */
package com.android.inputmethod.latin.utils;

import com.android.inputmethod.annotations.UsedForTesting;
import com.android.inputmethod.latin.NgramContext;
import com.android.inputmethod.latin.common.StringUtils;

public final class WordInputEventForPersonalization {
    public final int[] codePoints;
    public final int eventType;
    public final boolean[] ngramPresence = new boolean[3];
    public final int[][] ngramCodePoints = new int[3][];
    public final int ngramOrder;

    @UsedForTesting
    public WordInputEventForPersonalization(CharSequence charSequence, NgramContext ngramContext, int eventType) {
        this.codePoints = StringUtils.toCodePointArray(charSequence);
        this.ngramOrder = ngramContext.getPrevWordCount();
        ngramContext.outputToArray(this.ngramCodePoints, this.ngramPresence);
        this.eventType = eventType;
    }
}
