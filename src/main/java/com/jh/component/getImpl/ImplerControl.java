package com.jh.component.getImpl;

import com.jh.common.app.application.AppSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Hands out the classes that components register for their interfaces, in
 * assets/components.properties as "component.interface=class".
 */
public class ImplerControl {
	private static final ImplerControl instance = new ImplerControl();
	private Properties impls;

	public static ImplerControl getInstance() {
		return instance;
	}

	/**
	 * A new instance of the class registered for the component's interface, or null.
	 */
	public synchronized Object getImpl(String component, String interfaceName, Object args) {
		// Read once; a failed read leaves impls empty, so every later lookup gives null without
		// reading again.
		if (impls == null) {
			impls = new Properties();
			try (InputStream in = AppSystem.getInstance().getContext().getAssets()
					.open("components.properties")) {
				impls.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String name = impls.getProperty(component + "." + interfaceName);
		try {
			// A new instance each call, through the no-argument constructor; args is not used, and
			// any failure gives null.
			return name == null ? null : Class.forName(name).newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
