/*
 * Switches preloading on and off for a list page. The running flag makes repeated resume or pause
 * calls reach the view only once. release pauses first, so a running page still gets onScrollStop,
 * and then drops the view so later calls do nothing.
 */
package preload;

import log.AppLogger;

/**
 * 列表滚动时的预加载开关：resume 让页面开始（onScrollStart），pause 让页面停下（onScrollStop），
 * 重复的调用不重复通知；release 后不再通知
 */
public class ScrollPresenter {

    public interface ScrollView {
        void onScrollStart();

        void onScrollStop();
    }

    public ScrollView view;
    public final String tag;
    /**
     * True between a resume and the next pause. Both methods check it before notifying.
     */
    public boolean running;

    public ScrollPresenter(ScrollView view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    public void resume() {
        if (view == null || running) {
            return;
        }
        running = true;
        AppLogger.debug(tag, "preload resume");
        view.onScrollStart();
    }

    public void pause() {
        if (view == null || !running) {
            return;
        }
        running = false;
        AppLogger.debug(tag, "preload pause");
        view.onScrollStop();
    }

    public void release() {
        pause();
        view = null;
    }
}
