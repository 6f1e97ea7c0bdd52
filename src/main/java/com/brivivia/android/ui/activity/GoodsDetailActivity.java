/*
 * Shows the detail page of one role listed for trade and lets the viewer act on it according to
 * its status. The goods id comes from the launching Intent in createPresenter, which builds a
 * GoodsDetailPresenter with it. The presenter answers through the GoodsDetailView callbacks:
 * onGoodsLoaded, onCancelSuccess, onRecordDeleted, showLoadError and the loading toggles. Loaded
 * data and local status changes all go through refreshView, which rebuilds the header, role
 * fields, buy bar or status bar and the related-trade list from the shared goodsInfo field.
 * onClick branches on the same status codes that refreshView uses to label the buttons, and reads
 * goodsInfo without a null check.
 */
package com.brivivia.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle.ActivityManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.MarketListAdapter;
import com.brivivia.android.ui.widget.button.MagicButton;
import com.brivivia.android.ui.widget.gridpic.NineGridlayout;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;

import broadcast.BroadcastSender;
import util.PasswordUtils;
import util.ToastUtils;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.text.SimpleDateFormat;

import loading.LoadingHelper;

import app.action.AppNavigator;

import stats.EventTracker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.DensityUtils;
import app.autodownload.TextViewHelper;

import app.presenter.GoodsDetailPresenter;

import account.UserSession;

import app.device.PriceUtils;

/**
 * 角色（小号）交易详情
 */
