package com.android.inputmethod.annotations;

/** Marks a member that is kept for tests. */
public @interface UsedForTesting {
}
