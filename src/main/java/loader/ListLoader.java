/*
 * Loads one page for a command and posts the response on the bus under a tag. As a presenter,
 * loadData passes its fixed command, item class, secure flag and a snapshot of params to the
 * static load. load builds the request on a worker through AsyncLoader with the paging fields and
 * extra params, then sends it plain or secure.
 */
package loader;

import android.util.ArrayMap;

import java.util.LinkedHashMap;
import java.util.Map;

import com.brivivia.sdk.common.base.list.BaseListPresenter;

import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 通用分页列表加载：按命令号取一页 PageData，结果以 tag 发到总线。
 * 也可作为页面的 Presenter：new ListLoader<>(页面, 元素类型, 命令号, 是否加密)。
 */
public class ListLoader<T> extends BaseListPresenter<BaseListPresenter.BaseListView<T>, T> {

    public final Class<T> itemClass;
    public final int cmd;
    public final boolean secure;
    /**
     * ArrayMap is not thread-safe, so loadData copies it before the worker reads it.
     */
    public final Map<String, Object> params = new ArrayMap<>();

    public ListLoader(BaseListView<T> view, Class<T> itemClass, int cmd, boolean secure) {
        super(view);
        this.itemClass = itemClass;
        this.cmd = cmd;
        this.secure = secure;
    }

    /**
     * 不加密的分页列表
     */
    public static <T> ListLoader<T> create(BaseListView<T> view, Class<T> itemClass, int cmd) {
        return new ListLoader<>(view, itemClass, cmd, false);
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void setParams(Map<String, ?> params) {
        this.params.putAll(params);
    }

    public void setPageSize(int pageSize) {
        // Sets the pageSize field inherited from BaseListPresenter, which loadData sends.
        this.pageSize = pageSize;
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        load(tag, page, lastId, cmd, pageSize, itemClass, secure, new LinkedHashMap<>(params));
    }

    public static void load(String tag, int page, String lastId, int cmd, int pageSize, Class<?> itemClass, boolean secure) {
        // Without extra params only page, lastid and pagesize are sent.
        load(tag, page, lastId, cmd, pageSize, itemClass, secure, null);
    }

    /**
     * 异步请求一页数据，完成后 BusSender.postResponse(结果, tag)
     */
    public static void load(final String tag, final int page, final String lastId, final int cmd, final int pageSize,
                            final Class<?> itemClass, final boolean secure, final Map<String, ?> params) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // PageData.ofType(itemClass) is the response type. A null lastId is sent as an
                // empty string, and extra params are added after the paging fields.
                RequestBuilder builder = new RequestBuilder(cmd, PageData.ofType(itemClass))
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize);
                if (params != null) {
                    for (Map.Entry<String, ?> param : params.entrySet()) {
                        builder.add(param.getKey(), param.getValue());
                    }
                }
                BusSender.postResponse(secure ? builder.buildSecure() : builder.build(), tag);
            }
        });
    }
}
