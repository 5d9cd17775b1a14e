package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import helpers.ShadowDrawableFactory;

/**
 * A button's rounded background, with a shadow unless shadow is empty or "NoShadow"
 */
public class ButtonBackgroundHelper {
    public static Drawable createBackground(Context context, String color, String shadow, int radius) {
        float radiusPx = radius * context.getResources().getDisplayMetrics().density;
        if (shadow == null || shadow.equalsIgnoreCase("") || shadow.equalsIgnoreCase("NoShadow")) {
            return ShadowDrawableFactory.rounded(color, radiusPx);
        }
        return new ShadowDrawableFactory().create(color, shadow, radiusPx);
    }
}
