/*
 * Loads rebate pages with one combined request that also asks for tip strings on the first page,
 * then posts both results under the load tag on the bus. For the refresh event, onBusEvent also
 * takes the tips from the second argument and hands them to the view. applyRebate first asks the
 * server for merge information. It then passes the view the original rebate together with either
 * the merged rebate or the original again.
 */
package rebate;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.MultiRequestBuilder;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 可申请的返利列表，第一页同时取滚动提示。申请前先问服务端：同一天同一角色还有别的可申请返利时，
 * 让页面询问是否合并申请。
 */
public class RebateListPresenter extends BaseListPresenter<RebateListPresenter.Listener, RebateInfo> {

    public static final int CMD_REBATE_LIST = 92140;
    public static final int CMD_REBATE_TIPS = 92141;
    public static final int CMD_REBATE_MERGE = 92142;

    /**
     * 合并申请的检查结果：day 为 1 表示当天有多笔可合并，rebate 是合并后的返利
     */
    public static class MergeInfo {
        @SerializedName("day")
        public int day;
        @SerializedName("rebate")
        public RebateInfo rebate;
    }

    public RebateListPresenter(Listener view) {
        super(view);
    }

    @Override
    public void loadData(final String tag, final int page, final String lastId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // A null lastId is sent as an empty string. The page, lastid and pagesize
                // parameters attach to the list command only.
                MultiRequestBuilder builder = new MultiRequestBuilder()
                        .addRequest(CMD_REBATE_LIST, PageData.ofType(RebateInfo.class))
                        .addParam(CMD_REBATE_LIST, "page", page)
                        .addParam(CMD_REBATE_LIST, "lastid", lastId == null ? "" : lastId)
                        .addParam(CMD_REBATE_LIST, "pagesize", pageSize);
                // Pages 0 and 1 both count as first, so tips are requested on the first page and
                // not on later pages.
                if (page <= 1) {
                    builder.addRequest(CMD_REBATE_TIPS, new TypeToken<List<String>>() {
                    }.getType());
                }
                ApiResponse response = builder.build();
                // The arguments are the whole response followed by the tips data, and onBusEvent
                // reads the tips at index 1.
                BusSender.post(tag, response, response.getDataById(CMD_REBATE_TIPS));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Tips are shown only for the base class's refresh event. Other tags are handled by super
        // alone.
        if (refreshEvent.equals(tag)) {
            ArrayList<String> tips = new ArrayList<>();
            // When the tips are absent or are not a list, an empty list is passed, so
            // showRebateTips receives a list every time this branch runs.
            if (args != null && args.length > 1 && args[1] instanceof List) {
                tips.addAll((List<String>) args[1]);
            }
            view.showRebateTips(tips);
        }
    }

    /**
     * 申请这笔返利：先检查能否合并，再交给页面
     */
    public void applyRebate(final RebateInfo rebateInfo) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_REBATE_MERGE, MergeInfo.class).add("id", rebateInfo.getId()).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess() && response.getData() instanceof MergeInfo) {
                    MergeInfo merge = (MergeInfo) response.getData();
                    // Without a merged rebate from the server, the original goes into both
                    // arguments. For example, day 0 with rebate null gives (0, r, r).
                    view.onRebateMergePrompt(merge.day, rebateInfo, merge.rebate == null ? rebateInfo : merge.rebate);
                } else {
                    showError(response.getMessage());
                }
            }
        });
    }

    public interface Listener extends BaseListPresenter.BaseListView<RebateInfo> {
        /**
         * day 为 1 时询问是否合并：todayRebate 单独申请，mergedRebate 合并申请
         */
        void onRebateMergePrompt(int day, RebateInfo todayRebate, RebateInfo mergedRebate);

        void showRebateTips(ArrayList<String> tips);
    }
}
