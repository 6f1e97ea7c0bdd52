package resp;

import com.brivivia.android.common.entity.TransferHistoryDetailInfo;

/**
 * 转游记录详情的结果，TransferApi 把 18103 的数据包进来发到总线
 */
public class TransferHistoryDetailResp {

    private TransferHistoryDetailInfo info;

    public TransferHistoryDetailInfo getInfo() {
        return info;
    }

    public void setInfo(TransferHistoryDetailInfo info) {
        this.info = info;
    }
}
