/* Stand-in for the ad SDK's video options (play-services-ads is not served here). */
package adcore;

public class VideoSettings {
}
