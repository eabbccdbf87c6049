package com.jh.common.app.application;

import android.content.Context;

import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The application's context and the settings it ships in assets/appId.xml.
 */
public class AppSystem {
	private static final AppSystem instance = new AppSystem();
	private Context context;

	public static AppSystem getInstance() {
		return instance;
	}

	/**
	 * Set in JHApplication.onCreate; before that readXMLFromAssets fails and gives null.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return readXMLFromAssets("appId.xml", "appId");
	}

	public String getAPPName() {
		return readXMLFromAssets("appId.xml", "appName");
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * The text of the first element named key in assets/file, or null when there is none.
	 */
	public String readXMLFromAssets(String file, String key) {
		try (InputStream in = context.getAssets().open(file)) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(in).getElementsByTagName(key);
			// Only the first match counts, trimmed; an empty element gives an empty text, not
			// null.
			return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
		} catch (Exception e) {
			return null;
		}
	}
}
