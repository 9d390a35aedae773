/*
 * FrameLayout subclass with only the context constructor, accepting an image scale type and an
 * AdMediaContent through setters.
 */
package ads.media;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adcore.AdMediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {

    }

    public void setMediaContent(AdMediaContent mediaContent) {

    }
}
