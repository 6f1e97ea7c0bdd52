package com.brivivia.sdk.common.base;

// SKELETON
public class BaseLoadPresenter {}
