/*
 * Builds backgrounds from colour strings read by Color.parseColor: rounded fills one rounded
 * rectangle, and create lays a face over a shadow-coloured copy of it.
 */
package helpers;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Makes a rounded background in one colour with a shadow in another under it
 */
public class ShadowDrawableFactory {
    private static final int SHADOW_OFFSET = 4;

    public Drawable create(String color, String shadow, float radius) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{rounded(shadow, radius), rounded(color, radius)});
        // Layer 1 is the face; insetting its bottom by 4 px leaves the shadow showing as a 4 px
        // strip under it.
        layers.setLayerInset(1, 0, 0, 0, SHADOW_OFFSET);
        return layers;
    }

    public static GradientDrawable rounded(String color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        shape.setCornerRadius(radius);
        return shape;
    }
}
