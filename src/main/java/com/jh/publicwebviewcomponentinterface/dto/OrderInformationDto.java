package com.jh.publicwebviewcomponentinterface.dto;

/**
 * The commodity that the mall shows, as it keeps it for sharing.
 */
public class OrderInformationDto {
	private String orderId;
	private String appId;
	private String pic;
	private String commodityName;
	private String commodityId;

	public String getOrderId() {
		return orderId;
	}

	public String getAppId() {
		return appId;
	}

	public String getPic() {
		return pic;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommodityId() {
		return commodityId;
	}
}
