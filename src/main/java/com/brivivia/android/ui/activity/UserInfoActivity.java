/*
 * Shows the signed-in user's profile (account, nickname, avatar, area, sex, birth date) from
 * UserSession and lets the user edit some of those fields. Nickname, sex, area and birth-date
 * edits go from dialogs to the UserInfoPresenter through getPresenter(), while avatar uploads go
 * through a separate UserAvatarPresenter fed by an AvatarPicker. The onUserInfoUpdated and
 * onUserInfoChanged callbacks broadcast SDKActions.GET_MINE_INFO to request fresh data, and
 * refreshUserInfo redraws the screen from the session. onCreate sends that broadcast and also
 * draws at once from whatever the session already holds. Activity results must be handed to the
 * AvatarPicker, or picked images never reach the upload.
 */
package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.dialog.AreaSelectDialog;
import com.brivivia.android.ui.dialog.DateSelectDialog;
import com.brivivia.android.ui.dialog.ModifyNickNameDialog;
import com.brivivia.android.ui.dialog.ModifyUserSexDialog;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import broadcast.BroadcastSender;
import util.ToastUtils;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import helper.ActivityProvider;

import app.action.AppNavigator;

import stat.MedalTracker;

import app.ui.DensityUtils;
import app.device.ImageLoader;

import app.presenter.UserAvatarPresenter;
import app.presenter.UserInfoPresenter;

import app.device.ActivityUtils;

import account.UserSession;

/**
 * 资料
 */
public class UserInfoActivity extends BaseTitleActivity<UserInfoPresenter> implements UserAvatarPresenter.Callback, UserInfoPresenter.Callback {

    @BindView(R.id.iv_bind_bank_arrow)
    public ImageView mIvBindBankArrow;
    @BindView(R.id.app_iv_userhead)
    public SyritiaUserImageView mIvUserHead;
    @BindView(R.id.app_tv_username)
    public TextView mTvUserName;
    @BindView(R.id.app_tv_nickname)
    public TextView mTvNickName;
    @BindView(R.id.app_tv_area)
    public TextView mTvArea;
    @BindView(R.id.app_tv_sex)
    public TextView mTvSex;
    @BindView(R.id.app_tv_birthdate)
    public TextView mTvBirthDate;
    @BindView(R.id.app_layout_userhead)
    public ConstraintLayout mLayoutUserHead;
    @BindView(R.id.app_layout_username)
    public LinearLayout mLayoutUserName;
    @BindView(R.id.app_layout_nickname)
    public LinearLayout mLayoutNickName;
    @BindView(R.id.app_layout_syritia)
    public LinearLayout mLayoutSyritia;
    @BindView(R.id.app_layout_area)
    public LinearLayout mLayoutArea;
    @BindView(R.id.app_layout_sex)
    public LinearLayout mLayoutSex;
    @BindView(R.id.app_layout_birthdate)
    public LinearLayout mLayoutBirthDate;
    @BindView(R.id.app_tv_bankcard_state)
    public TextView mAppTvBankcardState;
    @BindView(R.id.app_layout_bankcard)
    public LinearLayout mAppLayoutBankcard;
    /**
     * Label that updateUserInfoView shows only while an avatar under review (getAuditHeadurl) is
     * present.
     */
    @BindView(R.id.tv_under_review_userhead)
    public TextView mTvUnderReviewUserHead;
    @BindView(R.id.tv_under_review_nickname)
    public TextView mTvUnderReviewNickname;
    /**
     * Set to this in onCreate.
     */
    public Activity mActivity;

    /**
     * Created in onCreate. It receives every activity result through onActivityResult and reports
     * a picked image path back to the listener built in onCreate.
     */
    public AvatarPicker mAvatarPicker;
    /**
     * Avatar upload presenter, kept apart from the UserInfoPresenter that getPresenter() serves
     * for the other fields.
     */
    public UserAvatarPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_userinfo;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        // The profile presenter for this screen, with this activity as its
        // UserInfoPresenter.Callback.
        return new UserInfoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        setTitleText("资料");
        //刷新用户最新信息
        BroadcastSender.send(new Intent(SDKActions.GET_MINE_INFO));
        // Draws from the current UserSession data right away, without waiting for the refresh
        // requested just above.
        updateUserInfoView();
        mPresenter = new UserAvatarPresenter(this);

