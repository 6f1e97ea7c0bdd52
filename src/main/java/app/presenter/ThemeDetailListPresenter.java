/*
 * Loads the games of one topic page by page through BaseListPresenter and reads the topic cover
 * from the extra data of refresh results. getParams sends the topic id. onBusEvent lets the base
 * class handle the event first, then decodes the PageData extra as JSON into TopicExtra. On every
 * refresh event the view gets setCoverUrl, with null when no cover could be read.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import paging.PageData;
import response.ApiResult;
import result.ApiResultParser;

/**
 * 专题详情：分页取专题里的游戏，第一页的附加数据给出专题封面图。
 */
public class ThemeDetailListPresenter extends BaseListPresenter<ThemeDetailListPresenter.ThemeDetailListCallback, AppInfo> {

    public static final int CMD_TOPIC_DETAIL = 10240;

    public interface ThemeDetailListCallback extends BaseListPresenter.BaseListView<AppInfo> {
        void setCoverUrl(String coverUrl);
    }

    /**
     * 第一页的附加数据
     */
    public static class TopicExtra {
        /**
         * Maps the JSON key cover, so an extra shaped like {"cover": value} fills this field.
         */
        @SerializedName("cover")
        public String cover;
    }

    public final String topicId;

    public ThemeDetailListPresenter(ThemeDetailListCallback view, String topicId) {
        super(view);
        this.topicId = topicId;
    }

    @Override
    public int getDataType() {
        return CMD_TOPIC_DETAIL;
    }

    @Override
    public Class getItemClass() {
        return AppInfo.class;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        // A null topicId is sent as an empty id instead of being left out.
        params.put("id", topicId == null ? "" : topicId);
        return params;
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Only refresh results are read for the cover. Other tags, or a cleared view, stop here
        // after the base class has run.
        if (!refreshEvent.equals(tag) || view == null) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        String cover = null;
        if (result.isSuccess() && result.getData() instanceof PageData) {
            String extra = ((PageData) result.getData()).getExtra();
            // A malformed extra makes Gson throw. The error is logged and cover stays null.
            try {
                TopicExtra topicExtra = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, TopicExtra.class);
                cover = topicExtra == null ? null : topicExtra.cover;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even when cover is null, so the view also hears about a missing cover.
        view.setCoverUrl(cover);
    }
}
