/*
 * Callback interface with one method that takes a single bh value.
 */
package ads.media;

import com.google.android.gms.internal.ads.bh;

public interface DataCallback {
    void onData(bh data);
}
