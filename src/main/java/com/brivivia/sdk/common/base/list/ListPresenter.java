package com.brivivia.sdk.common.base.list;

// SKELETON
public class ListPresenter<V, T> {}
