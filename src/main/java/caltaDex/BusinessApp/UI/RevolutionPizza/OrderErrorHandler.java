package caltaDex.BusinessApp.UI.RevolutionPizza;

import alerts.DialogUtils;
import network.ApiCallProcessor;
import network.ApiException;

/**
 * Error callback for the SubmitOrder request
 */
public class OrderErrorHandler implements ApiCallProcessor.ErrorCallback {
    public final SubmitOrder.SubmitOrderHolder orderHolder;

    public OrderErrorHandler(SubmitOrder.SubmitOrderHolder orderHolder) {
        this.orderHolder = orderHolder;
    }

    @Override
    public void onError(ApiException e) {
        e.printStackTrace();
        // Logs the failure, hides the progress dialog, lets the user submit again and tells them.
        AppController.hideProgressDialog();
        orderHolder.submitOrder.submitLayout.setEnabled(true);
        DialogUtils.showMessage(orderHolder.submitOrder, orderHolder.submitOrder.getString(R.string.order_failed), orderHolder.submitOrder.alertTitle);
    }
}
