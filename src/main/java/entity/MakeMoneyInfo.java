/*
 * Gson model of the earn-points page, holding the user's current points and the list of entry
 * options.
 */
package entity;

import com.brivivia.android.common.entity.MakeMoneyOptionInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 任务赚金页数据：用户积分和各入口配置
 */
public class MakeMoneyInfo {

    // 用户当前积分
    @SerializedName("integral")
    private long integral;

    /**
     * Stays null when the JSON has no optionlist, since Gson leaves absent fields unset.
     */
    @SerializedName("optionlist")
    private List<MakeMoneyOptionInfo> optionList;

    public long getIntegral() {
        return integral;
    }

    public List<MakeMoneyOptionInfo> getOptionList() {
        return optionList;
    }
}
