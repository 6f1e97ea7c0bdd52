package com.brivivia.android.common.core;

import glide.AppGlideModule;

/**
 * Glide 配置
 */
public class GlideConfiguration extends AppGlideModule {

}
