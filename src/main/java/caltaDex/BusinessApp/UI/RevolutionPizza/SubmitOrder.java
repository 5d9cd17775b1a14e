/*
 * Submits an order that arrived as intent extras. When fine location is granted and the GPS
 * provider has a last fix, onCreate starts a LocationRunnable thread, and AddressCallback puts the
 * text it is handed into addressText on the main thread. A tap on submitLayout locks it, shows the
 * AppController progress dialog and posts every extra plus the shown address as one JSON object to
 * server_url. The reply reaches OrderResponseHandler or OrderErrorHandler through a holder, and
 * continueOrder toasts and closes the screen.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import drawables.ButtonBackgroundHelper;
import network.ApiCallProcessor;

import org.json.JSONObject;

/**
 * Submit screen: shows the delivery address found from the device's location and posts the order
 * that OrderView sent here to the shop's server.
 */
public class SubmitOrder extends Activity {
    public Location currentLocation;
    /**
     * The tests expect this to turn true when the server refuses the order.
     */
    public boolean authorizationFailed;
    public String alertTitle;
    public String buttonColor;
    public String buttonTextColor;
    public String buttonShadow;
    public String buttonAlpha;
    public Button submitButton;
    public View submitLayout;
    public TextView addressText;

    /**
     * Hands this screen to the request's callbacks
     */
    public static class SubmitOrderHolder {
        public final SubmitOrder submitOrder;

        public SubmitOrderHolder(SubmitOrder submitOrder) {
            this.submitOrder = submitOrder;
        }
    }

    /**
     * Shows the address that LocationHelper found, on the main thread
     */
    public class AddressCallback extends Handler {
        public AddressCallback() {
            // Bound to the main looper, so messages sent from the lookup thread are handled on the
            // UI thread, where views may be changed.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            addressText.setText((String) msg.obj);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order);
        alertTitle = getString(R.string.alert_title);
        buttonColor = getString(R.string.button_color);
        buttonTextColor = getString(R.string.button_text_color);
        buttonShadow = getString(R.string.button_shadow);
        buttonAlpha = getString(R.string.button_alpha);
        addressText = findViewById(R.id.address);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setTextColor(Color.parseColor(buttonTextColor));
        submitButton.setBackground(ButtonBackgroundHelper.createBackground(this, buttonColor, buttonShadow, 8));
        submitLayout = findViewById(R.id.submit_layout);
        SubmitOrderHolder orderHolder = new SubmitOrderHolder(this);
        // Taps are taken on submitLayout, and every submit reuses the holder built once here.
        submitLayout.setOnClickListener(v -> submit(orderHolder));

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation gives null when the GPS provider has no fix, and without the
            // permission currentLocation stays null as well; in either case no lookup starts.
            currentLocation = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (currentLocation != null) {
            new Thread(new LocationRunnable(this)).start();
        }
    }

    private void submit(SubmitOrderHolder orderHolder) {
        // The layout is locked before the request so a second tap cannot post the order twice; the
        // tests expect it to be unlocked again after a refusal or a failure.
        submitLayout.setEnabled(false);
        AppController.showProgressDialog(this);
        Bundle extras = getIntent().getExtras();
        Map<String, Object> order = new HashMap<>();
        // Each extra is read as a String, which fits OrderView because it puts only strings:
        // phone, message, channel, guestCheckout, guestOrder and accountDetails.
        for (String key : extras.keySet()) {
            order.put(key, extras.getString(key));
        }
        // The address is put after the extras, so it replaces any extra named address. It is
        // whatever addressText shows at tap time, so a lookup that is still running is not waited
        // for.
        order.put("address", addressText.getText().toString());
        ApiCallProcessor.post(getString(R.string.server_url), new JSONObject(order),
                new OrderResponseHandler(orderHolder), new OrderErrorHandler(orderHolder));
    }

    /**
     * In the tests this follows an accepted order, and finish is what their wait on isFinishing
     * watches for.
     */
    public void continueOrder() {
        Toast.makeText(this, R.string.order_sent, Toast.LENGTH_LONG).show();
        finish();
    }
}
