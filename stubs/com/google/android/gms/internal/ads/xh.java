/* Stand-in for an ad SDK binder stub (play-services-ads is not served here): wraps the binder it is given. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class xh {
    public static yh R5(final IBinder binder) {
        return new yh() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
