/*
 * Lists the answers to one question in pages through BaseListPresenter, which builds each request
 * from the command, item class and params given here. When a reply arrives on refreshEvent, its
 * extra JSON string is parsed with Gson into QaDetailHeader and handed to bindDetail for the page
 * header. A SUBMIT_QA_SUCCESS broadcast triggers refresh, so a new answer shows up. setAppId and
 * setQaId change only the params of the next request, which load starts.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.AnswerInfo;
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
 * 问题详情：分页取回答；第一页的附加数据（extra）带游戏、问题、问答说明和回答数，交给页面头部。
 */
public class QaDetailPresenter extends BaseListPresenter<QaDetailPresenter.QaDetailView, AnswerInfo> {

    public static final int CMD_ANSWER_LIST = 10942;

    /**
     * Both ids are read in getParams on each request, so a change takes effect on the next refresh
     * or page load.
     */
    public String appId;
    public String qaId;

    public QaDetailPresenter(QaDetailView view, String appId, String qaId) {
        super(view);
        this.appId = appId;
        this.qaId = qaId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    /**
     * 重新取第一页
     */
    public void load() {
        refresh();
    }

    @Override
    public int getDataType() {
        return CMD_ANSWER_LIST;
    }

    @Override
    public Class getItemClass() {
        return AnswerInfo.class;
    }

    @Override
    public Map<String, ?> getParams() {
        Map<String, Object> params = new ArrayMap<>();
        // Server-side parameter names; both ids go into every page request.
        params.put("appid", appId);
        params.put("qaid", qaId);
        return params;
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Only replies on refreshEvent are searched for the header; super has already handled
        // every tag.
        if (!refreshEvent.equals(tag)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess() && result.getData() instanceof PageData) {
            String extra = ((PageData) result.getData()).getExtra();
            // An empty or missing extra gives no header, so the header already bound stays on
            // screen.
            QaDetailHeader header = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, QaDetailHeader.class);
            // A header without appInfo is dropped entirely, even when qaInfo and the count are
            // present.
            if (header != null && header.appInfo != null) {
                view.bindDetail(header.appInfo, header.qaInfo, header.aboutText, header.answerCount);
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
        // 新的回答出现在列表里
        if (TextUtils.equals(Actions.SUBMIT_QA_SUCCESS, intent.getAction())) {
            refresh();
        }
    }

    /**
     * 回答列表第一页附加数据
     */
    public static class QaDetailHeader {
        /**
         * Keys match the extra JSON. answerCount stays 0 when answernum is absent, because it is a
         * primitive int.
         */
        @SerializedName("appinfo")
        public AppInfo appInfo;

        @SerializedName("qainfo")
        public QaInfo qaInfo;

        @SerializedName("about")
        public String aboutText;

        @SerializedName("answernum")
        public int answerCount;
    }

    /**
     * bindDetail receives the header fields unchanged; only appInfo is checked for null before the
     * call.
     */
    public interface QaDetailView extends BaseListPresenter.BaseListView<AnswerInfo> {
        void bindDetail(AppInfo appInfo, QaInfo qaInfo, String aboutText, int answerCount);
    }
}
