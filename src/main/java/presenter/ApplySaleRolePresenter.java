/*
 * Drives the sell-account form. retryLoad fetches an existing listing for editing, and updatePrice
 * looks up the points the seller would get. onReceive takes the game and role chosen on another
 * page, and submit uploads everything for review. Each network call runs through AsyncLoader and
 * reports to the view in its callback. latestPrice is the only state kept between calls; it lets a
 * points lookup be dropped when the user has typed on.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.GoodsApi;
import app.ui.DensityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;
import util.FileUtils;
import util.ToastUtils;

/**
 * 申请卖号：修改时取回原来的申请，按价格取卖出后可得的积分，接收选好的游戏和小号，
 * 连同截图和短信验证码提交审核。加载用 showLoading / onGoodsLoaded / showError，
 * 提交用 showSubmitLoading / onSubmitResult，提交失败 hideLoading 关掉提交进度框。
 */
public class ApplySaleRolePresenter extends BasePresenter2<ApplySaleRolePresenter.View> {

    /**
     * 最近一次输入的价格；延迟的查询只在价格没再变时才发
     */
    public String latestPrice;

    public ApplySaleRolePresenter(View view) {
        super(view);
    }

    /**
     * 输入价格时先记下（confirmed 为 false），停止输入后再以 confirmed 为 true 调用，价格未变时查积分
     */
    public void updatePrice(final String price, boolean confirmed) {
        // Unconfirmed calls only record the value, so typing alone sends no requests.
        if (!confirmed) {
            latestPrice = price;
            return;
        }
        // Example: the user types 10, then 100. A confirmed call for 10 that arrives after
        // latestPrice became 100 returns here, so only the lookup for 100 is sent. An empty price
        // is never looked up.
        if (TextUtils.isEmpty(price) || !TextUtils.equals(price, latestPrice)) {
            return;
        }
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(GoodsApi.CMD_SALE_POINTS, Integer.class).add("price", price).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Compared again when the answer comes, so points for a price the user has since
                // changed are not shown. Failed lookups show nothing.
                if (response.isSuccess() && response.getData() instanceof Integer && TextUtils.equals(price, latestPrice)) {
                    view.showPoints((Integer) response.getData());
                }
            }
        });
    }

    /**
     * 取回要修改的申请
     */
    public void retryLoad(final String goodsId) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.goodsDetailRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    // A success without GoodsInfo data still reaches onGoodsLoaded, with null as
                    // the item.
                    view.onGoodsLoaded(response.getData() instanceof GoodsInfo ? (GoodsInfo) response.getData() : null,
                            response.getMessage());
                } else {
                    // On failure, the presenter's error display shows the message and the view
                    // switches to its error state.
                    showError(response.getMessage());
                    view.showError();
                }
            }
        });
    }

    /**
     * 提交审核。截图中 http 开头的是修改时原有的地址，其余是本地文件，以 Base64 上传
     */
    public void submit(final String smsCode, final String goodsId, final String appId, final String roleId,
                       final String serverName, final String price, final String title, final String roleInfo,
                       final String password, List<String> imagePaths) {
        view.showSubmitLoading();
        // Copied on the calling thread, so later changes to the caller's list do not affect this
        // upload.
        final List<String> images = new ArrayList<>(imagePaths);
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                List<String> imageUrls = new ArrayList<>();
                List<Map<String, String>> imageFiles = new ArrayList<>();
                for (String path : images) {
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        imageUrls.add(path);
                    } else {
                        Map<String, String> file = new HashMap<>();
                        file.put("fileext", FileUtils.getFileExtension(path));
                        // Each local image becomes one map holding its file extension and the
                        // content returned by readFileStream.
                        file.put("filestream", DensityUtils.readFileStream(path));
                        imageFiles.add(file);
                    }
                }
                return new RequestBuilder(GoodsApi.CMD_SUBMIT_SALE_ROLE)
                        .add("code", smsCode)
                        .add("goodsid", goodsId == null ? "" : goodsId)
                        .add("appid", appId)
                        .add("roleid", roleId)
                        .add("servername", serverName)
                        .add("price", price)
                        .add("title", title)
                        .add("content", roleInfo)
                        .add("password", password)
                        .add("imageurls", imageUrls)
                        .add("imagefiles", imageFiles)
                        .buildSecure();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    view.onSubmitResult(response.getMessage());
                } else {
                    // A failed submit closes the submit progress dialog and shows the server's
                    // message as a toast.
                    view.hideLoading();
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(Actions.SELECT_GAME_ROLE_DONE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only the role-selection broadcast is handled. Its appInfo and roleInfo extras are passed
        // on as they come, and either may be null if missing.
        if (Actions.SELECT_GAME_ROLE_DONE.equals(intent.getAction())) {
            AppInfo appInfo = intent.getParcelableExtra("appInfo");
            AccountRoleInfo roleInfo = intent.getParcelableExtra("roleInfo");
            view.onAccountSelected(appInfo, roleInfo);
        }
    }

    public interface View {
        void showLoading();

        void showError();

        void hideLoading();

        void showPoints(int points);

        void showSubmitLoading();

        void onSubmitResult(String msg);

        void onGoodsLoaded(GoodsInfo item, String msg);

        void onAccountSelected(AppInfo appInfo, AccountRoleInfo roleInfo);
    }
}
