package com.jh.publish.domain;

/**
 * Asks whether a user belongs to an organisation.
 */
public class CheckOrgUserDto {
	/**
	 * Both ids are fixed at construction, and null is kept as given.
	 */
	private final String userId;
	private final String orgId;

	public CheckOrgUserDto(String userId, String orgId) {
		this.userId = userId;
		this.orgId = orgId;
	}
}
