package com.jh.collect.dto;

/**
 * A data collection record, as it is kept and uploaded.
 */
public class DataCollectContentDTO {
	/**
	 * saveData reads base_info's msg id, so base_info must be set before saving.
	 */
	private DataCollectBaseInfoDTO base_info;
	private DataCollectAddInfoDTO add_info;

	public DataCollectBaseInfoDTO getBase_info() {
		return base_info;
	}

	public void setBase_info(DataCollectBaseInfoDTO base_info) {
		this.base_info = base_info;
	}

	public DataCollectAddInfoDTO getAdd_info() {
		return add_info;
	}

	public void setAdd_info(DataCollectAddInfoDTO add_info) {
		this.add_info = add_info;
	}
}
