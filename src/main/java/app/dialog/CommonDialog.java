/*
 * A BaseDialog whose content is the app_dialog_common layout, set in the constructor.
 */
package app.dialog;

import android.content.Context;

import com.brivivia.android.R;

import dialog.BaseDialog;

public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context) {
        super(context);
        setLayout(R.layout.app_dialog_common);
    }

}
