/*
 * Edits profile fields and keeps the profile page in step with changes made elsewhere. Each setter
 * fires a UserInfoApi update and returns at once. The outcome is handled in onBusEvent as one of
 * the four UPDATE_EVENTS, which the constructor registers. Separately, addActions subscribes to
 * two broadcast actions: a session profile change makes the view redraw, and GET_MINE_INFO
 * triggers a profile reload through AsyncLoader.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.MineInfoApi;
import api.UserInfoApi;
import mvp.BasePresenter;
import response.ApiResult;
import result.ApiResultParser;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 资料页：修改昵称、性别、地区、生日；资料有变化时让页面重画
 */
public class UserInfoPresenter extends BasePresenter<UserInfoPresenter.Callback> {

    /**
     * Bus tags for the four edits. The constructor registers them and onBusEvent matches against
     * this same array, so a new edit needs its tag added here.
     */
    private static final String[] UPDATE_EVENTS = {"BUS_UPDATE_NICKNAME", "BUS_UPDATE_SEX", "BUS_UPDATE_AREA", "BUS_UPDATE_BIRTH"};

    public interface Callback {
        /**
         * 会话中的用户资料变了，按它重画
         */
        void refreshUserInfo();

        /**
         * 一项资料修改成功
         */
        void onUserInfoChanged();
    }

    public UserInfoPresenter(Callback callback) {
        super(callback);
        BusEventSender.register(this, UPDATE_EVENTS);
    }

    /**
     * Returns at once; the outcome is handled in onBusEvent under BUS_UPDATE_NICKNAME.
     */
    public void setNickName(String nickName) {
        UserInfoApi.updateNickname(nickName);
    }

    /**
     * @param sex 2 男，1 女
     */
    public void setSex(int sex) {
        UserInfoApi.updateSex(sex);
    }

    public void setArea(String province, String city) {
        UserInfoApi.updateArea(province, city);
    }

    /**
     * @param birthDate yyyy-MM-dd
     */
    public void setBirthDate(String birthDate) {
        UserInfoApi.updateBirth(birthDate);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Each tag matches at most one entry, and the return after handling ends the loop. Tags
        // not in the array fall through and do nothing.
        for (String event : UPDATE_EVENTS) {
            if (event.equals(tag)) {
                ApiResult result = ApiResultParser.parse(args);
                if (result.isSuccess()) {
                    // Only a nickname change shows the review notice; the other fields just report
                    // the change.
                    if ("BUS_UPDATE_NICKNAME".equals(tag)) {
                        showError("昵称已提交审核");
                    }
                    if (view != null) {
                        view.onUserInfoChanged();
                    }
                } else {
                    showError(TextUtils.isEmpty(result.getMessage()) ? "修改失败" : result.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(Actions.GET_MINE_INFO);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            if (view != null) {
                view.refreshUserInfo();
            }
        } else if (TextUtils.equals(Actions.GET_MINE_INFO, intent.getAction())) {
            // The reload is handed to AsyncLoader instead of running inside onReceive.
            AsyncLoader.execute(new Runnable() {
                @Override
                public void run() {
                    MineInfoApi.refreshUserInfo();
                }
            });
        }
    }
}
