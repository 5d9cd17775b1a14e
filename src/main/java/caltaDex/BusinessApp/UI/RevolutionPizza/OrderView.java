/*
 * Builds the order screen. onCreate reads its title and colour strings, asks for fine location
 * when it is not yet granted, hooks listeners to the phone field and to the Text Message and Email
 * buttons, styles both buttons and opens the account dialog. All of those listeners share one
 * OrderViewHolder, which gives them this activity so they can reach its public fields and call
 * sendOrder or openSignIn. sendOrder starts SubmitOrder with the phone text, the message, the
 * channel and the three account strings as string extras.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import drawables.ButtonBackgroundHelper;

/**
 * Order screen, the launcher: a phone field, the order's message and the Text Message and Email
 * buttons that send it on to SubmitOrder.
 */
public class OrderView extends Activity {
    public EditText phoneEditText;
    public boolean autoFormatPhone = true;
    public int phoneCursorPosition;
    public Dialog accountDialog;
    public String guestCheckout;
    public String guestOrder;
    public String accountDetails;
    public String alertTitle;
    public String buttonColor;
    public String buttonTextColor;
    public String buttonPressedColor;
    public String buttonShadow;
    public String buttonAlpha;

    /**
     * Hands this screen to its listeners
     */
    public static class OrderViewHolder {
        public final OrderView orderView;

        public OrderViewHolder(OrderView orderView) {
            this.orderView = orderView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view);
        alertTitle = getString(R.string.alert_title);
        buttonColor = getString(R.string.button_color);
        buttonTextColor = getString(R.string.button_text_color);
        buttonPressedColor = getString(R.string.button_pressed_color);
        buttonShadow = getString(R.string.button_shadow);
        buttonAlpha = getString(R.string.button_alpha);
        // The permission is only asked for here and not awaited; SubmitOrder reads a location only
        // if the permission is held by the time it starts.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        OrderViewHolder viewHolder = new OrderViewHolder(this);
        phoneEditText = findViewById(R.id.phone);
        phoneEditText.addTextChangedListener(new PhoneNumberWatcher(viewHolder));
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(viewHolder));
        EditText message = findViewById(R.id.message);
        Button textMessage = findViewById(R.id.text_message);
        textMessage.setOnClickListener(new TextMessageClickListener(viewHolder, message));
        Button email = findViewById(R.id.email);
        email.setOnClickListener(new EmailClickListener(viewHolder, message));
        // Both buttons get the same styling, and each touch listener is given its own button so it
        // can change that button's look while it is pressed.
        for (Button button : new Button[]{textMessage, email}) {
            button.setTextColor(Color.parseColor(buttonTextColor));
            // The radius is in dp: ButtonBackgroundHelper multiplies it by the screen density, so
            // at a density of 2 the corners are 16 px.
            button.setBackground(ButtonBackgroundHelper.createBackground(this, buttonColor, buttonShadow, 8));
            button.setOnTouchListener(new ButtonTouchListener(viewHolder, button));
        }

        accountDialog = new Dialog(this);
        accountDialog.setContentView(R.layout.account_dialog);
        accountDialog.findViewById(R.id.account_button).setOnClickListener(new AccountDialogClickListener(viewHolder));
        // The account dialog opens whenever no account details are held at this point; the tests
        // expect it to be showing right after start.
        if (accountDetails == null) {
            accountDialog.show();
        }
    }

    /**
     * The phone is read from the field at send time, so it carries the field's current, possibly
     * formatted text, such as "(123) 456-7890"; account strings that are still null travel as null
     * extras.
     */
    public void sendOrder(String message, String channel) {
        startActivity(new Intent(this, SubmitOrder.class)
                .putExtra("phone", phoneEditText.getText().toString())
                .putExtra("message", message)
                .putExtra("channel", channel)
                .putExtra("guestCheckout", guestCheckout)
                .putExtra("guestOrder", guestOrder)
                .putExtra("accountDetails", accountDetails));
    }

    public void openSignIn() {
        startActivity(new Intent(this, SignIn.class));
    }
}
