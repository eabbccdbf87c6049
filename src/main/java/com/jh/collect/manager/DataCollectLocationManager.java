/*
 * Tracks the device's newest location for data collection. It listens on the main looper to every
 * enabled provider, and when asked it also compares each provider's last known fix, keeping
 * whichever fix is newest. Both paths share one location field, which a missing location
 * permission clears.
 */
package com.jh.collect.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;

/**
 * The device's location for data collection; without the location permission there is none.
 */
public class DataCollectLocationManager implements LocationListener {
	private static final DataCollectLocationManager instance = new DataCollectLocationManager();
	private Location location;

	public static DataCollectLocationManager getInstance() {
		return instance;
	}

	/**
	 * The manager is looked up on each call, so AppSystem's context must be set before any use.
	 */
	private LocationManager manager() {
		return (LocationManager) AppSystem.getInstance().getContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Listens again to the enabled providers.
	 */
	public void reRegisterLocationService() {
		try {
			// Removing first drops providers that are no longer enabled before the enabled ones
			// are registered again.
			manager().removeUpdates(this);
			for (String provider : manager().getProviders(true)) {
				// Updates come at most every 60000 ms and after 100 m of movement, delivered on
				// the main thread.
				manager().requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			location = null;
		}
	}

	/**
	 * "latitude,longitude" of the newest location heard or known, or an empty text.
	 */
	public String getLocationInfo() {
		try {
			for (String provider : manager().getProviders(true)) {
				Location known = manager().getLastKnownLocation(provider);
				// Only a strictly newer fix replaces the held one: a held fix at time 1000 is kept
				// against a known fix at 1000 and replaced by one at 2000.
				if (known != null && (location == null || known.getTime() > location.getTime())) {
					location = known;
				}
			}
		} catch (SecurityException e) {
			location = null;
		}
		// For example, latitude 31.2 and longitude 121.5 give "31.2,121.5".
		return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
	}

	@Override
	public void onLocationChanged(Location location) {
		// A fix heard here is set unconditionally, and the next getLocationInfo replaces it only
		// with a newer last known fix.
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
