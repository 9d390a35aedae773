package ads.media;

/** An event that EventCallback hears. */
public class AdEvent {
}
