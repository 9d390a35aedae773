/*
 * Rebuilds a DualBinderParcel from the SafeParcel layout written by its writeToParcel: field 1 is
 * the flag, field 2 the interface binder, field 3 the raw binder.
 */
package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DualBinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new DualBinderParcel[size];
    }

    // Reads the fields by id; unknown ids are skipped.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Here iBinder holds field 3 and iBinder2 holds field 2; both stay null if their field is
        // absent.
        IBinder iBinder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        iBinder = SafeParcelReader.readIBinder(parcel, header);
                    }
                } else {
                    iBinder2 = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the end position the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order matters: field 2 goes to the interface slot and field 3 to the raw slot,
        // and swapping them would misroute the binders.
        return new DualBinderParcel(enabled, iBinder2, iBinder);
    }
}
