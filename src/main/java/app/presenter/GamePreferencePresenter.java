/*
 * Fetches the two label groups and saves the user's choices, each through AsyncLoader, and ignores
 * results once the page is gone. Loading parses the response into the Logger label model and shows
 * either the lists or the view's own error state. Saving reports success to the view, or failure
 * through the base's message display. onEnterFromRegister only sets a local preference flag.
 */
package app.presenter;

import app.action.AppPreferences;
import app.device.ActivityUtils;
import app.model.Logger;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 游戏偏好：取两组偏好标签，保存选中的标签。
 */
public class GamePreferencePresenter extends BasePresenter2<GamePreferencePresenter.GamePreferenceView> {

    public static final int CMD_PREFERENCE_LABELS = 11901;
    public static final int CMD_SAVE_PREFERENCE = 11902;

    public interface GamePreferenceView {
        void showPreferenceList(Logger logger);

        void showLoading();

        void showError();

        void onSaveSuccess();
    }

    public GamePreferencePresenter(GamePreferenceView view) {
        super(view);
    }

    /**
     * 注册后进入时记下偏好页已打开过，设置页不再提示
     */
    public void onEnterFromRegister() {
        AppPreferences.getInstance().setHasOpenedGamePreferenceActivity(true);
    }

    public void loadPreferences() {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Passing Logger.class tells the builder what to parse the data into; the
                // instanceof check below relies on it.
                return new RequestBuilder(CMD_PREFERENCE_LABELS, Logger.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // A success without Logger data, e.g. with null data, also falls through to the
                // error state.
                if (response.isSuccess() && response.getData() instanceof Logger) {
                    view.showPreferenceList((Logger) response.getData());
                } else {
                    // The view's showError takes no message, so the server text is not shown when
                    // loading fails.
                    view.showError();
                }
            }
        });
    }

    /**
     * 保存两组选中的标签，各为选中标签 id 的 JSON 数组
     */
    public void savePreferences(final String label1List, final String label2List) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The two arguments are sent as given, and no loading view is shown while saving.
                return new RequestBuilder(CMD_SAVE_PREFERENCE)
                        .add("label1", label1List)
                        .add("label2", label2List)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.onSaveSuccess();
                } else {
                    // Failure goes through the base's showError with the server message, and the
                    // page stays as it is.
                    showError(response.getMessage());
                }
            }
        });
    }
}
