/*
 * Decides whether a view is actually shown inside a container's visible area by comparing their
 * on-screen rectangles.
 */
package d4;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页卡片的可见性判断
 */
public class CardViewUtils {

    /**
     * view 显示中，且在屏幕上与 container 的可见区域有重叠
     */
    public static boolean isVisibleInContainer(View view, ViewGroup container) {
        if (view == null || container == null || !view.isShown()) {
            return false;
        }
        Rect viewRect = new Rect();
        Rect containerRect = new Rect();
        if (!view.getGlobalVisibleRect(viewRect) || !container.getGlobalVisibleRect(containerRect)) {
            return false;
        }
        // Rect.intersects needs a strict overlap: a view ending at y=500 and a container starting
        // at y=500 share only an edge and give false.
        return Rect.intersects(viewRect, containerRect);
    }
}
