/*
 * Starts and stops a looping animation on a view; both methods do nothing for a null view.
 */
package app.autodownload;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 呼吸动画：在 view 上循环播放给定的动画资源，stop 时清掉
 */
public class BreatheAnimHelper {

    public static void start(View view, int animRes) {
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE plays every other repeat backwards, so the effect swells and shrinks instead of
        // jumping back to the first frame.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void stop(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }
}
