package resp;

import com.brivivia.android.common.entity.HighScoreMustPlayInfo;

/**
 * 高分必玩接口的返回，由 HighScoreMustPlayApi 拼装后发到总线
 */
public class HighScoreMustPlayResp {

    private HighScoreMustPlayInfo data;

    public HighScoreMustPlayInfo getData() {
        return data;
    }

    public void setData(HighScoreMustPlayInfo data) {
        this.data = data;
    }
}
