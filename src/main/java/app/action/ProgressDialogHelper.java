/*
 * Keeps at most one spinning progress dialog, built on the current activity, in a shared instance.
 * showDialog dismisses the previous dialog before creating a new one that cannot be cancelled, so
 * callers must call dismissDialog to close it.
 */
package app.action;

import lifecycle.ActivityManager;

import com.brivivia.android.ui.widget.progressdialog.ProgressDialog;

public class ProgressDialogHelper {

    public static ProgressDialogHelper instance;

    public ProgressDialog progressDialog;

    public static synchronized ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    public void dismissDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void showDialog(String string) {
        dismissDialog();
        this.progressDialog = ProgressDialog.create(ActivityManager.getInstance().getCurrentActivity())
                .setStyle(ProgressDialog.Style.SPIN_INDETERMINATE).setMessage(string).setCancelable(false);
        this.progressDialog.show();
    }
}
