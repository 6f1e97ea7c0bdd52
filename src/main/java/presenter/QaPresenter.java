/*
 * Pages through one user's questions or answers, with type choosing which list and userId choosing
 * whose. getParams always sends type and adds ouserid only for a non-empty userId. Both fields are
 * final, so one instance stays on one list.
 */
package presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import java.util.Map;

/**
 * 我（或 TA）的问答：type 1 提问、2 回答；userId 为空时取自己的。
 */
public class QaPresenter extends BaseListPresenter<QaPresenter.QaCallback, QaInfo> {

    public static final int CMD_MY_QA_LIST = 13107;

    public final int type;
    public final String userId;

    public QaPresenter(QaCallback view, int type, String userId) {
        super(view);
        this.type = type;
        this.userId = userId;
    }

    @Override
    public int getDataType() {
        return CMD_MY_QA_LIST;
    }

    @Override
    public Class getItemClass() {
        return QaInfo.class;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        // With userId null or empty, the ouserid key is left out, which per the class comment
        // gives the logged-in user's own list.
        if (!TextUtils.isEmpty(userId)) {
            params.put("ouserid", userId);
        }
        return params;
    }

    public interface QaCallback extends BaseListPresenter.BaseListView<QaInfo> {
    }
}
