package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.xh;
import com.google.android.gms.internal.ads.yh;

import parcel.ParcelBase;
import parcel.ParcelWriter;

/**
 * A flag and an optional binder, written as field 1 and field 2. These ids must match what
 * BinderBooleanParcelCreator reads.
 */
public final class BinderBooleanParcel extends ParcelBase {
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
     * Returns null when no binder was given; otherwise it returns the result of xh.R5 on it.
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
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeBoolean(parcel, 1, isEnabled());
        ParcelWriter.writeBinder(parcel, 2, binder, false);
        ParcelWriter.endObject(parcel, start);
    }
}
