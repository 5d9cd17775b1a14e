/*
 * Restyles one order-screen button as it is touched, using colour, shadow and alpha strings held
 * on the order view. A press applies the pressed colour. A release or cancel rebuilds the normal
 * background, may replace it with a shadow drawable, and reapplies alpha. Returning false passes
 * the event on to the button's own handling, so its clicks still fire.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import helpers.ShadowDrawableFactory;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

public class ButtonTouchListener implements View.OnTouchListener {
    public final OrderView.OrderViewHolder viewHolder;
    public final Button button;

    public ButtonTouchListener(OrderView.OrderViewHolder viewHolder, Button button) {
        this.viewHolder = viewHolder;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed colour is optional: when it is null or empty the background stays as it
            // was on press. Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse.
            if (viewHolder.orderView.buttonPressedColor != null && !viewHolder.orderView.buttonPressedColor.equalsIgnoreCase("")) {
                button.setBackgroundColor(Color.parseColor(viewHolder.orderView.buttonPressedColor));
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // When a normal colour is set, the text colour is restored and the selector resource
            // is reloaded so its background can be tinted. The cast requires that resource to
            // produce a GradientDrawable.
            if (!viewHolder.orderView.buttonColor.equalsIgnoreCase("")) {
                button.setTextColor(Color.parseColor(viewHolder.orderView.buttonTextColor));
                button.setBackgroundResource(R.drawable.sample_btn_selector);
                GradientDrawable background = (GradientDrawable) button.getBackground();
                background.setColor(Color.parseColor(viewHolder.orderView.buttonColor));
            }

            // A shadow value other than "NoShadow" (ignoring case) replaces the tinted background
            // entirely with a drawable built from the colour and shadow strings, with 5f as the
            // last argument.
            if (viewHolder.orderView.buttonShadow != null && !viewHolder.orderView.buttonShadow.equalsIgnoreCase("")) {
                if (!viewHolder.orderView.buttonShadow.equalsIgnoreCase("NoShadow")) {
                    button.setBackgroundDrawable(new ShadowDrawableFactory().create(viewHolder.orderView.buttonColor, viewHolder.orderView.buttonShadow, 5f));
                }
            }

            if (viewHolder.orderView.buttonAlpha != null && !viewHolder.orderView.buttonAlpha.equalsIgnoreCase("")) {
                // Animating from alpha to the same alpha with fill-after holds the button at that
                // opacity after the animation; for example, "0.5" leaves it half transparent.
                // Float.parseFloat throws NumberFormatException on non-numeric text.
                float alpha = Float.parseFloat(viewHolder.orderView.buttonAlpha);
                AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
                alphaAnimation.setFillAfter(true);
                button.startAnimation(alphaAnimation);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Same restore as the cancel branch, so a lifted finger and an aborted gesture leave
            // the button looking the same.
            if (!viewHolder.orderView.buttonColor.equalsIgnoreCase("")) {
                button.setTextColor(Color.parseColor(viewHolder.orderView.buttonTextColor));
                button.setBackgroundResource(R.drawable.sample_btn_selector);
                GradientDrawable background = (GradientDrawable) button.getBackground();
                background.setColor(Color.parseColor(viewHolder.orderView.buttonColor));
            }

            if (viewHolder.orderView.buttonShadow != null && !viewHolder.orderView.buttonShadow.equalsIgnoreCase("")) {
                if (!viewHolder.orderView.buttonShadow.equalsIgnoreCase("NoShadow")) {
                    button.setBackgroundDrawable(new ShadowDrawableFactory().create(viewHolder.orderView.buttonColor, viewHolder.orderView.buttonShadow, 5f));
                }
            }

            if (viewHolder.orderView.buttonAlpha != null && !viewHolder.orderView.buttonAlpha.equalsIgnoreCase("")) {
                float alpha = Float.parseFloat(viewHolder.orderView.buttonAlpha);
                AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
                alphaAnimation.setFillAfter(true);
                button.startAnimation(alphaAnimation);
            }
        }
        return false;
    }
}
