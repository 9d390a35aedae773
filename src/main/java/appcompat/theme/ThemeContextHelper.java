package appcompat.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.android.urdukeyboard.R;

public abstract class ThemeContextHelper {
    /**
     * Index 0 is the first attribute and index 1 is R.attr.theme; readThemeResourceId reads
     * them by these positions.
     */
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    private static final int[] WRAPPER_ATTRS = {R.attr.themeOverlay};

    private static int readThemeResourceId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The first attribute wins. R.attr.theme is used only when the first one is unset (0).
        return resourceId != 0 ? resourceId : resourceId2;
    }

    private static int readStyleResourceId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // These go in as the default style attribute and default style resource, so the overlay
        // can come from a style as well as from the attribute set.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, WRAPPER_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /** Wraps the context in the overlay style unless it already carries that style. */
    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        boolean alreadyThemed;
        int readStyleResourceId = readStyleResourceId(context, attributeSet, defStyleAttr, defStyleRes);
        // A wrapper that already holds this overlay is returned as it is, so repeated calls do not
        // stack wrappers.
        if (context instanceof ContextThemeWrapper) {
            if (((ContextThemeWrapper) context).getThemeResId() == readStyleResourceId) {
                alreadyThemed = true;
            } else {
                alreadyThemed = false;
            }
        } else {
            alreadyThemed = false;
        }
        // A value of 0 means no overlay was found, and the context comes back unchanged.
        if (readStyleResourceId != 0 && !alreadyThemed) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, readStyleResourceId);
            // The theme is read from the original context, not from the new wrapper.
            int readThemeResourceId = readThemeResourceId(context, attributeSet);
            if (readThemeResourceId != 0) {
                // Because force is true, the view's own theme overrides the overlay's values.
                themedContext.getTheme().applyStyle(readThemeResourceId, true);
            }
            return themedContext;
        }
        return context;
    }
}
