/*
 * Pairs each outcome with a numeric code and a message text. These fit
 * ISelectResultCallBack.failed, which takes both.
 */
package com.jh.webviewcomponent.common;

/**
 * Why an image selection ended without images.
 */
public enum ResultTypeEnum {
	/**
	 * Codes run 0 to 2 in declaration order, the same as ordinal().
	 */
	cancle(0, "用户取消"), sdcardEnable(1, "存储卡不可用"), getImgError(2, "获取图片失败");

	private final int code;
	private final String message;

	ResultTypeEnum(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
