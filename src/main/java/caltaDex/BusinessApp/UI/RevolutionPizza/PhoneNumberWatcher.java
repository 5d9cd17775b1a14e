/*
 * Keeps the order view's phone field in the (XXX) XXX-XXXX form while the user types. It shares
 * the autoFormatPhone flag and phoneCursorPosition with the order view, and the focus listener
 * also writes that flag. Each setText here fires this watcher again. The formatted 14-character
 * text matches none of the rewriting branches, which ends that cycle.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

public class PhoneNumberWatcher implements TextWatcher {
    public final OrderView.OrderViewHolder viewHolder;

    public PhoneNumberWatcher(OrderView.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String userInput = viewHolder.orderView.phoneEditText.getText().toString();

            boolean containsOpenBracket = userInput.contains("(");
            boolean containsCloseBracket = userInput.contains(")");
            boolean containsSpace = userInput.contains(" ");
            boolean containsHyphen = userInput.contains("-");

            // Emptying the field turns auto-formatting back on, so the next ten plain digits will
            // be formatted.
            if (userInput.length() == 0) {
                viewHolder.orderView.autoFormatPhone = true;
            }

            // Ten plain digits with no separators are formatted only while autoFormatPhone is on.
            // For example, "1234567890" becomes "(123) 456-7890" with the cursor at the end. While
            // the flag is off, ten plain digits stay as typed.
            if ((userInput.length() == 10) && !containsOpenBracket && !containsCloseBracket && !containsSpace
                    && !containsHyphen && viewHolder.orderView.autoFormatPhone) {
                viewHolder.orderView.autoFormatPhone = false;
                String newPhone = String.format("(%s) %s-%s",
                        userInput.substring(0, 3),
                        userInput.substring(3, 6),
                        userInput.substring(6, 10));
                viewHolder.orderView.phoneEditText.setText(newPhone);
                viewHolder.orderView.phoneEditText.setSelection(newPhone.length());
            }
            // With 11 or 12 characters, only the digits are used. For example "123-456-7890"
            // becomes "(123) 456-7890", and auto-formatting turns off as above. Extra digits past
            // ten are dropped, and fewer than ten leave the text as typed.
            if ((userInput.length() > 10) && (userInput.length() < 13)) {
                String digits = userInput.replaceAll("[^0-9]", "");
                if (digits.length() == 10) {
                    viewHolder.orderView.autoFormatPhone = false;
                    String newPhone = String.format("(%s) %s-%s",
                            digits.substring(0, 3),
                            digits.substring(3, 6),
                            digits.substring(6, 10));
                    viewHolder.orderView.phoneEditText.setText(newPhone);
                    viewHolder.orderView.phoneEditText.setSelection(newPhone.length());
                } else if (digits.length() > 10) {
                    viewHolder.orderView.autoFormatPhone = false;
                    String tenDigitPhone = digits.substring(0, 10);
                    String newPhone = String.format("(%s) %s-%s",
                            tenDigitPhone.substring(0, 3),
                            tenDigitPhone.substring(3, 6),
                            tenDigitPhone.substring(6, 10));
                    viewHolder.orderView.phoneEditText.setText(newPhone);
                    viewHolder.orderView.phoneEditText.setSelection(newPhone.length());
                }
            }

            // Thirteen characters typically appear after one character is deleted from the
            // formatted form. The cursor is moved left past the separators before it, so it stays
            // on the same digit in the digits-only text. For example, deleting the last digit of
            // "(123) 456-7890" leaves the cursor at 13, which becomes 13 - 4 = 9 in "123456789". A
            // cursor of -1 matches no case and keeps the previous position.
            if (userInput.length() == 13) {
                int cursor = viewHolder.orderView.phoneEditText.getSelectionStart();
                if (cursor >= 10) {
                    viewHolder.orderView.phoneCursorPosition = cursor - 4;
                } else if ((cursor >= 6) && (cursor < 10)) {
                    viewHolder.orderView.phoneCursorPosition = cursor - 3;
                } else if ((cursor > 0) && (cursor < 6)) {
                    viewHolder.orderView.phoneCursorPosition = cursor - 1;
                } else if (cursor == 0) {
                    viewHolder.orderView.phoneCursorPosition = cursor;
                }
                // Both branches strip the text to digits and restore the cursor. Only text with
                // all four separators turns auto-formatting back on, so the number is reformatted
                // once ten digits are present again.
                if (containsOpenBracket && containsCloseBracket && containsSpace && containsHyphen) {
                    viewHolder.orderView.autoFormatPhone = true;
                    String digits = userInput.replaceAll("[^0-9]", "");
                    viewHolder.orderView.phoneEditText.setText(digits);
                    viewHolder.orderView.phoneEditText.setSelection(viewHolder.orderView.phoneCursorPosition);
                } else {
                    String digits = userInput.replaceAll("[^0-9]", "");
                    viewHolder.orderView.phoneEditText.setText(digits);
                    viewHolder.orderView.phoneEditText.setSelection(viewHolder.orderView.phoneCursorPosition);
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a stored cursor position past the end of the new text,
            // marks the field with an error and requests focus.
            e.printStackTrace();
            viewHolder.orderView.phoneEditText.setError(Html.fromHtml("<font color='red'>Phone Number is not existed. Please update it in My Account -> My Profile.</font>"));
            viewHolder.orderView.phoneEditText.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Text longer than 14 characters, for example from a paste, is cut to its first ten
            // digits and reformatted. Fewer than ten digits make substring throw, which is handled
            // by the catch below.
            if (s.toString().length() > 14) {
                String enteredNumber = s.toString().replaceAll(
                        "[^0-9]", "");
                String tenDigitPhone = enteredNumber.substring(0, 10);
                String formattedPhone = String.format("(%s) %s-%s",
                        tenDigitPhone.substring(0, 3),
                        tenDigitPhone.substring(3, 6),
                        tenDigitPhone.substring(6, 10));
                viewHolder.orderView.phoneEditText.setText(formattedPhone);
                viewHolder.orderView.phoneEditText.setSelection(formattedPhone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.orderView.phoneEditText.setError(Html.fromHtml("<font color='red'>Phone Number is not existed. Please update it in My Account -> My Profile.</font>"));
            viewHolder.orderView.phoneEditText.requestFocus();
        }
    }
}
