/*
 * Gson target for a medal list reply: the JSON array under key list fills medals, which stays null
 * when that key is absent.
 */
package app.medal;

import com.brivivia.sdk.common.entity.MedalInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <b>功能描述：</b>：勋章列表响应
 * <p>
 */
public class MedalListResponse {

    @SerializedName("list")
    public List<MedalInfo> medals;

    public List<MedalInfo> getMedals() {
        return medals;
    }
}