public class GoodsDetailActivity extends BaseTitleActivity<GoodsDetailPresenter>
        implements GoodsDetailPresenter.GoodsDetailView, View.OnClickListener {

    @BindView(R.id.nested_scrollview)
    public NestedScrollView mNestedScrollview;
    @BindView(R.id.btn_magic)
    public MagicButton mBtnMagic;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_operate)
    public TextView mTvOperate;
    @BindView(R.id.tv_submit)
    public TextView mTvSubmit;
    @BindView(R.id.iv_game_icon)
    public ImageView mIvGameIcon;
    @BindView(R.id.tv_game_name)
    public TextView mTvGameName;
    @BindView(R.id.tv_suffix_tag)
    public TextView mTvSuffixTag;
    @BindView(R.id.tv_file_size)
    public TextView mTvFileSize;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.tv_game_class_name)
    public TextView mTvGameClassName;
    @BindView(R.id.tv_alt_name)
    public TextView mTvAltName;
    @BindView(R.id.tv_modify)
    public TextView mTvModify;
    @BindView(R.id.tv_server_name)
    public TextView mTvServerName;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.layout_second_pwd)
    public LinearLayout mLayoutSecondPwd;
    @BindView(R.id.layout_status_tips)
    public TextView mTvStatusTips;
    @BindView(R.id.layout_verify_success)
    public TextView mTvVerifySuccess;
    @BindView(R.id.tv_verify_desc)
    public TextView mTvVerifyDesc;
    @BindView(R.id.view_ninephotolayout)
    public NineGridlayout mViewNinePhoto;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.recycler_view_relative)
    public RecyclerView mRecyclerViewRelative;
    @BindView(R.id.tv_second_pwd_tip)
    public TextView mTvSecondPwdTip;
    @BindView(R.id.tv_second_pwd_txt)
    public TextView mTvSecondPwdTxt;
    @BindView(R.id.layout_relative_trade)
    public LinearLayout mLayoutRelativeTrade;
    @BindView(R.id.layout_status)
    public RelativeLayout mLayoutStatus;
    @BindView(R.id.layout_submit)
    public LinearLayout mLayoutSubmit;

    /**
     * One dialog serves both showLoading and showSubmitLoading, so every kind of loading shows the
     * same non-cancelable server-request message and any hide call dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Read from the INTENG_KEY_GOODS_ID extra in createPresenter; it is passed to the presenter
     * and is the id handed to the pay screen.
     */
    public String goodsId;

    /**
     * Assigned in onGoodsLoaded; refreshView and every click branch read it, and onCancelSuccess
     * changes its status in place instead of reloading.
     */
    public GoodsInfo goodsInfo;

    /**
     * Backs the related-trades list; refreshView replaces its rows whenever the goods has related
     * items.
     */
    public MarketListAdapter relatedAdapter;

    /**
     * Wraps the scroll view so the page can switch between its content and an error state with a
     * retry action.
     */
    public LoadingHelper loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper = new LoadingHelper(mNestedScrollview);
        setTitleText("角色详情");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求服务器...");
        progressDialog.setCancelable(false);

        // 相关交易列表
        mRecyclerViewRelative.setLayoutManager(new LinearLayoutManager(this));
        // No fixed size and no nested scrolling let the list lay out at its full height inside the
        // NestedScrollView and scroll with the page.
        mRecyclerViewRelative.setHasFixedSize(false);
        mRecyclerViewRelative.setNestedScrollingEnabled(false);
        relatedAdapter = new MarketListAdapter();
        relatedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsInfo>() {
            @Override
            public void onItemClick(int position, GoodsInfo item) {
                // The new detail page opens and this one finishes, so following related items does
                // not pile detail pages onto the back stack.
                AppNavigator.openGoodsDetail(item.getGoodsId(), getPageSource());
                finish();
            }
        });
        mRecyclerViewRelative.setAdapter(relatedAdapter);

        // The verification badge is display-only; refreshView only toggles its visibility.
        mTvVerifySuccess.setClickable(false);

        // Starts the first load; the result arrives in onGoodsLoaded, or in showLoadError on
        // failure.
        presenter.reload();
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        goodsId = getIntent().getStringExtra("INTENG_KEY_GOODS_ID");
        // finish() only schedules closing, so with an empty id the method still tracks the event
        // and returns a presenter built with that id.
        if (TextUtils.isEmpty(goodsId)) {
            finish();
        }
        // 打点：打开详情页
        EventTracker.track("OPEN_GOODS_DETAIL", "" + goodsId);
        return new GoodsDetailPresenter(this, goodsId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_goods_detail;
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showSubmitLoading() {
        progressDialog.show();
    }

    @Override
    public void hideSubmitLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onGoodsLoaded(GoodsInfo goodsInfo) {
        // Results that arrive after the page started closing are dropped, so views of a finishing
        // activity are left alone.
        if (isFinishing()) {
            return;
        }
        loadingHelper.showContent();
        this.goodsInfo = goodsInfo;

        refreshView();
    }

    @Override
    public void onCancelSuccess() {
        showToast("撤销成功");
        progressDialog.dismiss();
        // In refreshView, status 4 is the revoked state (已撤销), so setting it here switches the
        // page to the revoked layout without another request.
        goodsInfo.setStatus(4);
        refreshView();
    }

    @Override
    public void onRecordDeleted() {
        showToast("该交易记录已删除");
        progressDialog.dismiss();
        // The record no longer exists, so the page closes instead of refreshing.
        finish();
    }

    @Override
    public void showLoadError() {
        if (isFinishing()) {
            return;
        }
        // Retry goes through presenter.reload, the same entry point as the first load, so its
        // result again reaches onGoodsLoaded or this method.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reload();
            }
        });
    }

    @Override
    public String getPageSource() {
        String pageTitle = getSourcePage();
        String gameName = getPageName();
        // The source title is kept only when it contains the page name twice, joined by 》. For
        // example, a source "X》X" with page name "X" returns "X》X"; any other pair, or a null on
        // either side, falls back to the base class value.
        if (pageTitle != null && gameName != null && pageTitle.contains(gameName + "》" + gameName)) {
            return pageTitle;
        } else {
            return super.getPageSource();
        }
    }

    @Override
    public void showContent() {
        loadingHelper.showContent();
    }

    @Override
    @OnClick({R.id.iv_game_icon, R.id.iv_more, R.id.tv_modify, R.id.tv_operate, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_game_icon:
                AppInfo appInfo = goodsInfo.getAppInfo();
                if (appInfo != null) {
                    // Opens the game detail at tab index 2, and only when the goods carries an
                    // app.
                    AppNavigator.openGameDetailWithTab(appInfo.getAppId(), appInfo.getPackageName(), getPageSource(), 2);
                }
                break;
            case R.id.iv_more:
                AppInfo appInfoMore = goodsInfo.getAppInfo();
                if (appInfoMore != null) {
                    // The app is sent in a MARKET_SEARCH_THIS_APP broadcast before the market main
                    // screen opens.
                    Intent intent = new Intent(Actions.MARKET_SEARCH_THIS_APP);
                    intent.putExtra("appInfo", appInfoMore);
                    BroadcastSender.send(intent);
                    AppNavigator.openMarketMain();
                }
                break;
            case R.id.tv_modify:
                // 重新提交
                AppNavigator.openApplySaleRole(goodsInfo.getGoodsId());
                break;
            case R.id.tv_operate:
                // 具体操作
                switch (goodsInfo.getStatus()) {
                    case -2:
                    case -1:
                    case 4:
                        // 已撤销、审核不通过
                        AppNavigator.openApplySaleRole(goodsInfo.getGoodsId());
                        break;
                    case 0:
                    case 5:
                    case 1:
                        // 审核中、已过期、出售中
                        ConfirmDialog cancelDialog = new ConfirmDialog(this,
                                "确定撤销该小号的出售？");
                        cancelDialog.setTitleText("提示");
                        cancelDialog.setCancelText("取消");
                        cancelDialog.setConfirmButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog only starts the request; success comes back through
                                // onCancelSuccess, which marks the goods revoked.
                                presenter.cancel(goodsInfo.getGoodsId());
                            }
                        });
                        cancelDialog.show();
                        break;
                    case 6:
                        // 已下架
                        ConfirmDialog deleteDialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(),
                                "确定删除该条交易记录？");
                        deleteDialog.setTitleText("提示");
                        deleteDialog.setCancelText("取消");
                        deleteDialog.setConfirmButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Success comes back through onRecordDeleted, which closes this
                                // page.
                                presenter.delete(goodsInfo.getGoodsId());
                            }
                        });
                        deleteDialog.show();
                        break;
                    case 3:
                        // 成交的角色
                        if (goodsInfo.getType() == 2) {
                            // 已购买
                            ConfirmDialog dialog = new ConfirmDialog(this, "" + AppConfig.roleUsageTip);
                            dialog.setSingleButton(true);
                            dialog.setCancelText("确定");
                            dialog.setTitleText("使用说明");
                            dialog.setContentGravity(3);
                            dialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
                            dialog.show();
                        } else {
                            // 已销售、跳到积分界面
                            AppNavigator.openIntegralDetail(0);
                        }
                        break;
                    case 2:
                        // 交易中、打开客服界面
                        AppNavigator.openServiceCenter(getPageSource());
                        break;
                    // Any status not listed above, including an unexpected server value, only
                    // shows a data-error toast.
                    default:
                        ToastUtils.show("数据错误，请退出该界面重进");
                        break;
                }
                break;
            case R.id.tv_submit: {
                // A visitor who is not logged in is sent to login before any status is examined.
                if (!UserSession.isLogin()) {
                    // 未登录请先登录
                    AppNavigator.openLogin();
                    return;
                }
                // 立即购买
                switch (goodsInfo.getStatus()) {
                    // Only status 1 (on sale) leads to payment; status 2 explains that a trade is
                    // in progress, and every other status gets the data-error toast.
                    case 1:
                        if (!UserSession.isLogin()) {
                            AppNavigator.openLogin();
                            showToast("请先登录");
                            return;
                        }
                        // 跳到确认购买界面
                        AppNavigator.openPayRole(String.valueOf(goodsId));

                        // The event records the goods name and the app id, with "0" standing in
                        // when the goods has no app.
                        EventTracker.onEvent("ACTION_CLICK_GOODS_DETAIL_BUY_NOW",
                                goodsInfo.getGoodsName(),
                                goodsInfo.getAppInfo() == null ? "0" : goodsInfo.getAppInfo().getAppId());
                        break;
                    case 2:
                        ToastUtils.show("该角色正在交易，暂无法购买");
                        break;
                    default:
                        ToastUtils.show("数据错误，请退出该界面重进");
                        break;
                }
            }
            break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshView() {
        // Sets every field from goodsInfo on each call, so it can run again after a local status
        // change. When there is no app, the header block is skipped and keeps whatever it showed
        // before.
        AppInfo appInfo = goodsInfo.getAppInfo();
        if (appInfo != null) {
            // Glide is given the application context, so the icon request is not bound to this
            // activity's lifecycle.
            com.bumptech.glide.Glide.with(BaseApplication.getAppContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(mIvGameIcon);
            mTvGameName.setText(appInfo.getAppName() + "");
            TextViewHelper.setSuffixTag(mTvSuffixTag, appInfo.getGameSuffixLabel());
            mTvGameClassName.setText(appInfo.getClassName() + "");
            mTvFileSize.setText(DensityUtils.formatFileSize(appInfo.getSize()));
            mBtnMagic.setTag(appInfo);
            mBtnMagic.refresh();
        }

        // 小号名称
        mTvAltName.setText(Html.fromHtml(formatLabel("小号名称：") + goodsInfo.getRoleName()));
        // 游戏区服
        mTvServerName.setText(Html.fromHtml(formatLabel("游戏区服：") + goodsInfo.getServerName()));
        // 价格
        mTvPrice.setText("¥" + PriceUtils.formatPrice(goodsInfo.getPrice()));

        int gameType = goodsInfo.getType();
        int goodsStatus = goodsInfo.getStatus();

        // 二级密码
        String secondPassword = TextUtils.isEmpty(goodsInfo.getSecondPwd()) ? ""
                : PasswordUtils.decode(goodsInfo.getSecondPwd(), PasswordUtils.key);
        mLayoutSecondPwd.setVisibility(TextUtils.isEmpty(goodsInfo.getSecondPwd()) || TextUtils.isEmpty(secondPassword) ? View.GONE : View.VISIBLE);
        // For type 0 the tip shows and the row only says 有 (present), so the decoded password is
        // revealed to the other types only.
        mTvSecondPwdTip.setVisibility(gameType == 0 ? View.VISIBLE : View.GONE);
        mTvSecondPwdTxt.setText(gameType == 0 ? "二级密码： 有" : "二级密码： " + secondPassword);

        // 验证说明
        mTvVerifyDesc.setText(Html.fromHtml(goodsInfo.getVerifyDesc() + ""));
        // The verified badge shows only for statuses 1, 2 and 3 (on sale, trading, sold).
        mTvVerifySuccess.setVisibility((goodsStatus == 3 || goodsStatus == 2 || goodsStatus == 1) ? View.VISIBLE : View.GONE);

        mTvTitle.setText(goodsInfo.getTitle() + "");
        mTvContent.setText(goodsInfo.getContent() + "");

        // 按类型切换购买栏与状态栏
        if (gameType == 0) {
            mLayoutSubmit.setVisibility(View.VISIBLE);
            mLayoutStatus.setVisibility(View.GONE);
        } else {
            mLayoutSubmit.setVisibility(View.GONE);
            mLayoutStatus.setVisibility(View.VISIBLE);

            // The failure reason is shown only for status -1 (审核不通过, rejected).
            mTvStatusTips.setVisibility(goodsStatus == -1 ? View.VISIBLE : View.GONE);
            mTvStatusTips.setText(goodsStatus == -1 ? "" + goodsInfo.getFailReason() : "");

            // The modify button appears only for statuses 0 and 5. For example, status 5 (expired)
            // reads 提交 (submit), while status 0 reads 修改 (modify).
            mTvModify.setVisibility((goodsStatus == 0 || goodsStatus == 5) ? View.VISIBLE : View.GONE);
            mTvModify.setText(goodsStatus == 5 ? "提交" : "修改");
        }

        // Statuses 5 and 6 and any unlisted code keep this empty prefix, so the time is shown with
        // no label.
        String operateTimePrev = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Each case sets the status text, the operate label and the buy button's text, background,
        // color and clickability. Only status 1 (on sale) makes the buy button clickable with the
        // theme background.
        switch (goodsStatus) {
            case 0:
                operateTimePrev = formatLabel("申请时间：");
                mTvStatus.setText("审核中");
                mTvOperate.setText("撤销");
                mTvSubmit.setText("角色审核中，暂无法购买");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case 1:
                operateTimePrev = formatLabel("出售时间：");
                mTvStatus.setText("出售中");
                mTvOperate.setText("撤销");
                mTvSubmit.setText("立即购买");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_theme_18);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_white));
                mTvSubmit.setClickable(true);
                break;
            case 2:
                operateTimePrev = formatLabel("出售时间：");
                mTvStatus.setText("角色交易中...");
                mTvOperate.setText("联系客服");
                mTvSubmit.setText("角色交易中，暂无法购买");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case 3:
                operateTimePrev = formatLabel("成交时间：");
                mTvStatus.setText(gameType == 2 ? "已购买" : "已出售");
                mTvOperate.setText(gameType == 2 ? "使用说明" : "查看积分");
                mTvSubmit.setText("角色已售出");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case 4:
                operateTimePrev = formatLabel("申请时间：");
                mTvStatus.setText("已撤销");
                mTvOperate.setText("修改");
                mTvSubmit.setText("该商品已下架");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case 5:
                mTvStatus.setText("已过期");
                mTvOperate.setText("撤销");
                mTvSubmit.setText("该商品已过期");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case 6:
                mTvStatus.setText("已下架");
                mTvOperate.setText("删除");
                mTvSubmit.setText("该商品已下架");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case -1:
                operateTimePrev = formatLabel("申请时间：");
                mTvStatus.setText("审核不通过");
                mTvOperate.setText("修改");
                mTvSubmit.setText("审核不通过，无法购买");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);
                break;
            case -2:
                operateTimePrev = formatLabel("申请时间：");
                mTvStatus.setText("已撤销");
                mTvOperate.setText("修改");
                mTvSubmit.setText("该商品已下架");
                mTvSubmit.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mTvSubmit.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mTvSubmit.setClickable(false);

                break;
            default:
                break;
        }
        // getTime is taken as seconds; multiplying by the long 1000l gives milliseconds in long
        // arithmetic. For example, 90 seconds becomes 90000 ms before formatting as yyyy-MM-dd
        // HH:mm.
        mTvTime.setText(Html.fromHtml(operateTimePrev + simpleDateFormat.format(goodsInfo.getTime() * 1000l)));

        // 九宫格
        if (goodsInfo.getImageUrls() != null && goodsInfo.getImageUrls().size() > 0) {
            mViewNinePhoto.setVisibility(View.VISIBLE);
            mViewNinePhoto.setImagesUrlList(goodsInfo.getImageUrls());
        } else {
            mViewNinePhoto.setVisibility(View.GONE);
        }

        // 相关交易
        if (goodsInfo.getRelatedGoods() == null || goodsInfo.getRelatedGoods().size() == 0) {
            mLayoutRelativeTrade.setVisibility(View.GONE);
        } else {
            mLayoutRelativeTrade.setVisibility(View.VISIBLE);
            relatedAdapter.getDataList().clear();
            relatedAdapter.addAll(goodsInfo.getRelatedGoods());
            relatedAdapter.notifyDataSetChanged();
        }
    }

    public final String formatLabel(String str) {
        // The color goes into the font tag as getColor's packed int written in decimal, not as a
        // #RRGGBB string.
        return "<font color='" + getResources().getColor(R.color.ppx_text_content) + "'>" + str + "</font>";
    }
}
