/* Stand-in for an ad SDK binder interface (play-services-ads is not served here). */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface yh extends IInterface {
}
