/*
 * Generic Gson model of one page of a list response. ofType builds the parameterized type
 * PageData<cls>, which Gson needs because the element type is erased at runtime.
 */
package paging;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 分页数据：当前页的列表、总数、页码、翻页用的 lastid、提示及附加数据
 */
public class PageData<T> {

    @SerializedName("list")
    private List<T> list;

    @SerializedName("total")
    private int total;

    @SerializedName("page")
    private int page;

    @SerializedName("pagesize")
    private int pageSize;

    /**
     * Server-supplied cursor that goes with the request for the next page.
     */
    @SerializedName("lastid")
    private String lastId;

    @SerializedName("tips")
    private String tips;

    /**
     * 附加数据，多为 JSON
     */
    @SerializedName("extra")
    private JsonElement extra;

    public PageData() {
    }

    /**
     * 元素类型为 cls 的分页数据类型，用于解析
     */
    public static Type ofType(Class<?> cls) {
        // E.g. ofType(AppInfo.class) yields the Type of PageData<AppInfo>, for Gson to parse the
        // list items as AppInfo.
        return TypeToken.getParameterized(PageData.class, cls).getType();
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLastId() {
        return lastId;
    }

    public String getTips() {
        return tips;
    }

    public String getExtra() {
        if (extra == null || extra.isJsonNull()) {
            return null;
        }
        // A primitive comes back unquoted, e.g. "abc" gives abc. An object or array comes back as
        // JSON text such as {"a":1}, and a missing extra or JSON null gives null.
        return extra.isJsonPrimitive() ? extra.getAsString() : extra.toString();
    }
}
