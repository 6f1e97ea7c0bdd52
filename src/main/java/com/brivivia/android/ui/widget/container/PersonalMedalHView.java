/*
 * Shows a horizontal row of medal icons, with one square ImageView per medal loaded through Glide.
 * setDatas copies the caller's list into the view's own list and rebinds every row. A tap opens
 * MedalDetailActivity with the tapped medal and the user id stored by setUserId. Clicks are wired
 * at bind time only when that id is non-null, so the id should be set before or together with the
 * data.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui2.medal.MedalDetailActivity;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的横向勋章列表：每个勋章一个图标
 */
public class PersonalMedalHView extends RecyclerView {

    /**
     * The view's own copy of the medals, which the adapter reads by position; it changes only
     * through setDatas, which also notifies the adapter.
     */
    private final List<MedalInfo> medals = new ArrayList<>();
    private String userId;

    public PersonalMedalHView(@NonNull Context context) {
        this(context, null);
    }

    public PersonalMedalHView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalMedalHView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new MedalAdapter());
    }

    /**
     * Replaces the whole list, and a null list just empties the row. Notifying the whole adapter
     * rebinds every visible icon, which also applies a userId set since the last bind.
     */
    public void setDatas(List<MedalInfo> list) {
        medals.clear();
        if (list != null) {
            medals.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 勋章所属的用户；设置后点击勋章打开该用户这枚勋章的详情
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private class MedalAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 32 dp in pixels, so at density 3.0 each icon is 96 px square with a right margin of
            // 24 px (a quarter of the size).
            int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
            ImageView imageView = new ImageView(parent.getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final MedalInfo medal = medals.get(position);
            Glide.with(holder.itemView).load(medal.getIcon()).into((ImageView) holder.itemView);
            // The null branch clears any handler left on a recycled view, so a row bound without a
            // user id does nothing on tap.
            holder.itemView.setOnClickListener(userId == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MedalDetailActivity.class);
                    // The listener reads the userId field when tapped, not when bound, so it sends
                    // the latest id set on this view.
                    intent.putExtra("KEY_USER_ID", userId);
                    intent.putExtra("KEY_MEDAL_INFO", medal);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return medals.size();
        }
    }
}
