/*
 * Immutable set of ad media request settings, built through the nested Builder. Callers chain the
 * Builder setters and then call build(). build() hands the builder to the package-private
 * constructor, which copies each value through the Builder's static accessors. Later changes to
 * the builder do not affect an AdOptions already built. The VideoSettings object itself is shared
 * by reference, not copied.
 */
package ads.media;

import adcore.VideoSettings;

public final class AdOptions {
    private final boolean customControls;
    private final int imageOrientation;
    private final int imageScale;
    private final int adChoicesPlacement;
    private final boolean requestMultipleImages;
    private final boolean startMuted;
    private final VideoSettings videoOptions;

    public int getImageScale() {
        return imageScale;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public VideoSettings getVideoOptions() {
        return videoOptions;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    public boolean isCustomControls() {
        return customControls;
    }

    /**
     * Reached from build(), which passes the builder and null; every field is read once here, so
     * the result is a snapshot of the builder at that moment.
     */
    AdOptions(Builder builder, AdOptionsToken token) {
        this.customControls = Builder.getCustomControls(builder);
        this.imageOrientation = Builder.getImageOrientation(builder);
        this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        this.startMuted = Builder.getStartMuted(builder);
        this.imageScale = Builder.getImageScale(builder);
        this.videoOptions = Builder.getVideoOptions(builder);
        this.requestMultipleImages = Builder.getRequestMultipleImages(builder);
    }

    public final boolean isRequestMultipleImages() {
        return requestMultipleImages;
    }

    public static final class Builder {
        private boolean customControls = false;
        /**
         * Defaults apply to anything never set: orientation -1, placement 0, scale 1, all flags
         * false, and videoOptions null, so getVideoOptions returns null unless setVideoOptions was
         * called.
         */
        private int imageOrientation = -1;
        private int adChoicesPlacement = 0;
        private int imageScale = 1;
        private boolean startMuted = false;
        private VideoSettings videoOptions;
        private boolean requestMultipleImages = false;

        /**
         * These package-private static accessors let the outer constructor read the builder's
         * private fields without public getters on the builder.
         */
        static int getImageScale(Builder builder) {
            return builder.imageScale;
        }
        static int getImageOrientation(Builder builder) {
            return builder.imageOrientation;
        }
        static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }
        static VideoSettings getVideoOptions(Builder builder) {
            return builder.videoOptions;
        }
        static boolean getStartMuted(Builder builder) {
            return builder.startMuted;
        }
        static boolean getCustomControls(Builder builder) {
            return builder.customControls;
        }
        static boolean getRequestMultipleImages(Builder builder) {
            return builder.requestMultipleImages;
        }


        /**
         * Each call makes a new instance, so one builder can be reused: build(), then
         * setStartMuted(true), then build() again gives two AdOptions that differ only in
         * startMuted.
         */
        public AdOptions build() {
            return new AdOptions(this, null);
        }

        /**
         * Setters store any value without checks and return this for chaining, so out-of-range
         * ints reach AdOptions unchanged.
         */
        public Builder setImageScale(int imageScale) {
            this.imageScale = imageScale;
            return this;
        }

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public Builder setCustomControls(boolean customControls) {
            this.customControls = customControls;
            return this;
        }

        public Builder setVideoOptions(VideoSettings videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
