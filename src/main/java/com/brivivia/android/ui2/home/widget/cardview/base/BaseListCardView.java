/*
 * Card base for list content. initViews runs from the BaseCardView constructor: it takes the
 * subclass's RecyclerView, gives it a vertical LinearLayoutManager and the subclass's adapter, and
 * sends item clicks to onListItemClick. bindData then hands the content list to the adapter.
 */
package com.brivivia.android.ui2.home.widget.cardview.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.List;

import c4.CardData;

/**
 * 内容为一组数据的卡片：子类给出列表和适配器，基类排成竖直列表并填入数据
 */
public abstract class BaseListCardView<T, A extends BaseRecyclerAdapter<T, ?>> extends BaseCardView<List<T>> {

    /**
     * Declared without initializers, so the values initViews assigns during the super constructor
     * are kept.
     */
    public RecyclerView recyclerView;
    public A adapter;

    public BaseListCardView(Context context) {
        super(context);
    }

    public BaseListCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract RecyclerView provideRecyclerView();

    public abstract A createAdapter();

    public abstract void onListItemClick(int pos, T item);

    @Override
    public void initViews() {
        recyclerView = provideRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        adapter.setOnItemClickListener((position, item) -> onListItemClick(position, item));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(CardData<List<T>> data) {
        if (data == null) {
            return;
        }
        adapter.setData(data.getContent());
    }

    @Override
    public boolean isDataEmpty(CardData<List<T>> data) {
        // Null data, null content and an empty list all count as empty, so setData hides the card
        // before bindData can see any of them.
        return data == null || data.getContent() == null || data.getContent().isEmpty();
    }
}
