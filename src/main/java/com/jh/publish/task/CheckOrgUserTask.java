/*
 * Sends the serialized CheckOrgUserDto to the CheckOrgUser endpoint of the EBCAddress service and
 * parses the JSON reply into the nested ResultDTO. doTask stores the parsed reply in a field that
 * success later reads, and fail forwards the error message to the callback.
 */
package com.jh.publish.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publish.domain.CheckOrgUserDto;
import com.jh.util.GsonUtil;

public class CheckOrgUserTask extends BaseTask {

    private String result;

    private ResultDTO resultDto;

    private CheckOrgUserDto dto;

    private ICallBack<String> callBack;

    public CheckOrgUserTask(CheckOrgUserDto dto, ICallBack<String> callBack) {
        this.dto = dto;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            result = client.request(
                    AddressConfig.getInstance().getAddress("EBCAddress")
                            + "Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/CheckOrgUser",
                    GsonUtil.format(dto));
            resultDto = GsonUtil.parseMessage(result, ResultDTO.class);
            // A reply that GsonUtil cannot turn into a ResultDTO leaves null here, which counts as
            // a failure.
            if (resultDto == null) {
                throw new JHException();
            }
        } catch (Exception e) {
            // Any exception, including the one thrown for a null reply, becomes a bare
            // JHException, so its cause is only printed.
            e.printStackTrace();
            throw new JHException();
        }
    }

    @Override
    public void success() {
        super.success();
        // Reports nothing if no callback was given or no reply has been parsed.
        if (callBack != null && resultDto != null) {
            callBack.success(resultDto.IsSuccess);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callBack != null) {
            callBack.fail(errorMessage);
        }
    }

    class ResultDTO {

        boolean IsSuccess;

        String Message;
    }
}
