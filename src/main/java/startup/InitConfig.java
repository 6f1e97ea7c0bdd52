package startup;

/**
 * 启动配置：应用 key、初始化超时（秒）和运行模式，交给 AppContextHolder.setup
 */
public class InitConfig {

    private long timeout;
    private String key;
    private int mode;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
