/* Stand-in for the ad SDK's remote interface stub (play-services-ads is not served here): wraps the binder it is given. */
package remote;

import android.os.IBinder;

public final class RemoteInterfaceStub {
    public static RemoteInterface asInterface(final IBinder binder) {
        return new RemoteInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
