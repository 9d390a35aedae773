/*
 * Parcelable pair of a boolean flag and an optional binder, written in SafeParcel format under
 * field ids 1 and 2, which BinderBooleanParcelCreator reads back. The binder is kept raw and
 * converted only when asked for.
 */
package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.xh;
import com.google.android.gms.internal.ads.yh;


public final class BinderBooleanParcel extends AbstractSafeParcelable {
    /**
     * Parcelable needs this static CREATOR to rebuild instances on the receiving side.
     */
    public static final Parcelable.Creator<BinderBooleanParcel> CREATOR = new BinderBooleanParcelCreator();

    private final IBinder binder;
    private final boolean enabled;

    BinderBooleanParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null when no binder was stored; otherwise it passes the binder to xh.R5 on every
     * call, with nothing cached.
     */
    public final yh getBinderInterface() {
        IBinder iBinder = binder;
        if (iBinder == null) {
            return null;
        }
        return xh.R5(iBinder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position lets finishObjectHeader fill in the object's length
        // afterwards, so readers know where it ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, isEnabled());
        // With false, a null binder is left out instead of written, and the reader then keeps its
        // null default.
        SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
