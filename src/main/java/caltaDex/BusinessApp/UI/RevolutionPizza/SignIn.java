package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the shop's account sign-in service, which this app does not hold: a plain screen
 * that says so and signs no one in.
 */
public class SignIn extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.sign_in_unavailable);
        setContentView(text);
    }
}
