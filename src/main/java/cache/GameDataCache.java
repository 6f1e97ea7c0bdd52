/*
 * Keeps one mutable playback-state object per game id in a static map shared by every detail page;
 * of and save create entries on demand and clear removes them. Scrolling the media list away or
 * pausing the page stops all videos and sets a flag. Scrolling back, or resuming while the list is
 * not scrolled away, walks the last seen list and restarts auto-play. Map access is synchronized,
 * but the per-entry fields are not.
 */
package cache;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打开中的游戏详情页的播放状态，按游戏 id 保存：详情页的视频/截图列表滑出屏幕或页面暂停时停下视频，
 * 滑回或页面恢复时再自动播放
 */
public class GameDataCache {

    /**
     * Keyed by the string from keyOf, so every AppInfo with the same id shares one entry.
     */
    private static final Map<String, GameDataCache> CACHE = new HashMap<>();

    public final String appId;
    public AppInfo appInfo;
    // 最近一次滑动时的媒体列表
    public RecyclerView mediaView;
    // 因滑出屏幕或页面暂停而停下的视频，回来时自动播放
    public boolean stoppedByScroll;
    public boolean stoppedByPause;

    private GameDataCache(String appId) {
        this.appId = appId;
    }

    /**
     * A null AppInfo and a null id both map to the same empty key, so such callers share one
     * entry, which init() drops.
     */
    private static String keyOf(AppInfo appInfo) {
        return appInfo == null || appInfo.getAppId() == null ? "" : appInfo.getAppId();
    }

    /**
     * 详情页打开时调用：丢掉没有游戏信息的空条目
     */
    public static synchronized void init() {
        CACHE.remove("");
    }

    /**
     * 记下（或更新）该游戏的信息
     */
    public static synchronized void save(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // of() creates the entry if absent; then the newest AppInfo replaces any older one for
        // that id.
        of(appInfo).appInfo = appInfo;
    }

    /**
     * 详情页关闭时清掉该游戏的条目
     */
    public static synchronized void clear(AppInfo appInfo) {
        CACHE.remove(keyOf(appInfo));
    }

    /**
     * Get-or-create: two calls with the same id return the same instance. appInfo is set only on
     * creation, and later changes go through save.
     */
    public static synchronized GameDataCache of(AppInfo appInfo) {
        String key = keyOf(appInfo);
        GameDataCache cache = CACHE.get(key);
        if (cache == null) {
            cache = new GameDataCache(key);
            cache.appInfo = appInfo;
            CACHE.put(key, cache);
        }
        return cache;
    }

    /**
     * 页面滚动：媒体列表整个滑出 root 的可见区域时停下视频，滑回时继续
     */
    public void onScroll(View root, RecyclerView recyclerView, List<?> mediaList) {
        if (recyclerView == null || mediaList == null || mediaList.isEmpty()) {
            return;
        }
        mediaView = recyclerView;
        Rect rect = new Rect();
        // getLocalVisibleRect returns false once no part of the list lies in the visible area, and
        // a root that is null or not shown also counts as hidden.
        boolean visible = recyclerView.getLocalVisibleRect(rect) && root != null && root.isShown();
        // The flag limits stopping and restarting to once per hidden/visible change instead of
        // repeating on every scroll event.
        if (!visible && !stoppedByScroll) {
            stoppedByScroll = true;
            VideoPlayerView.stopAll();
        } else if (visible && stoppedByScroll) {
            stoppedByScroll = false;
            autoPlay(recyclerView);
        }
    }

    /**
     * 页面不可见：停下视频
     */
    public void onPause(List<?> mediaList) {
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        stoppedByPause = true;
        VideoPlayerView.stopAll();
    }

    /**
     * 页面可见：暂停时停下的视频在列表仍可见时继续播放
     */
    public void onResume() {
        if (!stoppedByPause) {
            return;
        }
        stoppedByPause = false;
        // If the list was scrolled away in the meantime, nothing plays here; the next onScroll
        // that finds it visible restarts it instead.
        if (mediaView != null && !stoppedByScroll) {
            autoPlay(mediaView);
        }
    }

    /**
     * Depth-first walk of the view tree that calls autoPlay on every VideoPlayerView, reaching
     * players nested inside item layouts through recursion.
     */
    private static void autoPlay(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VideoPlayerView) {
                ((VideoPlayerView) child).autoPlay();
            } else if (child instanceof ViewGroup) {
                autoPlay((ViewGroup) child);
            }
        }
    }
}
