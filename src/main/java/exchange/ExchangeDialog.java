/*
 * Confirmation dialog for exchanging a points-mall item. setup stores the list position, the goods
 * and the user's points, then renders the text. setLimited turns on a countdown read from the
 * goods' count as seconds, but it does not redraw, so call it before setup or follow it with
 * refresh. refresh has to be called again for each countdown update, and it disables the confirm
 * button once a limited item's count reaches zero. The confirm button passes the stored position
 * and goods to the listener.
 */
package exchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.brivivia.android.common.entity.IntegralGoodsInfo;

import dialog.BaseDialog;

/**
 * 积分商城的兑换确认：商品、所需积分、我的积分，限时商品显示剩余时间。确认后交给 OnExchangeListener。
 */
public class ExchangeDialog extends BaseDialog {

    /**
     * 确认兑换
     */
    public interface OnExchangeListener {
        void onExchangeRequested(int index, IntegralGoodsInfo goods);
    }

    public final OnExchangeListener listener;
    public int position;
    public IntegralGoodsInfo goods;
    public long integral;
    public boolean limited;

    public ExchangeDialog(Context context, OnExchangeListener listener) {
        super(context);
        this.listener = listener;
        setTitleText("兑换确认");
        setContentGravity(Gravity.START);
        // The click does nothing until setup has supplied goods.
        setConfirmButton("立即兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null && ExchangeDialog.this.listener != null) {
                    ExchangeDialog.this.listener.onExchangeRequested(position, goods);
                }
            }
        });
    }

    /**
     * 要兑换的商品
     *
     * @param position 商品在列表中的位置
     * @param integral 我的积分
     */
    public void setup(int position, IntegralGoodsInfo goods, long integral) {
        this.position = position;
        this.goods = goods;
        this.integral = integral;
        refresh();
    }

    /**
     * 限时商品显示剩余时间，过时后不能兑换
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    /**
     * 按商品当前的剩余时间和我的积分刷新内容
     */
    public void refresh() {
        if (goods == null) {
            return;
        }
        StringBuilder content = new StringBuilder();
        content.append(TextUtils.isEmpty(goods.getName()) ? "" : goods.getName());
        // A negative display cost shows as free; otherwise the number shown comes from getCost, a
        // separate field.
        content.append("\n所需积分：").append(goods.getDisplayCost() < 0 ? "免费" : String.valueOf(goods.getCost()));
        content.append("\n我的积分：").append(integral);
        // Only limited goods can end; unlimited goods keep the button enabled.
        boolean ended = limited && goods.getCount() <= 0;
        if (limited) {
            // Negative counts show as zero. 3725 seconds reads 01:02:05, and hours are not capped,
            // so 90000 reads 25:00:00.
            int seconds = Math.max(0, goods.getCount());
            content.append(ended ? "\n限时兑换已结束"
                    : String.format("\n剩余时间：%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        }
        setContentText(content.toString());
        // Guarded because the confirm view comes from the base dialog and may not exist yet.
        if (tvConfirm != null) {
            tvConfirm.setEnabled(!ended);
        }
    }
}
