/*
 * A vertical list of one game's gift packs built on BaseRecyclerAdapter. Each row has one action
 * button whose label and behaviour depend on the gift's status. Status 2 copies the code, status 3
 * disables the button, and any other status is a claim. A claim needs a logged-in user and is
 * passed to the GiftActionCallback, which is expected to refresh this view with setDatas or
 * refreshList.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.List;

import account.UserSession;
import app.action.AppNavigator;
import app.device.ActivityUtils;
import util.ToastUtils;

/**
 * 一个游戏的礼包竖排：可领（status 1）的交给回调去领取，已领（2）的复制礼包码，3 为已领完
 */
public class GiftListVView extends RecyclerView {

    public interface GiftActionCallback {
        /**
         * 领取该礼包；结果回来后由调用方 setDatas 刷新本列表
         */
        void onRequestGiftList(GiftListVView listView, GiftInfo giftInfo);
    }

    /**
     * Public so callers can reach the adapter directly; its data only changes through setDatas.
     */
    public final GiftAdapter adapter = new GiftAdapter();
    public GiftActionCallback actionCallback;
    public AppInfo appInfo;

    public GiftListVView(Context context) {
        this(context, null);
    }

    public GiftListVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    public void setActionCallback(GiftActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDatas(List<GiftInfo> gifts) {
        adapter.setData(gifts);
    }

    /**
     * 重新绘制（领取状态可能已在原处改变）
     */
    public void refreshList() {
        // Rebinds every row, which re-reads each gift's status, so a status changed in place
        // updates labels and enabled state.
        adapter.notifyDataSetChanged();
    }

    public class GiftAdapter extends BaseRecyclerAdapter<GiftInfo, GiftHolder> {

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_gift_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
            // The base class bind runs first; the fields below are then set on every bind, so
            // recycled rows never keep a previous gift's text.
            super.onBindViewHolder(holder, position);
            final GiftInfo gift = getItem(position);
            holder.tvTitle.setText(gift.getTitle());
            holder.tvDesc.setText(gift.getUseDesc());
            // Only an out-of-stock gift (3) disables the button; unknown status values stay
            // tappable.
            holder.btnAction.setEnabled(gift.getStatus() != 3);
            // Example: status 2 gives "复制" (copy), 3 gives "已领完" (all claimed), and 1 or any other
            // value gives "领取" (claim).
            holder.btnAction.setText(gift.getStatus() == 2 ? "复制" : gift.getStatus() == 3 ? "已领完" : "领取");
            holder.btnAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGiftAction(gift);
                }
            });
        }
    }

    /**
     * Dispatches on the same status values used for the label in onBindViewHolder.
     */
    private void onGiftAction(GiftInfo gift) {
        if (gift.getStatus() == 2) {
            // Copies the code already stored on the gift; no request is made.
            ActivityUtils.copyText(gift.getCode());
            ToastUtils.show("礼包码已复制");
        } else if (gift.getStatus() != 3) {
            // A logged-out user gets a "please log in" toast and the login screen, and the
            // callback is not called.
            if (!UserSession.isLogin()) {
                ToastUtils.show("请先登录");
                AppNavigator.openLogin();
                return;
            }
            if (actionCallback != null) {
                // Passes this view so the caller can refresh the same list once the claim result
                // returns.
                actionCallback.onRequestGiftList(this, gift);
            }
        }
    }

    /**
     * Holds the three views that onBindViewHolder fills from the app_item_gift_list layout.
     */
    public static class GiftHolder extends ViewHolder {
        public final TextView tvTitle;
        public final TextView tvDesc;
        public final TextView btnAction;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_gift_title);
            tvDesc = itemView.findViewById(R.id.tv_gift_desc);
            btnAction = itemView.findViewById(R.id.btn_gift_action);
        }
    }
}
