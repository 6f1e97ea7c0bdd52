/*
 * Shows the 648 games as a horizontal row. Each item is built in code as a vertical stack of icon,
 * name and the fixed "648礼包" label. setDatas copies the games into the view's own list, and the
 * inner adapter reads that list. Each item carries its AppInfo as the view tag, along with the
 * listener from setOnGiftClickListener, so the listener gets the tapped game from view.getTag().
 * Both setters refresh the whole adapter.
 */
package com.brivivia.android.ui2.welfare.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利中心爽玩648 区的横向游戏列表：图标、名称和“648礼包”；点一个游戏交给 setOnGiftClickListener 设置的监听
 */
public class Gift648ListView extends RecyclerView {

    /**
     * The view's own copy of the games. The inner adapter reads it by position.
     */
    private final List<AppInfo> apps = new ArrayList<>();
    /**
     * While this is null, bound items get no click listener.
     */
    private View.OnClickListener onGiftClickListener;

    public Gift648ListView(@NonNull Context context) {
        // Delegates so that both constructors set up the layout manager and adapter the same way.
        this(context, null);
    }

    public Gift648ListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Keeps the row out of nested scrolling with a scrolling parent.
        setNestedScrollingEnabled(false);
        setAdapter(new AppAdapter());
    }

    public void setDatas(List<AppInfo> list) {
        // Clears first, so passing null or an empty list empties the row.
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnGiftClickListener(View.OnClickListener listener) {
        this.onGiftClickListener = listener;
        // Rebinds so that rows already on screen pick up the new listener, since listeners are
        // attached only during bind.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Holds the icon and name views built in onCreateViewHolder, so binding needs no view lookups.
     */
    private static class AppHolder extends ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        AppHolder(View itemView, ImageView iconView, TextView nameView) {
            super(itemView);
            this.iconView = iconView;
            this.nameView = nameView;
        }
    }

    /**
     * An inner, not static, class because it reads apps and onGiftClickListener from the enclosing
     * view.
     */
    private class AppAdapter extends Adapter<AppHolder> {

        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // The dp sizes below become pixels by multiplying by density. At density 3, for
            // example, the item is 228 px wide and the icon is 168 px square.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Uses RecyclerView.LayoutParams because the item is added straight to the list. Its
            // height wraps its three children.
            item.setLayoutParams(new LayoutParams((int) (76 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(context);
            item.addView(icon, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            // A single line with an ellipsis at the end keeps long names within the 76 dp item
            // width.
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(name);
            // The label is the same on every item. Only the icon and name change per bind.
            TextView tag = new TextView(context);
            tag.setTextSize(10);
            tag.setTextColor(Color.parseColor("#FF7634"));
            tag.setText("648礼包");
            item.addView(tag);
            return new AppHolder(item, icon, name);
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            AppInfo app = apps.get(position);
            // Glide shows the default icon until the game's icon loads.
            Glide.with(holder.iconView).load(app.getIcon()).placeholder(R.drawable.app_img_default_icon).into(holder.iconView);
            holder.nameView.setText(app.getAppName());
            // This tag is how the shared click listener learns which game was tapped.
            holder.itemView.setTag(app);
            holder.itemView.setOnClickListener(onGiftClickListener);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
