package location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import java.io.IOException;
import java.util.List;

/**
 * Looks up addresses for coordinates
 */
public class LocationHelper {
    /**
     * Runs off the main thread; the first address line found goes to handler as the message's obj.
     */
    public static void fetchAddress(double latitude, double longitude, Context context, Handler handler) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                handler.obtainMessage(0, addresses.get(0).getAddressLine(0)).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
