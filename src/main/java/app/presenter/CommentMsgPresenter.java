/*
 * Loads the comment-message list through ListLoader, with each item parsed as CommentMsgInfo, and
 * reloads it whenever an account signs in or out.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.entity.CommentMsgInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import loader.ListLoader;

import java.util.ArrayList;

/**
 *  评论 消息 Presenter
 */
public class CommentMsgPresenter extends BaseListPresenter<BaseListPresenter.BaseListView<CommentMsgInfo>, CommentMsgInfo>{

    public CommentMsgPresenter(BaseListPresenter.BaseListView<CommentMsgInfo> view) {
        super(view);
    }

    @Override
    public void loadData(String task, int page, String anchor) {
        // Task, page and anchor come straight from the base list presenter. The values 10911, 10
        // and false are fixed for this list, and the class argument tells ListLoader to build
        // CommentMsgInfo items.
        ListLoader.load(task, page, anchor, 10911,
                10, CommentMsgInfo.class, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Both login and logout call refresh, so the list is rebuilt for whichever account is now
        // active.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) {
            refresh();
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        // super runs first so the base class keeps its own actions, and the two account actions
        // are added after it.
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }
}
