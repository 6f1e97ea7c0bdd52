package com.brivivia.sdk.common.base.list;

// SKELETON
public class PagedListPresenter<V, T> {}
