/*
 * Lists the questions about one game in pages through BaseListPresenter, which builds each request
 * from getDataType, getItemClass and getParams. On a refreshEvent reply, the extra JSON string is
 * parsed into QaListHeader. Its game, about text and question and answer counts go to bindAppInfo
 * for the header. A SUBMIT_QA_SUCCESS broadcast reloads from the first page, so a newly asked
 * question appears.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

import paging.PageData;
import response.ApiResult;
import result.ApiResultParser;

/**
 * 游戏问答列表：分页取问题；第一页的附加数据（extra）带游戏信息、问答说明和问题/回答数，交给页面头部。
 */
public class QaListPresenter extends BaseListPresenter<QaListPresenter.QaListView, QaInfo> {

    public static final int CMD_QA_LIST = 10941;

    /**
     * Read at request time, so setAppId followed by load queries the new game.
     */
    public String appId;

    public QaListPresenter(QaListView view, String appId) {
        super(view);
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 重新取第一页
     */
    public void load() {
        refresh();
    }

    @Override
    public int getDataType() {
        return CMD_QA_LIST;
    }

    @Override
    public Class getItemClass() {
        return QaInfo.class;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("appid", appId);
        return params;
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Only refresh replies are searched for the header; super has already processed every tag.
        if (!refreshEvent.equals(tag)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess() && result.getData() instanceof PageData) {
            String extra = ((PageData) result.getData()).getExtra();
            // No extra means no header update, and the header already bound remains as it was.
            QaListHeader header = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, QaListHeader.class);
            // appInfo is required; a header without it is ignored even when the counts are
            // present.
            if (header != null && header.appInfo != null) {
                view.bindAppInfo(header.appInfo, header.aboutText, header.askCount, header.answerCount);
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SUBMIT_QA_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // 新提的问题出现在列表里
        if (TextUtils.equals(Actions.SUBMIT_QA_SUCCESS, intent.getAction())) {
            refresh();
        }
    }

    /**
     * 列表第一页附加数据
     */
    public static class QaListHeader {
        @SerializedName("appinfo")
        public AppInfo appInfo;

        @SerializedName("about")
        public String aboutText;

        /**
         * Missing count keys leave these ints at 0.
         */
        @SerializedName("asknum")
        public int askCount;

        @SerializedName("answernum")
        public int answerCount;
    }

    public interface QaListView extends BaseListPresenter.BaseListView<QaInfo> {
        void bindAppInfo(AppInfo appInfo, String aboutText, int askCount, int answerCount);
    }
}
