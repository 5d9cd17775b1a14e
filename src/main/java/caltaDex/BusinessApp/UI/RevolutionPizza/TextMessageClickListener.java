/*
 * On click, checks that the order view's phone field holds at least one digit, then sends the
 * input field's text to sendOrder with the mode "TextMessage". With no digits, it marks the field
 * with an error and shows an alert instead of sending.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import helpers.PatternMatchCounter;

import android.text.Html;
import android.view.View;
import android.widget.EditText;

import alerts.DialogUtils;

/**
 * Click listener for Text Message button
 */
public class TextMessageClickListener implements View.OnClickListener {
    public final OrderView.OrderViewHolder viewHolder;
    public final EditText input;

    public TextMessageClickListener(OrderView.OrderViewHolder viewHolder, EditText input) {
        this.viewHolder = viewHolder;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first lets any focus-change listener on the field run, such as one that
        // reformats the number, before the digits are counted.
        viewHolder.orderView.phoneEditText.clearFocus();
        int digitCount = PatternMatchCounter.countAfterReplace(viewHolder.orderView.phoneEditText, "[^0-9]", "");

        if (digitCount == 0) {
            viewHolder.orderView.phoneEditText.setError(Html.fromHtml("<font color='red'>Phone Number is not existed. Please update it in My Account -> My Profile.</font>"));
            DialogUtils.showMessage(viewHolder.orderView, "Phone Number is not existed. Please update it in My Account -> My Profile.", viewHolder.orderView.alertTitle);
        } else {
            viewHolder.orderView.sendOrder(input.getText().toString(),
                    "TextMessage");
        }
    }
}
