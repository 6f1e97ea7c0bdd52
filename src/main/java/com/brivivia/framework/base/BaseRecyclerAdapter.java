/*
 * Adapter base that keeps its rows in one list, tells RecyclerView of every change with
 * notifyDataSetChanged, and wires click and long-click listeners onto each bound row. Rows can be
 * found by a string key that subclasses supply through getItemAppId. Subclasses still create and
 * fill view holders; the listeners are attached only in onBindViewHolder here, so an override
 * keeps them by calling super.
 */
package com.brivivia.framework.base;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据、条目点击与长按、页面来源
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);

        /**
         * 条目内容有变化；监听方按需覆盖
         */
        default void onItemChanged(int position) {
        }
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(int position, T item);
    }

    /**
     * Final and handed out by reference through getDataList; changing it directly skips the notify
     * calls that setData, addAll, clear and removeItem make.
     */
    public final List<T> dataList = new ArrayList<>();
    public OnItemClickListener<T> onItemClickListener;
    public OnItemLongClickListener<T> onItemLongClickListener;
    public String pageSource;
    public String entryName;

    public T getItem(int position) {
        // Out-of-range positions, such as -1 from getPositionByKey, give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataSize() {
        return dataList.size();
    }

    /**
     * 本适配器自己放在数据前面的头部行数；基类没有头部（列表外加的头部由 BaseListHelper 另算）
     */
    public int getHeaderCount() {
        return 0;
    }

    public void setData(List<T> data) {
        // The given list's elements are copied in, so later changes to the caller's list do not
        // show here; a null list simply empties the adapter.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 条目的应用 id，用于 getPositionByKey 查找
     */
    public String getItemAppId(T item) {
        // With this default every item's key is null, and TextUtils.equals treats two nulls as
        // equal: getPositionByKey(null) returns 0 on a non-empty list and any non-null key returns
        // -1.
        return null;
    }

    public T getItemByKey(String key) {
        return getItem(getPositionByKey(key));
    }

    public int indexOf(T item) {
        return dataList.indexOf(item);
    }

    /**
     * 移除 getItemAppId 为 key 的条目
     */
    public void removeItem(String key) {
        int position = getPositionByKey(key);
        // A key that matches nothing leaves the list and views untouched; only the first matching
        // item is removed.
        if (position >= 0) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getPositionByKey(String key) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(key, getItemAppId(dataList.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position is fixed when the row is bound, while getItem(pos) is read at click time;
        // listeners set after a row is bound reach it only when it is bound again.
        final int pos = position;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(pos, getItem(pos));
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(pos, getItem(pos));
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }
}
