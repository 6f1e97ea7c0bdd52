/*
 * Looks up a required view by id through ButterKnife's Utils; who names the target for the error
 * raised when the view is missing.
 */
package app.binder;

import android.view.View;

import butterknife.internal.Utils;

/**
 * 手写的视图绑定类查找视图所用，同 ButterKnife 的 Utils
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
