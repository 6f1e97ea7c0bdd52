/*
 * Pages through sign-in records via BaseListPresenter, which uses the command and item class given
 * here. Separately, it loads the totals of days signed and rewards gained. loadSignSummary runs
 * independently of the list paging and hands both strings to showSignSummary, or shows the error
 * message.
 */
package presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.google.gson.annotations.SerializedName;

import app.device.ActivityUtils;
import http.ApiResponse;
import model.SignRecordItem;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 签到记录：分页的获取记录，以及累计签到天数和累计获得。
 */
public class SignRecordPresenter extends BaseListPresenter<SignRecordPresenter.SignRecordView, SignRecordItem> {

    public static final int CMD_SIGN_RECORD = 11306;
    public static final int CMD_SIGN_SUMMARY = 11307;

    public interface SignRecordView extends BaseListPresenter.BaseListView<SignRecordItem> {
        void showSignSummary(String signedDays, String gotCoins);
    }

    public SignRecordPresenter(SignRecordView view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_SIGN_RECORD;
    }

    @Override
    public Class getItemClass() {
        return SignRecordItem.class;
    }

    public void loadSignSummary() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // No parameters are sent; the reply is parsed into SignSummary.
                return new RequestBuilder(CMD_SIGN_SUMMARY, SignSummary.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // The instanceof check also rejects a successful reply with no payload, which then
                // shows the error message.
                if (response.isSuccess() && response.getData() instanceof SignSummary) {
                    SignSummary summary = (SignSummary) response.getData();
                    view.showSignSummary(summary.signedDays, summary.gotCoins);
                } else {
                    showError(response.getMessage());
                }
            }
        });
    }

    /**
     * 签到汇总
     */
    public static class SignSummary {
        // 已签到天数
        @SerializedName("signeddays")
        public String signedDays;

        // 已获取的积分或点券
        @SerializedName("gotcoins")
        public String gotCoins;
    }
}
