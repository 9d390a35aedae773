/* Stand-in for an ad SDK type (play-services-ads is not served here). */
package com.google.android.gms.internal.ads;

public class bh {
}
