/*
 * When the phone field loses focus, rewrites its text into the (XXX) XXX-XXXX form if it holds
 * exactly ten digits. It also updates the order view's autoFormatPhone flag, which the phone text
 * watcher reads too.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.text.Html;
import android.view.View;

public class PhoneFocusListener implements View.OnFocusChangeListener {
    public final OrderView.OrderViewHolder viewHolder;

    public PhoneFocusListener(OrderView.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                String userInput = viewHolder.orderView.phoneEditText.getText().toString();

                boolean containsOpenBracket = userInput.contains("(");
                boolean containsCloseBracket = userInput.contains(")");
                boolean containsSpace = userInput.contains(" ");
                boolean containsHyphen = userInput.contains("-");

                // Text that is already 14 characters long and contains all four separators, as in
                // "(123) 456-7890", is left alone.
                if (containsOpenBracket && containsCloseBracket && containsSpace
                        && containsHyphen && (userInput.length() == 14)) {
                    // Text doesn't need to reformat
                } else {
                    // Otherwise only the digits count. "123.456.7890" becomes "(123) 456-7890"
                    // with the cursor at the end and autoFormatPhone off. Nine or fewer digits
                    // turn the flag on. Eleven or more digits change neither the text nor the
                    // flag.
                    String enteredNumber = userInput.replaceAll("[^0-9]", "");
                    if (enteredNumber.length() == 10) {
                        viewHolder.orderView.autoFormatPhone = false;
                        String formattedNumber = String.format("(%s) %s-%s",
                                enteredNumber.substring(0, 3),
                                enteredNumber.substring(3, 6),
                                enteredNumber.substring(6, 10));
                        viewHolder.orderView.phoneEditText.setText(formattedNumber);
                        viewHolder.orderView.phoneEditText.setSelection(formattedNumber.length());

                    }
                    if (enteredNumber.length() <= 9) {
                        viewHolder.orderView.autoFormatPhone = true;
                    }

                }
            } catch (Exception e) {
                // Any exception marks the field with an error message and asks for focus again.
                e.printStackTrace();
                viewHolder.orderView.phoneEditText.setError(Html.fromHtml("<font color='red'>Phone Number is not existed. Please update it in My Account -> My Profile.</font>"));
                viewHolder.orderView.phoneEditText.requestFocus();
            }
        }
    }
}
