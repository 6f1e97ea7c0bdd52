/*
 * Runs app searches and hot-list loads and reports each outcome on a shared event bus instead of
 * returning it to the caller. The async entry points hand the load methods to AsyncLoader. Each
 * load method builds and executes a request, checks for a successful response with non-null data,
 * and posts either the data or an error message under its own event code. Listeners such as
 * AppSearchPresenter must register for those exact event-code strings to receive anything.
 * AppSearchResp is the parcelable search payload: a paged AppInfo list plus recommended apps and
 * class info.
 */
package com.brivivia.android.ui2.search.presenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.data.bean.HomeHotPartOneResp;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import paging.PageData;

import task.AsyncLoader;

import http.ApiCall;
import http.ApiResponse;
import request.RequestBuilder;

import client.ApiClient;

import http.ApiRequest;
import request.BusSender;

import com.google.gson.annotations.SerializedName;

public class AppSearchDL {
    /**
     * Waits for requestSearch's response and turns it into exactly one bus event. A null response
     * and a successful response with null data both post the fixed error text. An unsuccessful
     * response forwards its own message.
     */
    public static void loadSearchList(String keyword, int page, String sortId, int pageSize) {
        ApiResponse result = requestSearch(keyword, page, sortId, pageSize);
        if (result != null && result.isSuccess()) {
            // The cast depends on requestSearch registering AppSearchResp.class as the data type
            // for this request.
            AppSearchResp appSearchResp = (AppSearchResp) result.getData();
            if (appSearchResp != null) {
                BusSender.post("APP_SEARCH_LOAD_SEARCH_LIST", appSearchResp);
            } else {
                BusSender.postError("APP_SEARCH_LOAD_SEARCH_LIST", "网络请求错误");
            }
        } else {
            if (result != null) {
                BusSender.postError("APP_SEARCH_LOAD_SEARCH_LIST", result.getMessage());
            } else {
                BusSender.postError("APP_SEARCH_LOAD_SEARCH_LIST", "网络请求错误");
            }
        }
    }

    public static void loadHotList() {
        ApiResponse result = requestHotList();
        if (result != null && result.isSuccess()) {
            // Only the inner list is posted, not the wrapper; AppSearchPresenter casts the event
            // data to List<AppInfo> on that basis.
            HomeHotPartOneResp.HomeModuleWeekHotInfo weekHotInfo = (HomeHotPartOneResp.HomeModuleWeekHotInfo) result.getData();
            if (weekHotInfo != null) {
                BusSender.post("APP_SEARCH_LOAD_HOT_LIST", weekHotInfo.getList());
            } else {
                BusSender.postError("APP_SEARCH_LOAD_HOT_LIST", "网络请求错误");
            }
        } else {
            if (result != null) {
                BusSender.postError("APP_SEARCH_LOAD_HOT_LIST", result.getMessage());
            } else {
                BusSender.postError("APP_SEARCH_LOAD_HOT_LIST", "网络请求错误");
            }
        }
    }

    public static ApiResponse requestSearch(String keyword, int page, String sortId, int pageSize) {
        // A null keyword is sent as an empty string, while sortId is sent exactly as given. Page
        // and page size go out under the keys page and pagesize.
        return new RequestBuilder(10105, AppSearchResp.class)
                .add("keyword", keyword == null ? "" : keyword)
                .add("page", page).add("pagesize", pageSize)
                .add("sortid", sortId)
                .build();
    }

    public static ApiResponse requestHotList() {
        // Request code 10209 is set on the request and also mapped below to HomeModuleWeekHotInfo,
        // so that loadHotList's cast of getData matches the parsed type.
        ApiRequest.Builder builder = ApiClient.newRequest();
        builder.request(10209);
        ApiRequest requestInfo = builder.build();
        ApiCall.Builder executorBuilder = new ApiCall.Builder();
        executorBuilder.setRequest(requestInfo)
                .addType(10209, HomeHotPartOneResp.HomeModuleWeekHotInfo.class);
        return executorBuilder.build().execute();
    }

    /**
     * 搜索结果资源实体
     */
    public static class AppSearchResp extends PageData<AppInfo> implements Parcelable {
        /**
         * 推荐游戏列表
         */
        @SerializedName("recommend")
        private List<AppInfo> recommendList;

        @SerializedName("hotclass")
        private List<ClassInfo> classInfos;

        /**
         * Reads recommendList and then classInfos, in the same order writeToParcel writes them;
         * the two methods must change together.
         */
        public AppSearchResp(Parcel in) {
            recommendList = in.createTypedArrayList(AppInfo.CREATOR);
            classInfos = in.createTypedArrayList(ClassInfo.CREATOR);
        }

        public static final Creator<AppSearchResp> CREATOR = new Creator<AppSearchResp>() {
            @Override
            public AppSearchResp createFromParcel(Parcel in) {
                return new AppSearchResp(in);
            }

            @Override
            public AppSearchResp[] newArray(int size) {
                return new AppSearchResp[size];
            }
        };

        public List<AppInfo> getRecommendList() {
            return recommendList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(recommendList);
            dest.writeTypedList(classInfos);
        }
    }

    /**
     * Returns immediately; the search outcome reaches listeners only through the
     * APP_SEARCH_LOAD_SEARCH_LIST bus event.
     */
    public static void asyncLoadSearchList(String keyword, int page, String sortId, int pageSize) {
        AsyncLoader.execute(() -> loadSearchList(keyword, page, sortId, pageSize));
    }

    /**
     * Same pattern as the search variant; the result arrives as the APP_SEARCH_LOAD_HOT_LIST
     * event.
     */
    public static void asyncLoadHotList() {
        AsyncLoader.execute(AppSearchDL::loadHotList);
    }
}
