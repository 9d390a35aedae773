package ads.media;

/** Passed to AdOptions when it is built; carries nothing. */
public final class AdOptionsToken {
}
