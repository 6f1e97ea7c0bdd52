/*
 * One three-column grid page of decoration items, either titles (type 1) or head frames (type 2).
 * newInstance stores the type in the arguments, and readArguments copies it into the type field.
 * Both createPresenter and createAdapter branch on that field, so it must be read before they run.
 * Selection callbacks from either presenter mark the chosen item as in use in the adapter.
 */
package com.brivivia.android.ui2.syritia;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui2.syritia.adapter.SyritiaItemAdapter;
import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import app.syritia.HeadFrameListPresenter;
import app.syritia.TitleListPresenter;

/**
 * 个性化装扮的一页：头像框列表（type 2）或称号列表（type 1），三列
 */
public class SyritiaListFragment extends BaseListFragment<BaseListPresenter<?, SyritiaItemInfo>, SyritiaItemInfo>
        implements HeadFrameListPresenter.HeadFrameListCallback, TitleListPresenter.TitleListCallback {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_HEAD_FRAME = 2;

    /**
     * Falls back to TYPE_HEAD_FRAME when no argument is present.
     */
    public int type;

    public static SyritiaListFragment newInstance(int type) {
        SyritiaListFragment fragment = new SyritiaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        // A missing bundle and a missing key both give TYPE_HEAD_FRAME.
        type = getArguments() == null ? TYPE_HEAD_FRAME : getArguments().getInt("KEY_TYPE", TYPE_HEAD_FRAME);
    }

    @Override
    public BaseListPresenter<?, SyritiaItemInfo> createPresenter() {
        // Only value 1 selects titles. Any other value, including 2, loads head frames.
        return type == TYPE_TITLE ? new TitleListPresenter(this) : new HeadFrameListPresenter(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<SyritiaItemInfo, ?> createAdapter() {
        // A title page passes false, so the adapter inflates the user-title layout.
        return new SyritiaItemAdapter(type == TYPE_HEAD_FRAME);
    }

    /**
     * Both callbacks cast the list adapter to SyritiaItemAdapter, which is the only type
     * createAdapter returns.
     */
    @Override
    public void onHeadFrameSelected(SyritiaItemInfo info) {
        ((SyritiaItemAdapter) adapter).markInUse(info);
    }

    @Override
    public void onTitleSelected(SyritiaItemInfo info) {
        ((SyritiaItemAdapter) adapter).markInUse(info);
    }
}
