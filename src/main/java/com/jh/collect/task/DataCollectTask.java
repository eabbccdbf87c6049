package com.jh.collect.task;

import com.jh.app.util.BaseTask;
import com.jh.collect.db.DataCollectDao;
import com.jh.collect.dto.DataCollectContentDTO;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * Uploads the saved records; the server answers the message ids that it accepted, and those
 * records are removed. It goes on while records remain, those saved meanwhile too, and the
 * server accepts some.
 */
public class DataCollectTask extends BaseTask {
	/**
	 * One shared instance, so executeTaskIfNotExist skips it while an upload runs.
	 */
	private static final DataCollectTask instance = new DataCollectTask();

	public static DataCollectTask getInstance() {
		return instance;
	}

	@Override
	public void doTask() throws JHException {
		List<DataCollectContentDTO> records;
		try {
			while (!(records = DataCollectDao.getInstance().getData()).isEmpty()) {
				String[] accepted = GsonUtil.parseMessage(ContextDTO.getWebClient().request(
						AddressConfig.getInstance().getAddress("CollectAddress") + "Collect/Upload",
						GsonUtil.format(records)), String[].class);
				DataCollectDao.getInstance().deleteData(accepted);
				// An empty answer means the server took none; stopping here keeps the loop from
				// resending the same records without end.
				if (accepted.length == 0) {
					return;
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException("not initiated");
		}
	}
}
