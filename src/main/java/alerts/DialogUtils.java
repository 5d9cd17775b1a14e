/*
 * Shows a titled message in an alert whose OK button has no listener, so tapping it only closes
 * the alert.
 */
package alerts;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialogs
 */
public class DialogUtils {
    public static void showMessage(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
