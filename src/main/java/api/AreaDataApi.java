/*
 * Loads the province and city data on a background thread, replaces both AppConfig fields
 * together, and reports the outcome through the callback.
 */
package api;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.ui.DensityUtils;
import config.AppConfig;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 省市数据：{省份: [城市, ...]}，按服务端给的顺序存入 AppConfig.provinceList / cityMap
 */
public class AreaDataApi {

    /**
     * 省市数据的命令号
     */
    public static final int CMD_AREA_DATA = 118;

    /**
     * 在后台线程加载，结果在该线程回调
     */
    public static void load(final DensityUtils.Callback callback) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_AREA_DATA,
                        new TypeToken<LinkedHashMap<String, List<String>>>() {
                        }.getType()).build();
                Object data = response.getData();
                // A failed call, data of another type or an empty map all count as errors and
                // leave the previous AppConfig values in place.
                if (response.isSuccess() && data instanceof LinkedHashMap && !((LinkedHashMap<?, ?>) data).isEmpty()) {
                    @SuppressWarnings("unchecked")
                    LinkedHashMap<String, List<String>> areas = (LinkedHashMap<String, List<String>>) data;
                    AppConfig.cityMap = areas;
                    // The province list copies the keys in map order, e.g. {"A":[...],"B":[...]}
                    // gives [A, B].
                    AppConfig.provinceList = new ArrayList<>(areas.keySet());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
