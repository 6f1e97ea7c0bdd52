/*
 * Loads one user's medal wall. AsyncLoader runs a supplier that builds the request for command
 * 20111 and then hands the response to a callback. The callback shows the server message on
 * failure and always reports the success flag and data to the view.
 */
package mvp;

import com.brivivia.android.ui2.medal.bean.UserMedalWallInfo;

import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 勋章墙：读取某个用户的勋章墙
 */
public class MedalWallPresenter extends BasePresenter<MedalWallPresenter.MedalWallView> {

    /**
     * 勋章墙的命令号
     */
    public static final int CMD_MEDAL_WALL = 20111;

    public interface MedalWallView {
        void onMedalWallLoaded(boolean success, UserMedalWallInfo info);
    }

    public MedalWallPresenter(MedalWallView view) {
        super(view);
    }

    public void loadMedalWall(final String userId) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_MEDAL_WALL, UserMedalWallInfo.class)
                        .add("userid", userId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Returns early when the view field is null, so no error toast and no result are
                // delivered.
                if (view == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    showError(response.getMessage());
                }
                // Reported on both outcomes; on failure the success flag is false and the cast
                // data may be null.
                view.onMedalWallLoaded(response.isSuccess(), (UserMedalWallInfo) response.getData());
            }
        });
    }
}
