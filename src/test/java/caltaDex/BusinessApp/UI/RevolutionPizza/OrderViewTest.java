/*
 * Robolectric tests that drive OrderView through its views. They cover phone formatting while
 * typing, deleting and leaving the field, the extras each send button puts in the SubmitOrder
 * intent, and the alert for a phone without digits. They also cover the account dialog under the
 * Requireuseraccount preference and a button's pressed look.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderViewTest {
    private OrderView orderView;
    private EditText phone;
    private EditText message;

    @Before
    public void startApp() {
        // The permission is granted before the activity is built, so onCreate finds it held and
        // requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        orderView = Robolectric.buildActivity(OrderView.class).setup().get();
        phone = orderView.findViewById(R.id.phone);
        message = orderView.findViewById(R.id.message);
    }

    /**
     * Returns the intent of the activity the click started, or null when it started none.
     */
    private Intent clickAndGetStarted(int buttonId) {
        orderView.findViewById(buttonId).performClick();
        return shadowOf(orderView).getNextStartedActivity();
    }

    @Test
    public void phoneFieldFormatsTenDigitsAsTyped() {
        phone.setText("1234567890");
        assertEquals("(123) 456-7890", phone.getText().toString());
    }

    @Test
    public void phoneFieldFormatsDashedNumberCollapsesOnDeleteAndCutsPastFourteen() {
        // The dashed number is reformatted to 14 characters. Deleting index 12 removes the 9,
        // leaving 9 digits that the field shows unformatted as "123456780". Appending 1 brings
        // back 10 digits and the format, and a 5 that would make 15 characters is dropped.
        phone.setText("123-456-7890");
        assertEquals("(123) 456-7890", phone.getText().toString());
        phone.getText().delete(12, 13);
        assertEquals("123456780", phone.getText().toString());
        phone.getText().append("1");
        assertEquals("(123) 456-7801", phone.getText().toString());
        phone.getText().append("5");
        assertEquals("(123) 456-7801", phone.getText().toString());
    }

    @Test
    public void phoneFieldFormatsWhenFocusLeaves() {
        // Focus goes to the field first, so moving it to the message later counts as leaving.
        // Deleting index 4 removes the closing bracket, and the field falls back to the bare 10
        // digits until focus leaves and they are formatted again.
        phone.requestFocus();
        phone.setText("1234567890");
        phone.getText().delete(4, 5);
        assertEquals("1234567890", phone.getText().toString());
        message.requestFocus();
        assertEquals("(123) 456-7890", phone.getText().toString());
    }

    @Test
    public void textMessageButtonSendsOrder() {
        phone.setText("1234567890");
        message.setText("2 large pizzas");
        Intent order = clickAndGetStarted(R.id.text_message);
        assertEquals(SubmitOrder.class.getName(), order.getComponent().getClassName());
        // The phone extra carries the field's formatted text, not the digits that were typed.
        assertEquals("(123) 456-7890", order.getStringExtra("phone"));
        assertEquals("2 large pizzas", order.getStringExtra("message"));
        assertEquals("TextMessage", order.getStringExtra("channel"));
    }

    @Test
    public void textMessageButtonWithoutPhoneDigitsShowsAlert() {
        // "abc" holds no digit, so nothing may start; the field gets an error and an alert opens.
        phone.setText("abc");
        assertNull(clickAndGetStarted(R.id.text_message));
        assertNotNull(phone.getError());
        assertEquals(orderView.alertTitle, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void emailButtonSendsOrder() {
        phone.setText("1234567890");
        message.setText("1 salad");
        Intent order = clickAndGetStarted(R.id.email);
        assertEquals("1 salad", order.getStringExtra("message"));
        assertEquals("SendEmail", order.getStringExtra("channel"));
    }

    @Test
    public void accountDialogButtonFollowsRequireuseraccount() {
        // With no setting stored, the dialog opens at start and its button leads to SignIn.
        assertTrue(orderView.accountDialog.isShowing());
        orderView.accountDialog.findViewById(R.id.account_button).performClick();
        assertEquals(SignIn.class.getName(), shadowOf(orderView).getNextStartedActivity().getComponent().getClassName());

        // With "false", a tap lets the user order as a guest: both guest extras read "true" and no
        // account details are sent.
        setRequireuseraccount("false");
        phone.setText("1234567890");
        Intent order = clickAndGetStarted(R.id.email);
        assertEquals("true", order.getStringExtra("guestCheckout"));
        assertEquals("true", order.getStringExtra("guestOrder"));
        assertNull(order.getStringExtra("accountDetails"));

        // With "later", a tap only closes the dialog, starting nothing and leaving guestCheckout
        // unset.
        setRequireuseraccount("later");
        assertNull(shadowOf(orderView).getNextStartedActivity());
        assertNull(orderView.guestCheckout);
        assertFalse(orderView.accountDialog.isShowing());
    }

    /** Sets the shop's setting, starts the app anew and taps the account dialog's button. */
    private void setRequireuseraccount(String value) {
        // commit writes at once, so the value is stored before the dialog's button is tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("Requireuseraccount", Context.MODE_PRIVATE).edit()
                .putString("Requireuseraccount", value).commit();
        // startApp replaces orderView, phone and message with a freshly built screen, which the
        // caller then works on.
        startApp();
        orderView.accountDialog.findViewById(R.id.account_button).performClick();
    }

    @Test
    public void buttonShowsPressedColorOnDownAndRestoresOnUp() {
        Button button = orderView.findViewById(R.id.email);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Color.parseColor(orderView.buttonPressedColor), ((ColorDrawable) button.getBackground()).getColor());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Color.parseColor(orderView.buttonTextColor), button.getCurrentTextColor());
        // The LayerDrawable cast holds only while button_shadow names a colour; an empty or
        // NoShadow value makes ButtonBackgroundHelper return a single GradientDrawable. Index 1 is
        // the face, because ShadowDrawableFactory stacks the face over the shadow.
        GradientDrawable face = (GradientDrawable) ((LayerDrawable) button.getBackground()).getDrawable(1);
        assertEquals(Color.parseColor(orderView.buttonColor), face.getColor().getDefaultColor());
        assertNotNull(button.getAnimation());
    }
}
