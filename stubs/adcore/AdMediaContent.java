/* Stand-in for the ad SDK's media content (play-services-ads is not served here). */
package adcore;

public class AdMediaContent {
}
