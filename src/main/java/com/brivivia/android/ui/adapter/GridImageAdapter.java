/*
 * Shows a grid of local image paths plus a trailing add cell, shown while below the limit, that
 * calls the page's add listener. The image list is shared with the page. Deletions here and
 * additions there change the same list, and each is followed by a full redraw. Each image cell has
 * a delete button that removes its entry in place. Clicking the cell reports its current position
 * to the optional item listener.
 */
package com.brivivia.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选图：显示已选图片（本地路径），可删除；未满上限时最后一格为添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ImageViewHolder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    private OnItemClickListener onItemClickListener;
    // 与页面共用同一个列表，页面追加图片后调用 notifyDataSetChanged
    private List<String> imageList = new ArrayList<>();
    /**
     * Cap on the number of images; while the list is shorter than this, one extra add cell is
     * shown.
     */
    private int maxCount = 9;

    public GridImageAdapter(Context context, OnAddPicClickListener listener) {
        this.context = context;
        this.onAddPicClickListener = listener;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The add cell, when present, is the slot just past the last image.
     */
    private boolean isAddItem(int position) {
        return position == imageList.size();
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with a cap of 9 give 4 cells, the fourth being the add cell. 9
        // images give exactly 9 cells and no add cell.
        return imageList.size() < maxCount ? imageList.size() + 1 : imageList.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        if (isAddItem(position)) {
            // Clearing the Glide request first stops a load started for a recycled image cell from
            // replacing the add icon.
            Glide.with(context).clear(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.app_ic_add_image);
            holder.ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddPicClickListener != null) {
                        onAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        // Paths are loaded as files and center-cropped to fill the cell.
        Glide.with(context).load(new File(imageList.get(position))).centerCrop().into(holder.ivImage);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, because earlier deletions
                // shift the indexes. A stale or -1 position fails the range check, and nothing is
                // removed.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < imageList.size()) {
                    imageList.remove(index);
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivDelete;

        ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
