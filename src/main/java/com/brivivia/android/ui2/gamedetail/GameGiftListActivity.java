/*
 * Titled page that hosts GameGiftFragment in a container with a fixed id and hands it the game and
 * gift lists from the Parcelable intent extra DATA_TARGET_APP_INFO. On first creation the fragment
 * is added synchronously. After recreation the fragment manager has already restored it, so it is
 * looked up by the container id and given the data again.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.GameGiftFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个游戏的全部礼包（普通礼包和充值礼包），由 GameGiftFragment 显示；数据从 DATA_TARGET_APP_INFO 传入
 */
public class GameGiftListActivity extends BaseTitleActivity {

    public IntentData data;

    @Override
    public void getIntentData() {
        data = getIntent().getParcelableExtra("DATA_TARGET_APP_INFO");
    }

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager restore the fragment into this container, and
        // lets onCreate find it again.
        container.setId(R.id.layout_game_gift_list);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to a plain title when the extra or its game is missing.
        setTitleText(data != null && data.appInfo != null ? data.appInfo.getAppName() + "的礼包" : "礼包");
        GameGiftFragment fragment;
        if (savedInstanceState == null) {
            fragment = GameGiftFragment.newInstance();
            // commitNow attaches the fragment immediately, so setGiftData below runs on a fragment
            // that is already added.
            getSupportFragmentManager().beginTransaction().add(R.id.layout_game_gift_list, fragment).commitNow();
        } else {
            fragment = (GameGiftFragment) getSupportFragmentManager().findFragmentById(R.id.layout_game_gift_list);
        }
        if (fragment != null && data != null) {
            // Also called after recreation, so the restored fragment gets the game and gift lists
            // again.
            fragment.setGiftData(data.appInfo, data.freeGifts, data.rechargeGifts);
        }
    }

    /**
     * 打开页面时传入的游戏和礼包
     */
    public static class IntentData implements Parcelable {
        public AppInfo appInfo;
        public List<GiftInfo> freeGifts;
        public List<GiftInfo> rechargeGifts;
        // 1 表示游戏有活动
        public int hasActivityInfo;

        public IntentData() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them; changing one order without the
         * other corrupts every later field.
         */
        protected IntentData(Parcel in) {
            appInfo = in.readParcelable(AppInfo.class.getClassLoader());
            freeGifts = in.createTypedArrayList(GiftInfo.CREATOR);
            rechargeGifts = in.createTypedArrayList(GiftInfo.CREATOR);
            hasActivityInfo = in.readInt();
        }

        public static final Creator<IntentData> CREATOR = new Creator<IntentData>() {
            @Override
            public IntentData createFromParcel(Parcel in) {
                return new IntentData(in);
            }

            @Override
            public IntentData[] newArray(int size) {
                return new IntentData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(appInfo, flags);
            // Null lists are written as empty ones, so after passing through a Parcel they arrive
            // as empty lists rather than null.
            dest.writeTypedList(freeGifts == null ? new ArrayList<GiftInfo>() : freeGifts);
            dest.writeTypedList(rechargeGifts == null ? new ArrayList<GiftInfo>() : rechargeGifts);
            dest.writeInt(hasActivityInfo);
        }
    }
}
