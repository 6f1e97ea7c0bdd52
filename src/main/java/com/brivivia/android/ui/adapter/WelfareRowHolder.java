/*
 * Holds one shared welfare row whose view references are looked up once, and gives adapters
 * helpers that show or hide each part by its content. Empty text hides a text view and an empty
 * url hides the icon. An adapter clears a slot by passing null and never has to set visibility
 * itself.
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
 * 福利相关列表共用的一行（R.layout.app_item_welfare_row）：名次、图标、标题、说明、附加文字和右侧按钮。
 * 不用的部分由适配器隐藏。
 */
public class WelfareRowHolder extends RecyclerView.ViewHolder {

    public final TextView tvRank;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvExtra;
    public final TextView tvAction;

    public WelfareRowHolder(@NonNull View itemView) {
        super(itemView);
        tvRank = itemView.findViewById(R.id.tv_rank);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvExtra = itemView.findViewById(R.id.tv_extra);
        tvAction = itemView.findViewById(R.id.tv_action);
    }

    public static WelfareRowHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new WelfareRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_welfare_row, parent, false));
    }

    /**
     * 加载图标，url 为空时隐藏图标
     */
    public void setIcon(String url) {
        ivIcon.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ivIcon).load(url).placeholder(R.drawable.app_img_default_icon).into(ivIcon);
        }
    }

    /**
     * 设置文字，空文字隐藏该行
     */
    public static void setText(TextView view, CharSequence text) {
        // Null and an empty string both count as empty; the text is still set, so a hidden view
        // holds no stale text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * 右侧按钮：文字为空时隐藏
     */
    public void setAction(CharSequence text, boolean enabled, View.OnClickListener listener) {
        setText(tvAction, text);
        tvAction.setEnabled(enabled);
        // setOnClickListener makes the label clickable even when the listener is null; a null
        // listener only clears the old one.
        tvAction.setOnClickListener(listener);
    }
}
