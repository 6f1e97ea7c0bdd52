package constant;

/**
 * “我的”页配置的请求场景
 */
public class ConfigScenes {

    /**
     * 设置页：只需其中的设置项（使用指南、免责声明、平台介绍、平台规则的地址）
     */
    public static final int SETTING = 2;
}
