package com.jh.paymentcomponentinterface.model;

import java.io.Serializable;

/**
 * A page that a menu item opens.
 */
public class CusTomTable implements Serializable {
	private String hrefUrl;
	private String relationId;
	private String name;

	public String getHrefUrl() {
		return hrefUrl;
	}

	public void setHrefUrl(String hrefUrl) {
		this.hrefUrl = hrefUrl;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
