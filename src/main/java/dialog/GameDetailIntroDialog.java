/*
 * Shows a game's summary as scrollable, start-aligned HTML in a dialog sized 85% by 60% of the
 * screen, with only a confirm button; a missing app or summary gives empty content.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;

import com.brivivia.sdk.common.entity.AppInfo;


/**
 * 游戏简介全文（HTML），内容可滚动
 */
public class GameDetailIntroDialog extends BaseDialog {

    public GameDetailIntroDialog(Activity activity, AppInfo appInfo) {
        super(activity);
        setTitleText("游戏简介");
        setHtmlEnabled(true);
        setContentGravity(Gravity.START);
        setContentScrollable(true);
        setSizeRatio(0.85, 0.6);
        setContentText(appInfo == null || appInfo.getSummary() == null ? "" : appInfo.getSummary());
        setSingleButton(true);
        setSingleButtonText("知道了");
    }
}
