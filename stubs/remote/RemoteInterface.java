/* Stand-in for the ad SDK's remote interface (play-services-ads is not served here). */
package remote;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
