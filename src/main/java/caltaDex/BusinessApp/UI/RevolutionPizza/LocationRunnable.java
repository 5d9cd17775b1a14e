package caltaDex.BusinessApp.UI.RevolutionPizza;

import location.LocationHelper;

/**
 * Runnable that hands the current location's coordinates to the location helper
 */
public class LocationRunnable implements Runnable {
    public final SubmitOrder order;

    public LocationRunnable(SubmitOrder order) {
        this.order = order;
    }

    @Override
    public void run() {
        // order.currentLocation must be non-null when this runs. The results arrive through the
        // order's AddressCallback.
        LocationHelper.fetchAddress(order.currentLocation.getLatitude(), order.currentLocation.getLongitude(), order, order.new AddressCallback());
    }
}
