package com.jh.contact.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CCCommonUtils {

	/**
	 * A time as "yyyy-MM-dd HH:mm:ss"; null when it is not one.
	 */
	public static Date parseDate(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}
}
