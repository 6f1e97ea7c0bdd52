/*
 * Immutable pairing of a result type with the ordered parameter names for one request.
 */
package protocol;

import java.lang.reflect.Type;

/**
 * 请求数据：参数名（与执行任务时传入的参数值按顺序对应）和返回数据的类型（为 null 时不解析数据）
 */
public class Request {

    public final Type type;
    public final String[] keys;

    public Request(Type type, String... keys) {
        this.type = type;
        this.keys = keys;
    }
}
