/*
 * Holds the views of one welfare grid cell, looked up once when the holder is built, and loads the
 * cell image with Glide.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.bumptech.glide.Glide;

/**
 * 福利相关网格共用的一格（R.layout.app_item_welfare_grid）：图片、标题、说明
 */
public class WelfareGridHolder extends RecyclerView.ViewHolder {

    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDesc;

    public WelfareGridHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }

    public static WelfareGridHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        return new WelfareGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_welfare_grid, parent, false));
    }

    /**
     * 加载图片，url 为空时隐藏图片
     */
    public void setImage(String url) {
        // Visibility is set on every call, so a recycled cell that had an image hides it when the
        // new url is empty. No load starts in that case, so the old drawable stays in the hidden
        // view.
        ivIcon.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ivIcon).load(url).placeholder(R.drawable.app_img_default_icon).into(ivIcon);
        }
    }
}