        // Every picked image path goes straight to an upload; the first constructor argument is
        // passed through as is.
        mAvatarPicker = new AvatarPicker(true, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String imgPath) {
                mPresenter.uploadAvatar(imgPath);
            }
        });

        // The bank card row is always hidden, so its branch in onClick has no visible row to start
        // it.
        mAppLayoutBankcard.setVisibility(View.GONE);
    }

    @OnClick({R.id.app_layout_userhead, R.id.app_layout_username, R.id.app_layout_nickname, R.id.app_layout_syritia, R.id.app_layout_area, R.id.app_layout_sex, R.id.app_layout_birthdate, R.id.app_layout_bankcard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_layout_userhead:
                //头像
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    // A pending avatar review is checked before the allow flag, so the review
                    // toast wins even when getAllowUpdateHead() is 1.
                    if (!TextUtils.isEmpty(userInfo.getAuditHeadurl())) {
                        showToast("资料审核中~");
                    } else if (userInfo.getAllowUpdateHead() == 1) {
                        showToast("15天内只允许修改一次，不管成功与否，请勿使用涉黄涉政等内容");
                        mAvatarPicker.openPicker();
                    } else {
                        showToast("15天内只允许修改一次，不管成功与否，请勿使用涉黄涉政等内容");
                    }
                }
                break;
            case R.id.app_layout_username:
                //账号
                break;

            case R.id.app_layout_nickname:
                //昵称
                UserInfo userInfo1 = UserSession.getUserInfo();
                if (userInfo1 != null) {
                    // Here the allow flag is checked first, so a nickname under review blocks
                    // editing only when getAllowUpdateNickname() is not 1.
                    if (userInfo1.getAllowUpdateNickname() == 1) {
                        showNickNameDialog();
                    } else {
                        if (!TextUtils.isEmpty(userInfo1.getAuditNickname())) {
                            showToast("资料审核中~");
                        } else {
                            showToast("15天内只允许修改一次，不管成功与否，请勿使用涉黄涉政等内容");
                        }
                    }
                }
                break;

            case R.id.app_layout_syritia:
                //个性化
                AppNavigator.openSyritia();
                MedalTracker.trackPage(getPageName());
                break;

            case R.id.app_layout_area:
                //地区
                if (AppConfig.provinceList == null || AppConfig.provinceList.size() == 0 || AppConfig.cityMap == null || AppConfig.cityMap.size() == 0) {
                    DensityUtils.loadAreaData(new DensityUtils.Callback() {
                        @Override
                        public void onSuccess() {
                            // showAreaDialog builds a dialog, so the success callback posts it to
                            // the UI thread. runOnUiThread runs it at once if already there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAreaDialog();
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            ToastUtils.show("加载省市数据失败，暂时不能编辑");
                        }
                    });
                } else {
                    showAreaDialog();
                }
                break;

            case R.id.app_layout_sex:
                //性别
                showSexDialog();
                break;

            case R.id.app_layout_birthdate:
                //生日
                showBirthDateDialog();
                break;

            case R.id.app_layout_bankcard:
                //收款信息
                if (TextUtils.isEmpty(UserSession.getPhone())) {
                    ConfirmDialog dialog = new ConfirmDialog(this, "当前账号未绑定手机号，请绑定后再填写收款信息。");
                    dialog.setTitleText("提示");
                    dialog.setCancelText("取消");
                    dialog.setConfirmButton("绑定手机号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppNavigator.openRebindPhone();
                        }
                    });
                    dialog.show();
                } else {
                    AppNavigator.openBindBankCard();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker, which decides from requestCode whether the result
        // is its own.
        mAvatarPicker.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The confirmed nickname goes to the presenter unchanged, and the dialog closes at once,
     * before the presenter reports back.
     */
    public final void showNickNameDialog() {
        ModifyNickNameDialog dialog = new ModifyNickNameDialog(this);
        dialog.setOnConfirmListener(new ModifyNickNameDialog.OnNickNameConfirmListener() {
            @Override
            public void onConfirm(String nickName) {
                getPresenter().setNickName(nickName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void showSexDialog() {
        ModifyUserSexDialog dialog = new ModifyUserSexDialog(this);
        dialog.setOnMaleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex codes match updateUserInfoView: 2 is shown as male and 1 as female.
                getPresenter().setSex(2);
                dialog.dismiss();
            }
        });
        dialog.setOnFemaleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().setSex(1);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Preselects the stored province and city, or empty strings when there is no user info. The
     * chosen pair goes to the presenter.
     */
    public final void showAreaDialog() {
        UserInfo info = UserSession.getUserInfo();
        String province = "";
        String city = "";
        if (info != null) {
            province = info.getProvince();
            city = info.getCity();
        }

        AreaSelectDialog areaDialog = new AreaSelectDialog(UserInfoActivity.this, province, city);
        areaDialog.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String province, String city) {
                //修改area
                getPresenter().setArea(province, city);
            }
        });
        areaDialog.show();
    }

    public final void showBirthDateDialog() {
        // The selectable range runs from the fixed lower bound to the current minute, formatted as
        // "yyyy-MM-dd HH:mm", so future dates cannot be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String maxDate = sdf.format(new Date());
        DateSelectDialog dateSelectDialog = new DateSelectDialog(this, new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The dialog's date string is reformatted to "yyyy-MM-dd" before it reaches the
                // presenter, which is the pattern the stored birth date is checked against below.
                getPresenter().setBirthDate(DensityUtils.formatDate(date, "yyyy-MM-dd"));
            }
        }, "1900-01-01 00:00", maxDate);
        UserInfo info = UserSession.getUserInfo();
        String date = info != null ? info.getBirthdate() : null;
        // Missing user info, or a stored birth date that does not parse as yyyy-MM-dd, falls back
        // to 2000-01-01 00:00 as the preset.
        if (info == null || !DensityUtils.isValidDate(date, "yyyy-MM-dd")) {
            date = "2000-01-01 00:00";
        }
        dateSelectDialog.setDefaultDate(date);
        dateSelectDialog.show();
    }

    /**
     * Redraws every profile row from UserSession. With no user info, nothing is touched and the
     * views keep their previous contents.
     */
    public final void updateUserInfoView() {
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            // 账号
            mTvUserName.setText(userInfo.getUserName());

            // 昵称兼容处理
            String nickName = "";
            // The stored nickname is stripped of carriage returns, tabs and spaces; for example,
            // "Ann Lee\t" is shown as "AnnLee".
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                nickName = "";
            } else {
                nickName = userInfo.getNickName();
                nickName = nickName.replace("\r", "").replace("\t", "").replace(" ", "");
            }
            // A nickname under review replaces the stored one as it is, without stripping, and
            // shows the under-review label.
            if (!TextUtils.isEmpty(userInfo.getAuditNickname())) {
                mTvUnderReviewNickname.setVisibility(View.VISIBLE);
                nickName = userInfo.getAuditNickname();
            } else {
                mTvUnderReviewNickname.setVisibility(View.GONE);
            }
            mTvNickName.setText(nickName);

            // 头像
            String auditHeadUrl = userInfo.getUserHeadUrl();
            if (!TextUtils.isEmpty(userInfo.getAuditHeadurl())) {
                mTvUnderReviewUserHead.setVisibility(View.VISIBLE);
                auditHeadUrl = userInfo.getAuditHeadurl();

            } else {
                mTvUnderReviewUserHead.setVisibility(View.GONE);
            }
            ImageLoader.load(mIvUserHead, auditHeadUrl, UserSession.getDefaultAvatar());

            //地区
            if (TextUtils.isEmpty(userInfo.getProvince()) && TextUtils.isEmpty(userInfo.getCity())) {
                mTvArea.setText("请选择你的地区");
                mTvArea.setTextColor(getResources().getColor(R.color.ppx_text_hint));
            } else {
                mTvArea.setText(userInfo.getProvince() + userInfo.getCity());
                mTvArea.setTextColor(getResources().getColor(R.color.ppx_text_title));
            }

            //性别
            if (userInfo.getSex() == 2) {
                mTvSex.setTextColor(getResources().getColor(R.color.ppx_text_title));
                mTvSex.setText("男");
            } else if (userInfo.getSex() == 1) {
                mTvSex.setTextColor(getResources().getColor(R.color.ppx_text_title));
                mTvSex.setText("女");
            } else {
                mTvSex.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSex.setText("未设置");
            }

            //生日
            if ("".equals(userInfo.getBirthdate()) || "0".equals(userInfo.getBirthdate())) {
                mTvBirthDate.setText("未设置");
            } else {
                mTvBirthDate.setText(userInfo.getBirthdate());
                mTvBirthDate.setTextColor(getResources().getColor(R.color.ppx_text_title));
            }
        }
    }

    @Override
    public void onUserInfoUpdated() {
        //刷新用户最新信息
        BroadcastSender.send(new Intent(SDKActions.GET_MINE_INFO));
    }

    @Override
    public void refreshUserInfo() {
        // Skips the redraw when ActivityUtils.isAlive reports the activity is gone, because this
        // callback can arrive after the screen has closed.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        updateUserInfoView();
    }

    @Override
    public void onUserInfoChanged() {
        //刷新用户最新信息
        BroadcastSender.send(new Intent(SDKActions.GET_MINE_INFO));
    }

    @Override
    public void showToast(String message) {
        // Builds a custom centred short toast from app_view_toast_style instead of the default
        // toast look.
        Toast toast1 = new Toast(UserInfoActivity.this);
        LayoutInflater inflater1 = LayoutInflater.from(UserInfoActivity.this);
        View toastView1 = inflater1.inflate(R.layout.app_view_toast_style, null);

        TextView messageView1 = toastView1.findViewById(R.id.tv_toast_message);
        messageView1.setText(message);
        // measure(0, 0) is an UNSPECIFIED measure with zero size, which gives the message its
        // natural unwrapped width. That width is then fixed on its layout params.
        messageView1.measure(0,0);
        // The cast requires the message view's parent in the toast layout to be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageView1.getLayoutParams();
        params.width = messageView1.getMeasuredWidth();
        messageView1.setLayoutParams(params);
        toast1.setView(toastView1);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.show();
    }

}
