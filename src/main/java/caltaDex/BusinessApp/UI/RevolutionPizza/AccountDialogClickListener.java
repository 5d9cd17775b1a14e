/*
 * Closes the order screen's account dialog on click and, based on the stored "Requireuseraccount"
 * preference, either opens sign-in or marks the order as a guest checkout.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click listener for dialog buttons
 */
public class AccountDialogClickListener implements View.OnClickListener {
    public final OrderView.OrderViewHolder viewHolder;

    public AccountDialogClickListener(OrderView.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.orderView.accountDialog.dismiss();
        SharedPreferences preferences = viewHolder.orderView.getSharedPreferences("Requireuseraccount", Context.MODE_PRIVATE);
        String requireUserAccount = preferences.getString("Requireuseraccount", "");
        // A missing or empty preference counts as "true", so sign-in is the default. Any value
        // other than empty, "true" or "false" (ignoring case) only dismisses the dialog.
        if (requireUserAccount.equalsIgnoreCase("") || requireUserAccount.equalsIgnoreCase("true")) {
            viewHolder.orderView.openSignIn();
        } else if (requireUserAccount.equalsIgnoreCase("false")) {
            viewHolder.orderView.guestCheckout = "true";
            viewHolder.orderView.guestOrder = "true";
            viewHolder.orderView.accountDetails = null;
        }
    }
}
