/*
 * Checks the ad option and parcel classes of this package. It covers the AdOptions builder's
 * defaults, chaining and copying, and confirms that BinderBooleanParcel and DualBinderParcel
 * survive being written to a Parcel and read back through their CREATOR. The last test writes a
 * parcel by hand with SafeParcelWriter to show how both readers treat a field id they do not know
 * and a field written twice. Robolectric supplies a working Parcel and Binder on the JVM.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import adcore.VideoSettings;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMediaTest {

    /**
     * createFromParcel reads from the current position, so the position is moved back to zero
     * after writing or the read would start past the data.
     */
    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void builderHasDefaultsChainsAndBuildsSeparateCopies() {
        AdOptions.Builder builder = new AdOptions.Builder();
        // defaults is built before any setter runs, so it holds the builder's starting values.
        AdOptions defaults = builder.build();
        VideoSettings video = new VideoSettings();
        AdOptions set = builder.setImageOrientation(2).setImageScale(3).setAdChoicesPlacement(1)
                .setCustomControls(true).setStartMuted(true).setRequestMultipleImages(true)
                .setVideoOptions(video).build();
        // Changing the builder after set was built checks that build copies the values: set keeps
        // 3 and true, while the next build picks up 7.
        builder.setImageScale(7).setStartMuted(false).setVideoOptions(null);

        assertEquals(-1, defaults.getImageOrientation());
        assertEquals(1, defaults.getImageScale());
        assertEquals(0, defaults.getAdChoicesPlacement());
        assertFalse(defaults.isCustomControls() || defaults.isStartMuted() || defaults.isRequestMultipleImages());
        assertNull(defaults.getVideoOptions());

        assertEquals(2, set.getImageOrientation());
        assertEquals(3, set.getImageScale());
        assertEquals(1, set.getAdChoicesPlacement());
        assertTrue(set.isCustomControls() && set.isStartMuted() && set.isRequestMultipleImages());
        // The video options are kept by reference, so the built options hold the very instance
        // passed in.
        assertSame(video, set.getVideoOptions());
        assertEquals(7, builder.build().getImageScale());
    }

    @Test
    public void binderBooleanParcelRoundTrips() {
        Binder binder = new Binder();
        BinderBooleanParcel back = BinderBooleanParcel.CREATOR.createFromParcel(
                written(new BinderBooleanParcel(true, binder)));
        assertTrue(back.isEnabled());
        // The comparison goes through asBinder and assertSame, so the round trip must yield the
        // exact Binder object written, not just an equal one.
        assertSame(binder, back.getBinderInterface().asBinder());

        BinderBooleanParcel empty = BinderBooleanParcel.CREATOR.createFromParcel(
                written(new BinderBooleanParcel(false, null)));
        assertFalse(empty.isEnabled());
        assertNull(empty.getBinderInterface());
    }

    @Test
    public void dualBinderParcelRoundTripsEachBinderInItsPlace() {
        Binder first = new Binder();
        Binder second = new Binder();
        DualBinderParcel back = DualBinderParcel.CREATOR.createFromParcel(
                written(new DualBinderParcel(true, first, second)));
        assertTrue(back.isEnabled());
        assertSame(first, back.getInterfaceBinder().asBinder());
        assertSame(second, back.getBinder().asBinder());

        // Only the second binder is set, which shows the two slots are read independently and a
        // missing first binder does not shift the second into its place.
        DualBinderParcel partial = DualBinderParcel.CREATOR.createFromParcel(
                written(new DualBinderParcel(false, null, second)));
        assertFalse(partial.isEnabled());
        assertNull(partial.getInterfaceBinder());
        assertSame(second, partial.getBinder().asBinder());
    }

    @Test
    public void readersSkipUnknownFieldsAndKeepLastRepeatedValue() {
        Parcel parcel = Parcel.obtain();
        // The header marks where the object starts; finishObjectHeader fills in its length so a
        // reader knows where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 9 is unknown to both readers, so they must skip it using its stored size.
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeBoolean(parcel, 1, false);
        // Field 1 is written twice, false then true; the assertions below pass only if the reader
        // keeps the later value.
        SafeParcelWriter.writeBoolean(parcel, 1, true);
        SafeParcelWriter.finishObjectHeader(parcel, start);

        parcel.setDataPosition(0);
        BinderBooleanParcel single = BinderBooleanParcel.CREATOR.createFromParcel(parcel);
        assertTrue(single.isEnabled());
        assertNull(single.getBinderInterface());

        // The same bytes are read again from the start, so both readers are checked on identical
        // input.
        parcel.setDataPosition(0);
        DualBinderParcel dual = DualBinderParcel.CREATOR.createFromParcel(parcel);
        assertTrue(dual.isEnabled());
        assertNull(dual.getInterfaceBinder());
        // Neither binder field is present, so both stay null.
        assertNull(dual.getBinder());
    }
}
