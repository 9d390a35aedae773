/*
 * Callback interface whose single method receives an AdEvent.
 */
package ads.media;

public interface EventCallback {
    public void onEvent(AdEvent event);
}
