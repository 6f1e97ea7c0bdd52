/*
 * A four-column grid of gift packs for newbie welfare with single selection. setDatas replaces the
 * gifts and clears the selection. setCanSelect turns picking on or off, and clearing it also drops
 * the selection. A tap calls select, which toggles the chosen position, rebinds all cells so the
 * border and dimming match, and reports the new choice to OnSelectChangeCallback. getSelectGiftId
 * reads the current choice.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AppGiftInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人福利的游戏礼包，四列网格，可单选一个礼包；选中变化时回调 OnSelectChangeCallback
 */
public class NewbieWelfareGridAppListView extends RecyclerView {

    /**
     * 选中的礼包变化，取消选中时为 null
     */
    public interface OnSelectChangeCallback {
        void onSelectChanged(AppGiftInfo selected);
    }

    /**
     * Own copy of the gifts; selectedPosition indexes into it.
     */
    private final List<AppGiftInfo> gifts = new ArrayList<>();
    /**
     * Starts false, so nothing can be picked until setCanSelect(true) is called.
     */
    private boolean canSelect;
    /**
     * -1 means nothing is selected; every data change resets it.
     */
    private int selectedPosition = -1;
    private OnSelectChangeCallback callback;

    public NewbieWelfareGridAppListView(@NonNull Context context) {
        this(context, null);
    }

    public NewbieWelfareGridAppListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns; cells are as wide as the grid allows and pad their content by 6 dp.
        setLayoutManager(new GridLayoutManager(context, 4));
        setNestedScrollingEnabled(false);
        setAdapter(new GiftAdapter());
    }

    public void setDatas(List<AppGiftInfo> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        // The old index may not point at the same gift in the new list, so the selection is
        // cleared. The callback is not told about this reset.
        selectedPosition = -1;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 已领取后不能再选
     */
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        // Turning selection off clears the choice without calling the callback, so the host should
        // stop relying on its last value.
        if (!canSelect) {
            selectedPosition = -1;
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnSelectChangeCallback(OnSelectChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * 选中礼包的 id，没有选中时为 null
     */
    public String getSelectGiftId() {
        // Bounds-checked, so a stale index after the list shrinks returns null instead of
        // throwing.
        return selectedPosition >= 0 && selectedPosition < gifts.size() ? gifts.get(selectedPosition).getGiftId() : null;
    }

    private void select(int position) {
        // While selection is off, taps change nothing and no callback fires.
        if (!canSelect) {
            return;
        }
        // Tapping the selected cell again deselects it. For example, with 2 selected, tapping 2
        // gives -1 and tapping 5 gives 5.
        selectedPosition = selectedPosition == position ? -1 : position;
        // A full rebind is needed because both the old and the new cell change their border.
        getAdapter().notifyDataSetChanged();
        if (callback != null) {
            // Reports null after a deselect; otherwise the gift at the new position.
            callback.onSelectChanged(selectedPosition >= 0 ? gifts.get(selectedPosition) : null);
        }
    }

    private static class GiftHolder extends ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        GiftHolder(View itemView, ImageView iconView, TextView nameView) {
            super(itemView);
            this.iconView = iconView;
            this.nameView = nameView;
        }
    }

    private class GiftAdapter extends Adapter<GiftHolder> {

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (6 * density);
            item.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            item.addView(icon, new LinearLayout.LayoutParams((int) (52 * density), (int) (52 * density)));
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(name);
            return new GiftHolder(item, icon, name);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, final int position) {
            // Background, alpha and listener are set on every bind, so recycled cells never keep
            // another gift's selection look.
            AppGiftInfo gift = gifts.get(position);
            Glide.with(holder.iconView).load(gift.getIcon()).placeholder(R.drawable.app_img_default_icon).into(holder.iconView);
            holder.nameView.setText(gift.getName());
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(6);
            // Corner radius and stroke width are raw pixels, not scaled by density. Only the
            // selected cell gets a coloured stroke; the others get a transparent one, so cell size
            // stays the same.
            background.setStroke(2, position == selectedPosition ? Color.parseColor("#FF7634") : Color.TRANSPARENT);
            holder.itemView.setBackground(background);
            // When selection is off, cells are dimmed to 0.6 alpha except the selected position
            // (which is -1 then, since turning selection off clears it).
            holder.itemView.setAlpha(canSelect || position == selectedPosition ? 1f : 0.6f);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; this stays valid because every data
                    // or selection change rebinds all cells.
                    select(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }
}
