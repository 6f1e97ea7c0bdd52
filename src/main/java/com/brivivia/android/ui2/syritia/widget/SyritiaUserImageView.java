/*
 * Draws the image clipped to a circle. When a head frame is set, the avatar shrinks to 72% and the
 * frame is drawn over the whole view. Glide loads the frame into a CustomTarget kept as a field,
 * and its callbacks set or clear headFrame and then invalidate, so each change triggers a redraw.
 * setHeadFrameUrl with a null or empty value clears the target and drops the frame at once.
 */
package com.brivivia.android.ui2.syritia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 圆形头像，可叠加头像框：有头像框时头像缩小居中，头像框铺满整个控件画在上层
 */
public class SyritiaUserImageView extends AppCompatImageView {

    // 有头像框时头像占控件的比例
    private static final float AVATAR_SCALE_WITH_FRAME = 0.72f;

    /**
     * Reused on every draw instead of allocating a new Path each frame.
     */
    private final Path clipPath = new Path();
    private Drawable headFrame;
    /**
     * A single target per view, so each new frame load into it replaces the earlier request for
     * this view.
     */
    private final CustomTarget<Drawable> frameTarget = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            headFrame = resource;
            invalidate();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            headFrame = null;
            invalidate();
        }
    };

    public SyritiaUserImageView(Context context) {
        super(context);
    }

    public SyritiaUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyritiaUserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 头像框地址，为空时去掉头像框
     */
    public void setHeadFrameUrl(String frameUrl) {
        if (TextUtils.isEmpty(frameUrl)) {
            Glide.with(this).clear(frameTarget);
            // Reset here directly instead of relying on onLoadCleared, so the frame disappears at
            // once.
            headFrame = null;
            invalidate();
            return;
        }
        Glide.with(this).load(frameUrl).into(frameTarget);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses half the shorter side as the radius. A 100x80 view gives cx 50, cy 40 and radius
        // 40, and with a frame the clip radius is 40 × 0.72 = 28.8.
        float radius = Math.min(cx, cy);
        float scale = headFrame != null ? AVATAR_SCALE_WITH_FRAME : 1f;
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius * scale, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // Scales about the centre, so the shrunk avatar stays centred inside the clip. A
        // 100px-wide image draws 72px wide.
        canvas.scale(scale, scale, cx, cy);
        super.onDraw(canvas);
        // Restored before the frame is drawn, so the frame is neither clipped nor scaled.
        canvas.restore();
        if (headFrame != null) {
            // Bounds are set on every draw so the frame follows size changes of the view.
            headFrame.setBounds(0, 0, getWidth(), getHeight());
            headFrame.draw(canvas);
        }
    }
}
