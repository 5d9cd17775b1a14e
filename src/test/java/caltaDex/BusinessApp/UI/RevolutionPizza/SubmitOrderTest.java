/*
 * Robolectric tests of the path from the order screen to the server reply. Each builds OrderView,
 * sends an order with the Text Message button, builds SubmitOrder from the intent that was started
 * and taps submit. Tests that use a server run a Python order server as a child process and step
 * the main looper while the network thread works. The other tests run with nothing listening to
 * reach the failure path, feed replies straight to OrderResponseHandler, or replace Geocoder to
 * check the address shown.
 */
package caltaDex.BusinessApp.UI.RevolutionPizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {
    private Process server;

    @After
    public void stopServer() throws InterruptedException {
        // Null in tests that never start a server.
        if (server != null) {
            server.destroy();
            // Waiting for the process to exit frees the port before the next test starts its own
            // server.
            server.waitFor();
        }
    }

    /** Starts the order server of stubs/ on the port that the app's server_url names, its output in target/. */
    private void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/order_server.py").redirectErrorStream(true)
                .redirectOutput(new File("target/order-server.log")).start();
        // Up to 100 tries 50 ms apart, about 5 seconds in all; a connection that opens means the
        // server is listening, and the try block closes it at once.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        fail("the order server did not start");
    }

    /** Starts the app, sends an order from phone by the Text Message button and opens the screen it starts. */
    private static SubmitOrder orderFrom(String phone) {
        OrderView orderView = Robolectric.buildActivity(OrderView.class).setup().get();
        // The number is set through the watched field, so "2125550102" reaches the intent as
        // "(212) 555-0102".
        orderView.phoneEditText.setText(phone);
        ((EditText) orderView.findViewById(R.id.message)).setText("1 large pizza");
        orderView.findViewById(R.id.text_message).performClick();
        // The next started activity is the one the Text Message button asked for; building
        // SubmitOrder with it gives getIntent those extras.
        return Robolectric.buildActivity(SubmitOrder.class, shadowOf(orderView).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. idle runs the callbacks the network
        // thread posted to the main looper, and the sleep gives that thread time to work.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SubmitOrder submit(SubmitOrder submitOrder) {
        submitOrder.submitLayout.performClick();
        // Checks the effects due before any reply: the layout is locked and the progress dialog is
        // showing.
        assertFalse(submitOrder.submitLayout.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return submitOrder;
    }

    @Test
    public void acceptedOrderContinues() throws Exception {
        startServer();
        SubmitOrder submitOrder = submit(orderFrom("2125550101"));
        waitFor(submitOrder::isFinishing);
        assertEquals(submitOrder.getString(R.string.order_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eleventhOrderFromOnePhoneIsRefused() throws Exception {
        startServer();
        // Ten accepted orders come from one phone. The eleventh is typed in its formatted
        // spelling, which the field also makes of the plain digits, so all eleven reach the server
        // as the same phone.
        for (int i = 0; i < 10; i++) {
            waitFor(submit(orderFrom("2125550102"))::isFinishing);
        }
        SubmitOrder refused = submit(orderFrom("(212) 555-0102"));
        // A refusal sets authorizationFailed, unlocks the layout, keeps the screen open and shows
        // the server's message in an alert.
        waitFor(() -> refused.authorizationFailed);
        assertTrue(refused.submitLayout.isEnabled());
        assertFalse(refused.isFinishing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(refused.alertTitle, shadowOf(alert).getTitle());
        assertEquals("You have already placed 10 orders.", shadowOf(alert).getMessage());

        SubmitOrder withoutAlpha = orderFrom("2125550102");
        // The same refusal with an empty buttonAlpha must still unlock the layout and show the
        // message.
        withoutAlpha.buttonAlpha = "";
        submit(withoutAlpha);
        waitFor(() -> withoutAlpha.submitLayout.isEnabled());
        assertEquals("You have already placed 10 orders.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void unreachableServerHidesProgressAndTellsTheUser() throws Exception {
        // No server is started, so nothing listens on 8765 and the post fails.
        SubmitOrder submitOrder = submit(orderFrom("2125550103"));
        // The progress dialog is captured right away, since the failure alert later becomes the
        // latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertTrue(submitOrder.submitLayout.isEnabled());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(submitOrder.alertTitle, shadowOf(alert).getTitle());
        assertEquals(submitOrder.getString(R.string.order_failed), shadowOf(alert).getMessage());
    }

    @Test
    public void replyWithoutOneClearOutcomeOnlyHidesProgress() throws Exception {
        SubmitOrder submitOrder = orderFrom("2125550104");
        // The handler is called on the test thread with no network. An empty reply, and one
        // carrying both SuccessMsg and AuthorizationError, only hide the progress dialog, neither
        // finishing the screen nor marking a refusal.
        OrderResponseHandler handler = new OrderResponseHandler(new SubmitOrder.SubmitOrderHolder(submitOrder));
        for (String reply : new String[]{"{}",
                "{\"Already10Questions\":{\"ResponseErrors\":[{\"SuccessMsg\":\"ok\",\"AuthorizationError\":\"no\"}]}}"}) {
            AppController.showProgressDialog(submitOrder);
            handler.onSuccess(new JSONObject(reply));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(submitOrder.isFinishing());
        assertFalse(submitOrder.authorizationFailed);
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void deviceLocationShowsItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.5);
        location.setLongitude(-74.25);
        // A GPS fix at 40.5, -74.25 with the permission granted makes SubmitOrder's onCreate start
        // the lookup.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        SubmitOrder submitOrder = orderFrom("2125550105");
        // HostGeocoder turns the fix into "40.5, -74.25", so seeing that text shows the lookup
        // result reached addressText.
        waitFor(() -> submitOrder.addressText.getText().toString().equals("40.5, -74.25"));
    }

    /** Answers for the host's geocoding service with the coordinates it is asked about. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, latitude + ", " + longitude);
            return List.of(address);
        }
    }
}
