/*
 * Turns a list of form config items into editable rows and keeps the answers in two maps keyed by
 * config key: values holds typed text or chosen option ids, and selectNames holds the names shown
 * for chosen options. setDataList comes first and fills both dataList and configMap. While the
 * form is open, text watchers write answers as the user types. A select row records its position
 * and starts the option page; the activity later returns the choice through setSelectValue.
 * Callers read answers per key through getKeys and getValue, and image answers come from imageList
 * rather than values.
 */
package com.brivivia.android.ui.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IssueConfigInfo;
import com.brivivia.android.common.entity.IssueSelectInfo;
import com.brivivia.android.ui.activity.IssueSelectGameListActivity;
import com.brivivia.android.ui.activity.SubmitIssueActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题反馈表单：每项配置一行。文字项是输入框；选择项点击后到选项列表页选择（requestCode 3，结果由页面交回
 * setSelectValue）；图片项显示页面的图片适配器（imageAdapter），图片路径存在 getImageList 里。
 */
public class IssueConfigListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType; any type string other than "select" or "image", null
     * included, is shown as a text row.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Gives image rows the activity's shared imageAdapter, and is the context used to start the
     * option page for a result.
     */
    public final SubmitIssueActivity activity;
    public final List<IssueConfigInfo> dataList = new ArrayList<>();
    /**
     * Insertion-ordered, so getKeys follows form order; with a duplicate key the map keeps the
     * first key's place but holds the last item, while dataList still shows both rows.
     */
    public final Map<String, IssueConfigInfo> configMap = new LinkedHashMap<>();
    /**
     * Answer per key: typed text for text rows, option id for select rows. setDataList does not
     * clear it, so answers for keys that reappear after a reload are kept.
     */
    public final Map<String, String> values = new HashMap<>();
    public final Map<String, String> selectNames = new HashMap<>();
    public final List<String> imageList = new ArrayList<>();
    /**
     * -1 until a select row is opened; setSelectValue ignores that value.
     */
    public int selectPosition = -1;

    public IssueConfigListAdapter(SubmitIssueActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces items and rebuilds configMap; null data gives an empty form. No notify call is made
     * here, so the list redraws only when the caller notifies it.
     */
    public void setDataList(List<IssueConfigInfo> data) {
        dataList.clear();
        configMap.clear();
        if (data != null) {
            dataList.addAll(data);
            for (IssueConfigInfo info : data) {
                configMap.put(info.getKey(), info);
            }
        }
    }

    /**
     * 各项的参数名，按表单顺序
     */
    public List<String> getKeys() {
        // Returns a new list, so changing it does not touch configMap's keys.
        return new ArrayList<>(configMap.keySet());
    }

    public Map<String, IssueConfigInfo> getConfigMap() {
        return configMap;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * 该项填写的值；图片项为以逗号分隔的图片路径
     */
    public String getValue(String key) {
        IssueConfigInfo info = configMap.get(key);
        // Image items ignore values and join the paths, e.g. a.jpg and b.jpg give "a.jpg,b.jpg";
        // no images gives an empty string.
        if (info != null && TextUtils.equals(info.getType(), "image")) {
            return TextUtils.join(",", imageList);
        }
        // Null when the key has no answer yet and its row has never been bound.
        return values.get(key);
    }

    /**
     * 最近一次点开选项列表的那一行
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectValue(int position, String id, String name) {
        // Guards against the initial -1 and against a position left over from an older, longer
        // data list.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        String key = dataList.get(position).getKey();
        values.put(key, id);
        selectNames.put(key, name);
        // Rebinds only this row so tvValue switches from the tips to the chosen name.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = dataList.get(position).getType();
        if (TextUtils.equals(type, "select")) {
            return TYPE_SELECT;
        }
        if (TextUtils.equals(type, "image")) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SELECT) {
            return new SelectViewHolder(inflater.inflate(R.layout.app_item_issue_config_select, parent, false));
        }
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(inflater.inflate(R.layout.app_item_issue_config_image, parent, false));
        }
        return new TextViewHolder(inflater.inflate(R.layout.app_item_issue_config_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final IssueConfigInfo info = dataList.get(position);
        // Required items get a trailing asterisk, e.g. "Game" becomes "Game*".
        String name = info.isRequired() ? info.getName() + "*" : info.getName();
        if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.tvName.setText(name);
            // The key must be set before setText below: setText fires the holder's watcher, which
            // stores the text under the holder's current key. With the old key still set, a
            // recycled holder would write this item's text under the previous item's key.
            textHolder.key = info.getKey();
            textHolder.etValue.setHint(info.getTips());
            // Through the watcher, a missing answer comes back into values as an empty string once
            // the row is bound.
            textHolder.etValue.setText(values.get(info.getKey()));
        } else if (holder instanceof SelectViewHolder) {
            SelectViewHolder selectHolder = (SelectViewHolder) holder;
            selectHolder.tvName.setText(name);
            String selected = selectNames.get(info.getKey());
            // Shows the chosen name, or the tips while nothing has been chosen for this key.
            selectHolder.tvValue.setText(TextUtils.isEmpty(selected) ? info.getTips() : selected);
            selectHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at this bind; openSelect stores it for the
                    // activity to pass back later.
                    openSelect(position, info);
                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.tvName.setText(name);
            // The adapter is set only when it differs, so rebinding does not reset the image grid
            // each time.
            if (imageHolder.rvImages.getAdapter() != activity.imageAdapter) {
                imageHolder.rvImages.setAdapter(activity.imageAdapter);
            }
        }
    }

    /**
     * Records the row first, then passes a copy of the options (empty when there are none) and the
     * current option id so the list page can mark it.
     */
    private void openSelect(int position, IssueConfigInfo info) {
        selectPosition = position;
        Intent intent = new Intent(activity, IssueSelectGameListActivity.class);
        ArrayList<IssueSelectInfo> options = info.getOptions() == null
                ? new ArrayList<IssueSelectInfo>() : new ArrayList<>(info.getOptions());
        intent.putParcelableArrayListExtra("KEY_VAL_LIST", options);
        intent.putExtra("KEY_SELECT_VAL", values.get(info.getKey()));
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Not static, so its watcher can write into the adapter's values map.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final EditText etValue;
        /**
         * Config key of the item last bound to this holder; it is updated on each bind.
         */
        String key;

        TextViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            etValue = itemView.findViewById(R.id.et_value);
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // key is null only before the first bind, so early text events are dropped.
                    if (key != null) {
                        values.put(key, s.toString());
                    }
                }
            });
        }
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;

        SelectViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final RecyclerView rvImages;

        ImageViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            rvImages = itemView.findViewById(R.id.rv_images);
            // Images are laid out in a three-column grid.
            rvImages.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }
    }
}
