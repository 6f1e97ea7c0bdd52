/*
 * Shows saved accounts under a login input as a popup. setData rebuilds one row per UserInfo from
 * the app_item_account_popup layout, and a tap on a row or on its delete icon goes to the
 * AccountPopupListener with the row's index and entry. The window changes no data itself, so after
 * a deletion the caller redraws the list by calling setData again. The listener is read when a tap
 * happens, so setListener may be called before or after setData.
 */
package widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页输入框下拉的已登录账号列表：点一项选中它，点删除把它从本机列表移除
 */
public class AccountPopupWindow extends PopupWindow {

    /**
     * 列表中显示手机号
     */
    public static final int TYPE_PHONE = 1;

    /**
     * Both callbacks get the index the entry had at the last setData call, together with the entry
     * itself.
     */
    public interface AccountPopupListener {
        void onAccountDeleted(int position, UserInfo info);

        void onAccountSelected(int position, UserInfo info);
    }

    public final Activity activity;
    public final int type;
    public final LinearLayout listLayout;
    public final List<UserInfo> accounts = new ArrayList<>();
    public AccountPopupListener listener;

    /**
     * @param type TYPE_PHONE 显示手机号，其它显示账号名
     */
    public AccountPopupWindow(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundResource(R.color.ppx_view_white);
        setContentView(listLayout);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable together lets a touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setListener(AccountPopupListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserInfo> list) {
        // 调用方可能传入自己持有的列表，先复制
        List<UserInfo> copy = new ArrayList<>(list == null ? new ArrayList<UserInfo>() : list);
        accounts.clear();
        accounts.addAll(copy);
        // Old rows are removed first so repeated calls don't stack rows; a null or empty list
        // leaves the popup empty.
        listLayout.removeAllViews();
        for (int i = 0; i < accounts.size(); i++) {
            final int position = i;
            final UserInfo info = accounts.get(i);
            // Inflating against listLayout without attaching it keeps the row layout's own layout
            // params until addView.
            View item = LayoutInflater.from(activity).inflate(R.layout.app_item_account_popup, listLayout, false);
            TextView tvName = item.findViewById(R.id.tv_account_name);
            ImageView ivDelete = item.findViewById(R.id.iv_account_delete);
            String name = type == TYPE_PHONE ? info.getPhone() : info.getUserName();
            // With TYPE_PHONE and an empty phone, the row falls back to the user name; for other
            // types the fallback is that same user name, so it changes nothing.
            tvName.setText(TextUtils.isEmpty(name) ? info.getUserName() : name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountSelected(position, info);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountDeleted(position, info);
                    }
                }
            });
            listLayout.addView(item);
        }
    }
}
