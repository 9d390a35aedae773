/*
 * Rebuilds a BinderBooleanParcel from the SafeParcel layout its writeToParcel produces: field 1 is
 * the flag and field 2 is the binder.
 */
package ads.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderBooleanParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Parcelable array factory; its slots start as null.
        return new BinderBooleanParcel[size];
    }

    // Reads the fields by id; unknown ids are skipped.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // If a field is absent from the parcel, the default stays in place: a null binder and a
        // false flag.
        IBinder iBinder = null;
        // The return value is the end position of this object, and it bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the read position does not land exactly on the end that the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderBooleanParcel(enabled, iBinder);
    }
}
