/*
 * Holds the descriptive fields of a collected record, all as strings, with the time among them,
 * and nothing here checks their format. access_time, desc_info, user_id, real_userid and
 * session_id have setters only; the other five fields also have getters.
 */
package com.jh.collect.dto;

/**
 * What a record tells: who did what, in which service and system, when and in which session.
 */
public class DataCollectBaseInfoDTO {
	private String access_time;
	private String desc_info;
	private String user_id;
	private String real_userid;
	private String item_id;
	/**
	 * msg_id is the value DataCollectDao stores each row under and deletes rows by; it is also
	 * what the upload's answer lists for the records the server accepted.
	 */
	private String msg_id;
	private String oper_type;
	private String service_type;
	private String session_id;
	private String sys_name;

	public void setAccess_time(String access_time) {
		this.access_time = access_time;
	}

	public void setDesc_info(String desc_info) {
		this.desc_info = desc_info;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setReal_userid(String real_userid) {
		this.real_userid = real_userid;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getOper_type() {
		return oper_type;
	}

	public void setOper_type(String oper_type) {
		this.oper_type = oper_type;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getSys_name() {
		return sys_name;
	}

	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}
}
