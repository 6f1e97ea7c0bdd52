/*
 * Dialog that lists games as icon-and-name rows inside a scroll view and opens a game's detail
 * page when its row is tapped. The constructor sets the title, the single close button and the
 * size ratio. onCreate then swaps the base dialog's message area for the generated list.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import app.action.AppNavigator;
import dialog.BaseDialog;

/**
 * 省钱卡可用的游戏列表，点一个游戏进入游戏详情
 */
public class GameListDialog extends BaseDialog {

    /**
     * Read once in onCreate to build the rows. It must not be null, because the loop iterates it
     * directly.
     */
    public final List<AppInfo> games;

    public GameListDialog(Context context, List<AppInfo> games) {
        super(context);
        this.games = games;
        setTitleText("可用游戏");
        setSingleButtonText("关闭");
        // Fixes the dialog at 85% by 60% of the screen size; a long list scrolls inside it instead
        // of growing the dialog.
        setSizeRatio(0.85, 0.6);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = findViewById(R.id.layout_dialog_message);
        // Removes the base layout's message content so only the game list occupies that area.
        container.removeAllViews();
        // Sizes below are written in dp and multiplied by this density. At density 2.0, the 8 dp
        // row padding becomes 16 px and the 40 dp icon becomes 80 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        for (final AppInfo app : games) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            ImageView icon = new ImageView(getContext());
            Glide.with(getContext()).load(app.getIcon()).placeholder(R.drawable.app_img_default_icon).into(icon);
            row.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            TextView name = new TextView(getContext());
            name.setText(app.getAppName());
            name.setTextColor(getContext().getResources().getColor(R.color.ppx_text_title));
            name.setPadding((int) (10 * density), 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before navigating, so it is not left open over the
                    // detail page.
                    dismiss();
                    AppNavigator.openGameDetailSimple(app.getAppId(), app.getAppName());
                }
            });
            list.addView(row);
        }
        // The scroll view fills the message container, so rows beyond the visible height are
        // reached by scrolling.
        container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
