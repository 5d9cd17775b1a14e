/*
 * Keeps the latest progress dialog in a static field so code without the screen at hand can close
 * it; hiding dismisses and clears it, so a second hide does nothing.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the progress dialog shown while a request runs
 */
public class AppController {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait));
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
