/*
 * Builds the form for listing a game sub-account for sale. It starts blank, or, when a goods id
 * comes in the intent, it is prefilled from an existing listing that the presenter loads. Game and
 * role come back from the selection screens through onAccountSelected. Text fields are edited
 * directly or through InputDialog popups, and screenshots picked with AvatarPicker go into
 * imagePaths, which the three-column grid adapter shows. submit checks the form locally, asks for
 * an SMS code and then hands every value to the presenter, whose callbacks drive the loading,
 * points and result views.
 */
package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.common.helper.AvatarPicker;
import com.brivivia.android.ui.adapter.GridImageAdapter;
import com.brivivia.android.ui.dialog.InputDialog;
import com.brivivia.android.ui.dialog.SaleRoleSmsVerifyDialog;
import com.brivivia.android.ui.dialog.TradeTipsViewDialog;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.ui.widget.recyclerview.divider.GridDivider;

import config.AppConfig;

import core.AppContextHolder;

import app.ui.DensityUtils;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingHelper;

import presenter.ApplySaleRolePresenter;

/**
 * 申请卖小号
 */
public class ApplySaleRoleActivity extends BaseTitleActivity<ApplySaleRolePresenter>
        implements ApplySaleRolePresenter.View {

    /**
     * Intent extra key for the id of an existing listing; when it is present the screen loads and
     * edits that listing instead of starting blank.
     */
    public static String goodsIdExtraKey = "KEY_GOODS_ID";
    @BindView(R.id.layout_select_game)
    public LinearLayout mLayoutSelectGame;
    @BindView(R.id.tv_game_name)
    public TextView mTvGameName;
    @BindView(R.id.layout_select_role)
    public LinearLayout mLayoutSelectRole;
    @BindView(R.id.tv_role_name)
    public TextView mTvRoleName;
    @BindView(R.id.layout_sale_content)
    public LinearLayout mLayoutContent;
    @BindView(R.id.et_server_name)
    public EditText mEtServerName;
    @BindView(R.id.tv_point)
    public TextView mTvPoint;
    @BindView(R.id.btn_submit)
    public TextView mBtnSubmit;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.layout_role_info)
    public LinearLayout mLayoutRoleInfo;
    @BindView(R.id.tv_role_info)
    public TextView mTvRoleInfo;
    @BindView(R.id.layout_pwd)
    public LinearLayout mLayoutPwd;
    @BindView(R.id.tv_pwd)
    public TextView mTvPwd;
    /**
     * Created in initView and fed every activity result by onActivityResult; each path it delivers
     * is appended to imagePaths.
     */
    public AvatarPicker imagePicker;

    public GridImageAdapter imageAdapter;
    /**
     * The adapter is given this same list instance, so appends here show once the adapter is
     * notified, and submit requires its size to be 3 to 9 before sending it.
     */
    public List<String> imagePaths = new ArrayList<>();
    public Activity activity;
    public LoadingHelper stateLayout;
    /**
     * Null or empty means a new listing; otherwise it is passed to retryLoad on start and on error
     * retry, and to presenter.submit.
     */
    public String goodsId;
    /**
     * Holds the most recently opened dialog so each confirm listener can dismiss it; opening
     * another dialog replaces the reference.
     */
    public InputDialog inputDialog;

    /**
     * Set by onGoodsLoaded or onAccountSelected; while it is null, the role selector sends the
     * user to the game list instead, and submit stops at the game check.
     */
    public AppInfo appInfo;
    public AccountRoleInfo accountRoleInfo;
    // 输价格 3 秒后的刷新，页面关闭时取消
    public final Handler priceHandler = new Handler(Looper.getMainLooper());

    private void openImagePicker() {
        imagePicker.openPicker();
    }

    /**
     * Builds a fresh non-cancelable dialog prefilled with the field's current text; it closes only
     * when the listener calls dismiss, so a listener that returns after a toast leaves the user
     * editing.
     */
    public final InputDialog showInputDialog(String title, String content, String inputText,
            InputDialog.OnConfirmListener listener) {
        inputDialog = new InputDialog(this);
        inputDialog.setTitle(title);
        inputDialog.setContent(content);
        inputDialog.setText(inputText);
        inputDialog.setInputType(4);
        inputDialog.setGravity(Gravity.LEFT | Gravity.TOP);
        inputDialog.setOnConfirmListener(listener);
        inputDialog.setCancelEnabled(false);
        inputDialog.show();
        return inputDialog;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, which initView treats as a new listing.
            goodsId = intent.getStringExtra(goodsIdExtraKey);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_sale_role;
    }

    @Override
    public ApplySaleRolePresenter createPresenter() {
        return new ApplySaleRolePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setTitleText("申请卖号");
        initView();
    }

    public final void initView() {
        // Wraps the content area so loading, error and content states can replace the form while a
        // listing loads.
        stateLayout = new LoadingHelper(mLayoutContent);

        // 九宫格图片控件
        GridLayoutManager manager1 = new GridLayoutManager(AppContextHolder.getContext(), 3);
        // Three columns with 5 dp spacing in both directions between tiles.
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView
                .addItemDecoration(new GridDivider(DensityUtils.dp2px(5), DensityUtils.dp2px(5)));

        // openImagePicker is handed to the adapter as its callback for adding an image, and the
        // adapter is capped at nine items.
        imageAdapter = new GridImageAdapter(this, this::openImagePicker);
        imageAdapter.setImageList(imagePaths);
        imageAdapter.setMaxCount(9);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                imagePaths.size();
            }
        });

        mEtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the raw text with false at once, then posts a run that sends it
                // with true after 3000 ms. That run rereads the field when it fires, so typing "1"
                // then "2" quickly posts two runs that both send "12".
                presenter.updatePrice(mEtPrice.getText().toString(), false);
                // Pending runs are cleared in onDestroy, so none reach the presenter after the
                // screen closes.
                priceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.updatePrice(mEtPrice.getText().toString(), true);
                    }
                }, 3000);
            }
        });

        // 选择图片
        imagePicker = new AvatarPicker(false, new AvatarPicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(String imagePath) {
                // Appends in pick order; the grid only redraws because of the notify that follows.
                imagePaths.add(imagePath);
                imageAdapter.notifyDataSetChanged();
            }
        });

        // An existing listing is loaded through the presenter. A new listing instead shows the
        // seller notice, and only when the configured tips text is non-empty.
        if (!TextUtils.isEmpty(goodsId)) {
            presenter.retryLoad(goodsId);
        } else {
            if (!TextUtils.isEmpty(AppConfig.tradeSellerTips)) {
                TradeTipsViewDialog dialog = new TradeTipsViewDialog(this, AppConfig.tradeSellerTips);
                dialog.setTitle("卖家须知");
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed price updates before teardown.
        priceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the picker, whatever its requestCode.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layout_select_game, R.id.layout_select_role, R.id.layout_title,
            R.id.layout_role_info, R.id.layout_pwd, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_game:
                // 选择游戏
                AppNavigator.openSelectGameList(0);
                break;
            // The role list needs a chosen game, so without one the game list opens instead.
            case R.id.layout_select_role:
                // 选择小号
                if (appInfo == null) {
                    // 未选游戏时先选择游戏
                    AppNavigator.openSelectGameList(0);
                } else {
                    // 打开选择小号界面
                    AppNavigator.openSelectRoleList(appInfo, 0);
                }
                break;
            case R.id.layout_title:
                // 标题
                showInputDialog("填写标题", "请填写标题（6-20字）", mTvTitle.getText().toString(),
                        new InputDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Rules are checked in order: non-empty, at least 6 characters, at
                                // most 20, and no space or newline. For example, "a b" (3
                                // characters) fails the length check before the space check is
                                // reached.
                                if (TextUtils.isEmpty(text)) {
                                    showToast("请填写标题");
                                    return;
                                }
                                if (text.length() < 6) {
                                    showToast("标题不少于6字");
                                    return;
                                }
                                if (text.length() > 20) {
                                    showToast("标题不可大于20字");
                                    return;
                                }
                                if (text.contains(" ") || text.contains("\n")) {
                                    showToast("标题不能含空字符和换行");
                                    return;
                                }
                                // Only a title that passes every rule lands in mTvTitle, which
                                // submit reads later. Focus then moves to the content and the
                                // keyboard is hidden.
                                mTvTitle.setText(text);
                                inputDialog.dismiss();
                                mLayoutContent.requestFocus();
                                hideSoftInput(BaseApplication.getAppContext());
                            }
                        });
                break;
            case R.id.layout_role_info:
                // 角色描述
                showInputDialog("添加角色描述", "添加角色描述可以描述角色等级、装备、道具等，提高交易成功率。（10-100字）",
                        mTvRoleInfo.getText().toString(), new InputDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // The description is optional. Empty text skips the length checks
                                // and clears the field; otherwise it must be 10 to 100 characters.
                                if (!TextUtils.isEmpty(text)) {
                                    if (text.length() < 10) {
                                        showToast("角色描述不少于10字");
                                        return;
                                    }
                                    if (text.length() > 100) {
                                        showToast("角色描述不可大于100字");
                                        return;
                                    }
                                }
                                mTvRoleInfo.setText(text);
                                inputDialog.dismiss();
                                mLayoutContent.requestFocus();
                                hideSoftInput(BaseApplication.getAppContext());
                            }
                        });
                break;
            case R.id.layout_pwd:
                // 二级密码
                showInputDialog("添加二级密码",
                        "若有二级密码则必须填写，该密码仅审核人员及最终买家可见。（例：仓库密码 123456）",
                        mTvPwd.getText().toString(), new InputDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Accepted as typed with no checks, including empty text.
                                mTvPwd.setText(text);
                                inputDialog.dismiss();
                                mLayoutContent.requestFocus();
                                hideSoftInput(BaseApplication.getAppContext());
                            }
                        });
                break;
            case R.id.btn_submit:
                // 提交
                submit();
                break;
        }
    }

    /**
     * Checks stop at the first failure with a toast, in this order: game with an id, role with an
     * id, server name, price of at least 6, title, and 3 to 9 images. Role description and
     * password are optional. The presenter is only called after an SMS code is entered.
     */
    public final void submit() {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppId())) {
            showToast("请选择游戏");
            return;
        }
        if (accountRoleInfo == null || TextUtils.isEmpty(accountRoleInfo.getId())) {
            showToast("请选择小号");
            return;
        }
        String serverName = mEtServerName.getText().toString();
        if (TextUtils.isEmpty(serverName)) {
            showToast("请输入区服");
            return;
        }

        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价格");
            return;
        }
        // The text is parsed as a whole number: "5" is rejected by the check below and "6" passes.
        int priceVal = Integer.parseInt(price);
        if (priceVal < 6) {
            showToast("价格不能少于6元");
            return;
        }

        String title = mTvTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }

        if (imagePaths.size() < 3) {
            showToast("请选择3-9张截图");
            return;
        }
        if (imagePaths.size() > 9) {
            showToast("请选择3-9张截图");
            return;
        }

        // Text values are captured now, so edits made while the SMS dialog is open are not sent;
        // imagePaths, by contrast, is passed as the same list object.
        String roleInfo = mTvRoleInfo.getText().toString();
        String pwd = mTvPwd.getText().toString();

        // The dialog shows the points text that showPoints last wrote into mTvPoint.
        SaleRoleSmsVerifyDialog dialog = new SaleRoleSmsVerifyDialog(this, "",
                mTvPoint.getText().toString());
        dialog.setOnVerifyListener(new SaleRoleSmsVerifyDialog.OnVerifyListener() {
            @Override
            public void onVerify(String code) {
                // 提交审核
                presenter.submit(code, goodsId, appInfo.getAppId(), accountRoleInfo.getId(), serverName,
                        price, title, roleInfo, pwd, imagePaths);
                // The dialog closes right after the hand-off; the outcome arrives later through
                // onSubmitResult.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading("加载中...");
    }

    @Override
    public void showError() {
        // Retry reloads the same goodsId.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.retryLoad(goodsId);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Only the submit progress dialog is dismissed here; the content area is revealed by
        // onGoodsLoaded.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void showPoints(int points) {
        mTvPoint.setText(points + "积分");
    }

    @Override
    public void showSubmitLoading() {
        ProgressDialogHelper.getInstance().showDialog("正在提交中...");
    }

    @Override
    public void onSubmitResult(String msg) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // An empty message falls back to the default success text. In both cases trade history
        // opens and this screen closes.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast("提交成功");
        }
        AppNavigator.openTradeHistory();
        finish();
    }

    @Override
    public void onGoodsLoaded(GoodsInfo item, String msg) {
        // Content is shown before the null check, so the form is revealed even when loading fails
        // and the screen then closes with msg.
        stateLayout.showContent();
        if (item == null) {
            showToast(msg);
            finish();
            return;
        }
        // An exception stops filling the remaining fields and is only printed.
        try {
            appInfo = item.getAppInfo();
            accountRoleInfo = new AccountRoleInfo(item.getRoleId(), item.getRoleName());
            if (appInfo != null) {
                mTvGameName.setText(appInfo.getAppName());
            }
            if (accountRoleInfo != null) {
                mTvRoleName.setText(accountRoleInfo.getName());
            }
            mEtServerName.setText(item.getServerName());
            // The price is truncated to an int, so 12.9 shows as "12". Setting it fires the price
            // TextWatcher, which triggers the immediate and delayed presenter updates.
            mEtPrice.setText(String.valueOf((int) item.getPrice()));
            mTvTitle.setText(item.getTitle());
            mTvRoleInfo.setText(item.getContent());
            mTvPwd.setText(item.getPassword());
            // Appends, so loaded image URLs join any paths already in the list.
            imagePaths.addAll(item.getImageUrls());
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccountSelected(AppInfo appInfo, AccountRoleInfo roleInfo) {
        // Both fields are replaced even with null, but the labels are only updated for non-null
        // values.
        this.appInfo = appInfo;
        this.accountRoleInfo = roleInfo;
        if (appInfo != null) {
            mTvGameName.setText(appInfo.getAppName());
        }
        if (accountRoleInfo != null) {
            mTvRoleName.setText(accountRoleInfo.getName());
        }
    }
}
