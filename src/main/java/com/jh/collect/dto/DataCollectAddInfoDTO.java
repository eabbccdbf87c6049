package com.jh.collect.dto;

/**
 * Where a record comes from: the app, the device's address and location.
 */
public class DataCollectAddInfoDTO {
	private String appid;
	private String ip;
	/**
	 * Only setters; the fields are read when the record is formatted to JSON.
	 */
	private String loctaion;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLoctaion(String loctaion) {
		this.loctaion = loctaion;
	}
}
