/*
 * Lists the user's trade records in the goods trade row. Each row shows the icon, title, buy or
 * sell plus app name, price and status text. The status picks the action button: statuses 0, 1 and
 * 5 get "撤销", and statuses -2, -1, 4 and 6 get "删除". Either button opens a confirm dialog whose
 * confirm button calls the presenter's revoke or delete with the goods id. Status 2 shows a
 * payment countdown from the current clock, so the countdown only changes when the row is rebound.
 */
package com.brivivia.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import app.device.PriceUtils;
import dialog.ConfirmDialog;
import presenter.TradeHistoryPresenter;

/**
 * 交易记录：游戏、标题、价格和状态。审核中、出售中、已过期的可撤销，已下架、已撤销、审核不通过的可删除；
 * 交易中的显示剩余付款时间（页面每秒重绘一次）。按商品 id 移除条目。
 */
public class TradeHistoryListAdapter extends BaseRecyclerAdapter<GoodsInfo, TradeItemHolder> {

    /**
     * Receives the revoke and delete requests confirmed in the dialog.
     */
    public final TradeHistoryPresenter presenter;

    public TradeHistoryListAdapter(TradeHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the live backing list, not a copy. Changes through it alter what the adapter shows.
     */
    public List<GoodsInfo> getItems() {
        return dataList;
    }

    /**
     * Hands the superclass the goods id as each item's key. A null item gives null.
     */
    @Override
    public String getItemAppId(GoodsInfo item) {
        return item == null ? null : item.getGoodsId();
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_goods);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final GoodsInfo goods = getItem(position);
        if (goods == null) {
            return;
        }
        AppInfo appInfo = goods.getAppInfo();
        holder.loadIcon(appInfo == null ? null : appInfo.getIcon());
        TradeItemHolder.setText(holder.tvTitle, goods.getTitle());
        // Uses the nested app's name when appInfo is present. Otherwise it uses the name stored on
        // the goods.
        String appName = appInfo == null ? goods.getAppName() : appInfo.getAppName();
        // Type 2 is shown as a purchase ("购买 | "). Any other type is shown as a sale ("出售 | ").
        TradeItemHolder.setText(holder.tvDesc, (goods.getType() == 2 ? "购买 | " : "出售 | ") + (appName == null ? "" : appName));
        TradeItemHolder.setText(holder.tvPrice, "¥" + PriceUtils.formatPrice(goods.getPrice()));
        TradeItemHolder.setText(holder.tvExtra, getStatusText(goods));
        // Tag and footer are always hidden in this list.
        TradeItemHolder.setText(holder.tvTag, null);
        TradeItemHolder.setText(holder.tvFooter, null);
        switch (goods.getStatus()) {
            case 0:
            case 1:
            case 5:
                TradeItemHolder.setText(holder.tvAction, "撤销");
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm(v, "确定撤销该小号的出售？", true, goods.getGoodsId());
                    }
                });
                break;
            case -2:
            case -1:
            case 4:
            case 6:
                TradeItemHolder.setText(holder.tvAction, "删除");
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm(v, "确定删除该条交易记录？", false, goods.getGoodsId());
                    }
                });
                break;
            // Other statuses, such as 2 (trading) and 3 (done), get no action, so the button is
            // hidden.
            default:
                TradeItemHolder.setText(holder.tvAction, null);
                break;
        }
    }

    /**
     * Builds the dialog with the tapped view's context. Nothing is sent unless the confirm button
     * is pressed. revoke picks presenter.revoke, and false picks presenter.delete.
     */
    public void confirm(View v, String message, final boolean revoke, final String goodsId) {
        ConfirmDialog dialog = new ConfirmDialog(v.getContext(), message, "提示");
        dialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (revoke) {
                    presenter.revoke(goodsId);
                } else {
                    presenter.delete(goodsId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Static, so it can be used without an adapter instance. Statuses 4 and -2 both read "已撤销". An
     * unknown status gives an empty string, which setText turns into a hidden view.
     */
    public static String getStatusText(GoodsInfo goods) {
        switch (goods.getStatus()) {
            case 0:
                return "审核中";
            case 1:
                return "出售中";
            case 2:
                // The trade end time is in seconds and is compared with the current time in
                // seconds.
                long remain = goods.getTradeEndTime() - System.currentTimeMillis() / 1000;
                if (remain > 0) {
                    // 125 seconds left gives "交易中 02:05". Minutes are not capped at 59, so 3700
                    // seconds gives "61:40".
                    return String.format("交易中 %02d:%02d", remain / 60, remain % 60);
                }
                // At zero or past the deadline, no countdown is shown.
                return "交易中";
            case 3:
                return goods.getType() == 2 ? "已购买" : "已出售";
            case 4:
            case -2:
                return "已撤销";
            case 5:
                return "已过期";
            case 6:
                return "已下架";
            case -1:
                return "审核不通过";
            default:
                return "";
        }
    }
}
