/*
 * Holds the home page header from the server and can be written to and rebuilt from a Parcel, so
 * the data can be restored without a new response. Gson fills the fields by their JSON keys
 * through the no-argument constructor. writeToParcel and the Parcel constructor must move the six
 * fields in the same order and with matching types, and both nested types follow the same pattern
 * for their own fields.
 */
package com.brivivia.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.common.entity.RollMsgInfo;
import com.brivivia.android.common.entity.TopEntranceInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部数据：banner、快捷入口、滚动消息、小banner、推荐游戏、福利游戏。
 * 以 Parcel 缓存，没有网络数据时用缓存显示。
 */
public class HomeMainResp implements Parcelable {

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes the implicit one.
     */
    public HomeMainResp() {
    }

    //顶部banner
    @SerializedName("banners")
    private List<BannerInfo> banners;

    //快捷入口
    @SerializedName("entrances")
    private List<TopEntranceInfo> topEntrances;

    //滚动消息
    @SerializedName("rollmsgs")
    private List<RollMsgInfo> rollMsgs;

    //小banner，有数据时代替滚动消息
    @SerializedName("smallbanners")
    private List<RollMsgInfo> smallBanners;

    //推荐游戏
    @SerializedName("recgame")
    private RecGameInfo recGame;

    //福利游戏
    @SerializedName("welfaregames")
    private WelfareGamesInfo welfareGames;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    /**
     * An absent list reads as empty.
     */
    public List<TopEntranceInfo> getTopEntrances() {
        // The empty list is created anew on each call and is not stored, so items added to it are
        // lost.
        return topEntrances == null ? new ArrayList<TopEntranceInfo>() : topEntrances;
    }

    public List<RollMsgInfo> getRollMsgs() {
        return rollMsgs;
    }

    public List<RollMsgInfo> getSmallBanners() {
        return smallBanners;
    }

    public RecGameInfo getRecGame() {
        return recGame;
    }

    public WelfareGamesInfo getWelfareGames() {
        return welfareGames;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker that createTypedArrayList reads back as
        // null, so absent lists come back as null, not empty.
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.topEntrances);
        dest.writeTypedList(this.rollMsgs);
        dest.writeTypedList(this.smallBanners);
        dest.writeParcelable(this.recGame, flags);
        dest.writeParcelable(this.welfareGames, flags);
    }

    protected HomeMainResp(Parcel in) {
        // Reads must mirror writeToParcel exactly. rollMsgs and smallBanners share the RollMsgInfo
        // creator, so swapping those two lines would exchange the lists without any error.
        this.banners = in.createTypedArrayList(BannerInfo.CREATOR);
        this.topEntrances = in.createTypedArrayList(TopEntranceInfo.CREATOR);
        this.rollMsgs = in.createTypedArrayList(RollMsgInfo.CREATOR);
        this.smallBanners = in.createTypedArrayList(RollMsgInfo.CREATOR);
        // Each nested object is read with its own class loader so the Parcel can resolve its
        // creator by class name.
        this.recGame = in.readParcelable(RecGameInfo.class.getClassLoader());
        this.welfareGames = in.readParcelable(WelfareGamesInfo.class.getClassLoader());
    }

    /**
     * Parcel uses this creator to rebuild instances, and it must keep the name CREATOR.
     */
    public static final Parcelable.Creator<HomeMainResp> CREATOR = new Parcelable.Creator<HomeMainResp>() {
        @Override
        public HomeMainResp createFromParcel(Parcel source) {
            return new HomeMainResp(source);
        }

        @Override
        public HomeMainResp[] newArray(int size) {
            return new HomeMainResp[size];
        }
    };

    /**
     * 推荐游戏：标题、角标（1 显示）和游戏
     */
    public static class RecGameInfo implements Parcelable {

        @SerializedName("title")
        private String title;

        @SerializedName("flag")
        private int flag;

        @SerializedName("appinfo")
        private AppInfo appInfo;

        public String getTitle() {
            return title;
        }

        public int getFlag() {
            return flag;
        }

        public AppInfo getAppInfo() {
            return appInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes title, flag and then appInfo, the same order the Parcel constructor below
            // reads them.
            dest.writeString(this.title);
            dest.writeInt(this.flag);
            dest.writeParcelable(this.appInfo, flags);
        }

        protected RecGameInfo(Parcel in) {
            this.title = in.readString();
            this.flag = in.readInt();
            this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        }

        public static final Parcelable.Creator<RecGameInfo> CREATOR = new Parcelable.Creator<RecGameInfo>() {
            @Override
            public RecGameInfo createFromParcel(Parcel source) {
                return new RecGameInfo(source);
            }

            @Override
            public RecGameInfo[] newArray(int size) {
                return new RecGameInfo[size];
            }
        };
    }

    /**
     * 福利游戏合集：标题和游戏
     */
    public static class WelfareGamesInfo implements Parcelable {

        @SerializedName("title")
        private String title;

        @SerializedName("list")
        private List<AppInfo> appList;

        public String getTitle() {
            return title;
        }

        public List<AppInfo> getAppList() {
            return appList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeTypedList(this.appList);
        }

        protected WelfareGamesInfo(Parcel in) {
            // Reads title and then the list, matching writeToParcel. AppInfo must itself be
            // Parcelable and provide a CREATOR.
            this.title = in.readString();
            this.appList = in.createTypedArrayList(AppInfo.CREATOR);
        }

        public static final Parcelable.Creator<WelfareGamesInfo> CREATOR = new Parcelable.Creator<WelfareGamesInfo>() {
            @Override
            public WelfareGamesInfo createFromParcel(Parcel source) {
                return new WelfareGamesInfo(source);
            }

            @Override
            public WelfareGamesInfo[] newArray(int size) {
                return new WelfareGamesInfo[size];
            }
        };
    }
}
