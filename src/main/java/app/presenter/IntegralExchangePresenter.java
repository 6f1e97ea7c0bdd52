/*
 * Lists goods that can be bought with points and performs exchanges. Page events (refreshEvent and
 * loadMoreEvent) are intercepted before the base list handling. Each item gets a display cost, and
 * when the page carries an extra JSON with a score, the logged-in user's score and the view are
 * updated via post. exchangeGoods calls IntegralApi.exchange, and its reply returns as
 * BUS_INTEGRAL_EXCHANGE_GOODS, which handleExchangeResult handles. Login and logout broadcasts
 * reload the list, and user-info changes update the shown score.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.IntegralGoodsInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import broadcast.BroadcastSender;
import util.BusEventSender;
import paging.PageData;
import response.ApiResult;
import result.ApiResultParser;
import response.ExchangeResult;
import api.IntegralApi;
import account.UserSession;
import app.device.ActivityUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralExchangePresenter extends BaseListPresenter<IntegralExchangePresenter.IntegralExchangeView, IntegralGoodsInfo> {
    public IntegralExchangePresenter(IntegralExchangeView view) {
        super(view);
        BusEventSender.register(this, "BUS_INTEGRAL_EXCHANGE_GOODS");
    }

    public void exchangeGoods(int i, String str) {
        this.view.showLoading();
        IntegralApi.exchange(i, str);
    }

    @Override
    public void onBusEvent(String str, Object... objArr) {
        // Only page events get the extra handling; any other tag falls through to the base handler
        // and the exchange check at the end.
        if (refreshEvent.equals(str) || loadMoreEvent.equals(str)) {
            Object obj = null;
            if (!(objArr == null || objArr.length <= 0 || objArr[0] == null)) {
                obj = objArr[0];
            }
            // A payload that is not a PageData skips the cost and score steps and goes to the base
            // handler once, returning before the second call below.
            if (!(obj instanceof PageData)) {
                super.onBusEvent(str, objArr);
                return;
            }
            PageData pageData = (PageData) obj;
            if (pageData == null) {
                return;
            }
            if (pageData.getList() != null && pageData.getList().size() > 0) {
                for (Object next : pageData.getList()) {
                    long j;
                    IntegralGoodsInfo integralGoodsInfo = (IntegralGoodsInfo) next;
                    // goods without a cost are marked with -1
                    if (integralGoodsInfo.getCost() == 0) {
                        j = -1;
                    } else {
                        j = integralGoodsInfo.getCost();
                    }
                    integralGoodsInfo.setDisplayCost(j);
                }
            }
            if (!TextUtils.isEmpty(pageData.getExtra())) {
                try {
                    // For example, an extra of {"score":1200} gives j2 = 1200. A missing score key
                    // or malformed JSON throws JSONException, which is printed and leaves the
                    // score untouched; the page still reaches the base handler.
                    final long j2 = new JSONObject(pageData.getExtra()).getLong("score");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The stored user info is changed only for a logged-in user, but the
                            // view below is updated either way while it is alive.
                            if (UserSession.isLogin()) {
                                UserSession.getUserInfo().setScore((int) j2);
                                BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                            }
                            if (!ActivityUtils.isAlive((Activity) IntegralExchangePresenter.this.view)) {
                                return;
                            }
                            ((IntegralExchangeView) IntegralExchangePresenter.this.view).updateScore(j2);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // For page events this hands the already adjusted PageData to the base list handling; the
        // exchange check then runs for every tag.
        super.onBusEvent(str, objArr);
        if ("BUS_INTEGRAL_EXCHANGE_GOODS".equals(str)) {
            handleExchangeResult(objArr);
        }
    }

    @Override
    public void loadData(String str, int i, String str2) {
        // Page size is fixed at 10; the other three arguments are passed through from the base
        // list presenter.
        IntegralApi.requestList(str, i, str2, 10);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Login and logout both reload the list. A user-info change only re-reads the score,
        // showing 0 when nobody is logged in.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction()) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            refresh();
        } else if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            this.view.updateScore(UserSession.isLogin() ? UserSession.getUserInfo().getScore() : 0L);
        }
    }

    @Override
    public void addActions(ArrayList<String> arrayList) {
        // The base class's actions are kept, and the three account actions handled in onReceive
        // are added.
        super.addActions(arrayList);
        arrayList.add(SDKActions.LOGIN_SUCCESS);
        arrayList.add(SDKActions.LOGOUT_SUCCESS);
        arrayList.add(SDKActions.USER_INFO_CHANGED);
    }

    public final void handleExchangeResult(Object[] objArr) {
        Object v = this.view;
        // When the view is an Activity that is no longer alive, the reply is dropped; a view that
        // is not an Activity is handled regardless.
        if ((v instanceof Activity) && !ActivityUtils.isAlive((Activity) v)) {
            return;
        }
        ApiResult parse = ApiResultParser.parse(objArr);
        if (parse.isSuccess()) {
            ExchangeResult exchangeResult = (ExchangeResult) parse.getData();
            // A successful reply without data or goods leads to no view call at all.
            if (exchangeResult != null && exchangeResult.getGoods() != null) {
                Object v2 = this.view;
                if (v2 != null) {
                    ((IntegralExchangeView) v2).showExchangeSuccess(exchangeResult.getCode(), exchangeResult.getMsg(), exchangeResult.getScore(), exchangeResult.getGoods());
                }
                if (UserSession.isLogin()) {
                    // GET_MINE_INFO is broadcast only for a logged-in user, after the view has
                    // been told of the success.
                    BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
                    return;
                }
                return;
            }
            return;
        }
        // Only the failure path calls hideLoading here, after showing the server message.
        showError(parse.getMessage());
        this.view.hideLoading();
    }

    public interface IntegralExchangeView extends BaseListPresenter.BaseListView<IntegralGoodsInfo> {
        void hideLoading();

        void showExchangeSuccess(int i, String str, long j, IntegralGoodsInfo integralGoodsInfo);

        void showLoading();

        void updateScore(long j);
    }
}
