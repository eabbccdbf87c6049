/*
 * Looks up server addresses by key. Each lookup reads and parses the assets file again and gives
 * null when the key is absent.
 */
package com.jh.common.app.application;

/**
 * Server addresses, as assets/ipfile.xml names them.
 */
public class AddressConfig {
	private static final AddressConfig instance = new AddressConfig();

	public static AddressConfig getInstance() {
		return instance;
	}

	public String getAddress(String key) {
		return AppSystem.getInstance().readXMLFromAssets("ipfile.xml", key);
	}
}
