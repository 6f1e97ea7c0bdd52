/*
 * Shows the invite ranking list and lets the user fetch and change their rank. loadData requests
 * pages through InviteRankApi.listRanks with the current rankType. requestRank calls
 * InviteRankApi.fetchRank, guarded by the requesting flag, and its reply arrives as
 * BUS_RECHARGE_RANKINGS_SET_RANK_NAME for handleRankNameResult. Page events may carry a rank in
 * their second argument, which handleRankChanged shows. Login refreshes the list, and logout tells
 * the view to log out.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.entity.InviteRankInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import util.BusEventSender;
import api.InviteRankApi;

import java.util.ArrayList;
import java.util.List;

public class InviteRankPresenter extends BaseListPresenter<InviteRankPresenter.InviteRankView, InviteRankInfo> {
    /**
     * Set by requestRank and cleared by handleRankNameResult, so only one rank request is in
     * flight. It is cleared first, even when the reply is then ignored.
     */
    public boolean requesting = false;
    public int rankType = 0;

    public interface InviteRankView extends BaseListPresenter.BaseListView<InviteRankInfo> {
        void hideLoading();

        void logout();

        void showRank(int i);
    }

    public InviteRankPresenter(InviteRankView inviteRankView) {
        super(inviteRankView);
        BusEventSender.register(this, "BUS_RECHARGE_RANKINGS_SET_RANK_NAME");
    }

    @Override
    public void onBusEvent(String str, Object... objArr) {
        super.onBusEvent(str, objArr);
        if ("BUS_RECHARGE_RANKINGS_SET_RANK_NAME".equals(str)) {
            handleRankNameResult(objArr);
        }
        if (refreshEvent.equals(str) || loadMoreEvent.equals(str)) {
            handleRankChanged(objArr);
        }
    }

    @Override
    public void loadData(String str, int i, String str2) {
        // The second argument is true only for page 1. The fixed 0 and 1 and the page size 10 are
        // passed through unchanged.
        InviteRankApi.listRanks(str, i == 1, 0, 1, this.rankType, i, str2, 10);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction()) && this.view != null) {
            refresh();
        } else if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction()) && this.view != null) {
            ((InviteRankView) this.view).logout();
        }
    }

    @Override
    public void addActions(ArrayList<String> arrayList) {
        super.addActions(arrayList);
        arrayList.add(SDKActions.LOGOUT_SUCCESS);
        arrayList.add(SDKActions.LOGIN_SUCCESS);
    }

    public final void handleRankChanged(Object... objArr) {
        if (objArr != null && objArr.length > 1) {
            Object obj = objArr[1];
            // Values below 0, such as -1, are ignored, as is a missing or non-Integer second
            // argument.
            if ((obj instanceof Integer) && ((Integer) obj).intValue() > -1 && this.view != null) {
                ((InviteRankView) this.view).showRank(((Integer) obj).intValue());
            }
        }
    }

    public void setRankType(int i) {
        this.rankType = i;
    }

    public final void handleRankNameResult(Object... objArr) {
        this.requesting = false;
        // The reply is ignored unless the view is an Activity that is not finishing and arguments
        // are present.
        if (!(this.view instanceof Activity) || ((Activity) this.view).isFinishing() || objArr == null) {
            return;
        }
        Object obj = null;
        if (objArr.length > 0) {
            obj = objArr[0];
        }
        // A String first argument is treated as an error text and shown as is. An Integer is shown
        // as the new rank after a fixed confirmation message, and then the list is refreshed. Any
        // other type does nothing beyond clearing requesting.
        if (obj instanceof String) {
            showError((String) obj);
            ((InviteRankView) this.view).hideLoading();
        } else if (obj instanceof Integer) {
            showError("设置完成");
            ((InviteRankView) this.view).showRank(((Integer) obj).intValue());
            refresh();
        }
    }

    public void requestRank(int i) {
        if (!this.requesting) {
            this.requesting = true;
            InviteRankApi.fetchRank(i);
            return;
        }
        // A call made while a request is pending only shows a fixed message and sends nothing.
        showError("正在请求服务器，请勿点击太频繁...");
    }

    public void updateRankList(List<InviteRankInfo> list) {
        InviteRankApi.updateRanks(list);
    }

    public void submitRankList(List<InviteRankInfo> list) {
        InviteRankApi.submitRanks(list);
    }
}
