/*
 * On click, passes the text of the given input field to the order view's sendOrder with the mode
 * "SendEmail".
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.view.View;
import android.widget.EditText;

/**
 * Click listener for Email button
 */
public class EmailClickListener implements View.OnClickListener {
    public final OrderView.OrderViewHolder viewHolder;
    public final EditText input;

    public EmailClickListener(OrderView.OrderViewHolder viewHolder, EditText input) {
        this.viewHolder = viewHolder;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        viewHolder.orderView.sendOrder(input.getText().toString(),
                "SendEmail");
    }
}
