package caltaDex.BusinessApp.UI.RevolutionPizza;

import network.ApiCallProcessor;
import network.ApiException;

/**
 * Error callback for the SubmitOrder request
 */
public class OrderErrorHandler implements ApiCallProcessor.ErrorCallback {

    public OrderErrorHandler(SubmitOrder.SubmitOrderHolder orderHolder) {
    }

    @Override
    public void onError(ApiException e) {
        e.printStackTrace();
        // Logs the failure and hides the progress dialog, without showing the user a message.
        AppController.hideProgressDialog();
    }
}
