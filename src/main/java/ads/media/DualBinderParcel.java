/*
 * Parcelable holding a flag and two optional binders. The binder under field 2 is wrapped as a
 * RemoteInterface when the object is constructed. The binder under field 3 is kept raw and is
 * passed through xh.R5 only on request. writeToParcel writes the flag, the interface's binder and
 * the raw binder under ids 1, 2 and 3, and DualBinderParcelCreator reads them back by those ids.
 */
package ads.media;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.xh;
import com.google.android.gms.internal.ads.yh;

import remote.RemoteInterface;
import remote.RemoteInterfaceStub;

public final class DualBinderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DualBinderParcel> CREATOR = new DualBinderParcelCreator();

    private final IBinder binder;
    private final boolean enabled;
    private final RemoteInterface interfaceBinder;

    /**
     * The interface binder comes before the raw binder in the parameter list, and the creator must
     * keep that order.
     */
    DualBinderParcel(boolean enabled, IBinder interfaceBinder, IBinder binder) {
        this.enabled = enabled;
        // A null binder stays null, so asInterface is only ever called with a real binder.
        this.interfaceBinder = interfaceBinder != null ? RemoteInterfaceStub.asInterface(interfaceBinder) : null;
        this.binder = binder;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final RemoteInterface getInterfaceBinder() {
        return interfaceBinder;
    }

    /**
     * Returns null when no raw binder is present; otherwise a fresh xh.R5 result on each call.
     */
    public final yh getBinder() {
        IBinder iBinder = binder;
        if (iBinder == null) {
            return null;
        }
        return xh.R5(iBinder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, enabled);
        IInterface remoteInterface = interfaceBinder;
        // The wrapped interface is turned back into its binder with asBinder, so field 2
        // round-trips as a binder.
        SafeParcelWriter.writeIBinder(parcel, 2, remoteInterface == null ? null : remoteInterface.asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
