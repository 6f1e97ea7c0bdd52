/*
 * Shows a bottom sheet with share text whose share button copies that text and opens the app
 * picked by shareType. showShareDialog builds the text from the app name and the ShareInfo
 * content, copies it at once, then constructs and shows the dialog. The constructor sizes the
 * window and calls setupViews, which binds the close and share buttons to onCloseClick and
 * onShareClick.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppDialogCopyShareBinding;
import com.brivivia.sdk.common.entity.ShareInfo;

import app.AppContextProvider;
import app.device.ActivityUtils;

public class CopyShareDialog
        extends Dialog {

    public Activity activity;
    public AppDialogCopyShareBinding binding;
    public ShareInfo shareInfo;
    public int shareType;
    public String shareText;

    /**
     * The window takes the full display width reported by the activity, wraps its content height
     * and sits at the bottom of the screen; a touch outside cancels it.
     */
    public CopyShareDialog(@NonNull Activity activity, ShareInfo info, int shareType, String shareText) {
        super(activity, R.style.SuperCardPayDialogLoading);
        this.activity = activity;
        this.shareInfo = info;
        this.shareType = shareType;
        this.shareText = shareText;
        setCanceledOnTouchOutside(true);
        binding = AppDialogCopyShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window win = getWindow();
        win.setWindowAnimations(R.style.SuperCardPayDialogLoading);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        setupViews();
    }

    /**
     * The defaults are the QQ background and the paste-to-WeChat text. Types 1 and 2 change only
     * the background, 3 and 4 and 5 change only the text, and any other type keeps both defaults.
     */
    public final void setupViews() {
        binding.btnClose.setOnClickListener(this::onCloseClick);
        binding.tvContent.setText(shareText);
        String shareButtonText = "去微信粘贴给好友";
        int shareButtonBg = R.drawable.app_bg_btn_qq_share;
        switch (shareType) {
            case 1:
            case 2:
                shareButtonBg = R.drawable.app_bg_btn_wechat_share;
                break;
            case 3:
                shareButtonText = "去新浪微博粘贴给好友";
                break;
            case 4:
            case 5:
                shareButtonText = "去QQ粘贴给好友";
                break;
        }
        binding.btnShare.setBackgroundResource(shareButtonBg);
        binding.btnShare.setText(shareButtonText);
        binding.btnShare.setOnClickListener(this::onShareClick);
    }

    /**
     * Copies the same text again, then opens the app for the type; a type outside 1 to 5 only
     * copies.
     */
    private void onShareClick(View view) {
        ActivityUtils.copyText(shareText);
        switch (shareType) {
            case 1:
            case 2:
                ActivityUtils.openWechat();
                break;
            case 3:
                ActivityUtils.openWeibo(AppContextProvider.getContext(), shareText);
                break;
            case 4:
            case 5:
                ActivityUtils.openQQ(AppContextProvider.getContext(), shareText);
                break;
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * A null shareInfo shows nothing and copies nothing.
     */
    public static void showShareDialog(@NonNull Activity activity, ShareInfo shareInfo, int shareType) {
        if (shareInfo == null) {
            return;
        }
        // For an app name X and content Y, the text is "[X]", then a newline, then Y.
        String shareText = "[" + AppContextProvider.getContext().getResources().getString(com.brivivia.sdk.R.string.app_name
        ) + "]\n" + shareInfo.getContent();
        ActivityUtils.copyText(shareText);
        CopyShareDialog dialog = new CopyShareDialog(activity, shareInfo, shareType, shareText);
        dialog.show();
    }
}
