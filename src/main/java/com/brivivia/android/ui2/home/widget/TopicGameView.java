package com.brivivia.android.ui2.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui2.home.adapter.HomeGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

/**
 * 专题游戏列表：竖排的游戏行（HomeGameListAdapter），名称可滚动显示
 */
public class TopicGameView extends RecyclerView {

    public final HomeGameListAdapter adapter;

    public TopicGameView(@NonNull Context context) {
        this(context, null);
    }

    public TopicGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeGameListAdapter(false, this);
        setAdapter(adapter);
    }

    public void setDatas(List<AppInfo> appInfos) {
        adapter.setData(appInfos);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener<AppInfo> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setPageSource(String pageSource) {
        adapter.setPageSource(pageSource);
    }

    public void startScroll() {
        adapter.startAllScroll();
    }

    /**
     * Also RecyclerView's own stopScroll, which setLayoutManager calls in the constructor before
     * the adapter exists.
     */
    @Override
    public void stopScroll() {
        super.stopScroll();
        if (adapter != null) {
            adapter.stopAllScroll();
        }
    }
}
