/*
 * Shows the VIP customer-service image from the global config and offers four exits, each of which
 * dismisses the dialog. Tapping the image opens the service session, and the two no-remind links
 * each set their own flag in SettingsStore. The close icon saves nothing. The window has no title
 * and a transparent background, so only the layout's own artwork shows.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.bumptech.glide.Glide;

import app.device.SettingsStore;
import data.AppDataRefresher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * VIP 专属客服的建联弹窗：点图片进入客服会话；可选今天或三天内不再提醒
 */
public class VipContactDialog extends Dialog {

    public VipContactDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_vip_contact);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView imageView = findViewById(R.id.iv_vip_contact);
        // Either the scattered config or its VIP entry can be null. In that case no image is
        // loaded, but the click handlers are still set.
        VipServiceConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                ? SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo() : null;
        if (info != null) {
            // 弹窗前已按同样的缓存方式加载过，这里从缓存取
            Glide.with(getContext()).load(info.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppDataRefresher.openVipService();
            }
        });
        findViewById(R.id.tv_no_remind_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link and the next write different SettingsStore flags; neither flag is read
                // in this dialog.
                SettingsStore.getInstance().setBuildConnectionVipDialogNoRemindToday(true);
                dismiss();
            }
        });
        findViewById(R.id.tv_no_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.getInstance().setBuildConnectionVipNoRemind(true);
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing records no preference.
                dismiss();
            }
        });
    }
}
