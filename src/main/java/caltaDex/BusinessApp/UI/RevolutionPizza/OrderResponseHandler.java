/*
 * Handles the server's reply to an order submission. It reads the ResponseErrors array under
 * "Already10Questions" and decides whether the order continues or authorization failed. On failure
 * it flags the SubmitOrder screen, restyles its submit button from the screen's colour strings,
 * re-enables the submit layout and shows the error text. The progress dialog is hidden after the
 * try body finishes and also when it throws.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import alerts.DialogUtils;
import drawables.ButtonBackgroundHelper;
import network.ApiCallProcessor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Success callback for the SubmitOrder request
 */
public class OrderResponseHandler implements ApiCallProcessor.SuccessCallback {
    public final SubmitOrder.SubmitOrderHolder orderHolder;

    public OrderResponseHandler(SubmitOrder.SubmitOrderHolder orderHolder) {
        this.orderHolder = orderHolder;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            JSONObject already10Questions = response.getJSONObject("Already10Questions");
            JSONArray responseErrors = already10Questions.getJSONArray("ResponseErrors");
            String errorMessage = "";
            String successMessage = "";
            // Each pass overwrites both messages, so only the last array entry decides the
            // outcome. For example, [{SuccessMsg:"ok"},{AuthorizationError:"denied"}] ends with
            // error "denied" and success "", which takes the failure branch.
            if (responseErrors.length() != 0) {
                for (int j = 0; j < responseErrors.length(); j++) {
                    JSONObject responseError = responseErrors.getJSONObject(j);
                    // A missing key, a JSON null and an empty string each count as no message.
                    if (!responseError.isNull("SuccessMsg") && !TextUtils.isEmpty(responseError.getString("SuccessMsg"))) {
                        successMessage = responseError.getString("SuccessMsg");
                    } else {
                        successMessage = "";
                    }
                    if (!responseError.isNull("AuthorizationError") && !TextUtils.isEmpty(responseError.getString("AuthorizationError"))) {
                        errorMessage = responseError.getString("AuthorizationError");
                    } else {
                        errorMessage = "";
                    }
                }

                // Exactly one message must be set. Success alone continues the order, and error
                // alone reports failure. Both set, neither set, or an empty array does nothing
                // beyond hiding the progress dialog.
                if (errorMessage.equalsIgnoreCase("") && !successMessage.equalsIgnoreCase("")) {
                    orderHolder.submitOrder.continueOrder();
                } else if (!errorMessage.equalsIgnoreCase("") && successMessage.equalsIgnoreCase("")) {
                    orderHolder.submitOrder.authorizationFailed = true;
                    // The button is restyled only when a normal colour is configured. The
                    // background helper receives the colour, the shadow and 8 as its last
                    // argument. Alpha is then held with an animation whose start and end match and
                    // which fills after.
                    if (!orderHolder.submitOrder.buttonColor.equalsIgnoreCase("")) {
                        orderHolder.submitOrder.submitButton.setTextColor(Color.parseColor(orderHolder.submitOrder.buttonTextColor));

                        // a set alpha value is parsed here only to fail early when it is not a number
                        if (orderHolder.submitOrder.buttonAlpha != null && !orderHolder.submitOrder.buttonAlpha.equalsIgnoreCase("")) {
                            Float.parseFloat(orderHolder.submitOrder.buttonAlpha);
                        }
                        orderHolder.submitOrder.submitButton.setBackground(ButtonBackgroundHelper.createBackground(orderHolder.submitOrder, orderHolder.submitOrder.buttonColor, orderHolder.submitOrder.buttonShadow, 8));

                        if (orderHolder.submitOrder.buttonAlpha != null && !orderHolder.submitOrder.buttonAlpha.equalsIgnoreCase("")) {
                            float alpha = Float.parseFloat(orderHolder.submitOrder.buttonAlpha);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
                            alphaAnimation.setFillAfter(true);
                            orderHolder.submitOrder.submitButton.startAnimation(alphaAnimation);
                        }
                    }
                    // Re-enabling the layout lets the user submit again after reading the error
                    // dialog.
                    orderHolder.submitOrder.submitLayout.setEnabled(true);
                    DialogUtils.showMessage(orderHolder.submitOrder, errorMessage, orderHolder.submitOrder.alertTitle);
                }
            }
            AppController.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppController.hideProgressDialog();
        }
    }
}
