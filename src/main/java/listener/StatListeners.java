package listener;

/**
 * 页面统计的监听：Activity 与 Fragment 的基类在页面离开时把页面名和停留秒数交给它
 */
public class StatListeners {

    /**
     * 收到一条页面统计
     */
    public interface Listener {
        void onEvent(String key, String value);
    }
}
