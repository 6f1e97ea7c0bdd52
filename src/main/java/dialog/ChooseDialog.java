/*
 * Two-button dialog mapping cancel to index 0 and confirm to index 1; the base class dismisses
 * first, then passes the index to the listener.
 */
package dialog;

import android.app.Activity;
import android.view.View;


/**
 * 游戏有两个版本时选择更新哪一个：0 为当前版本，1 为另一个版本
 */
public class ChooseDialog extends BaseDialog {

    public interface OnChooseListener {
        void onChoose(int index);
    }

    public ChooseDialog(Activity activity, final OnChooseListener listener) {
        super(activity);
        setTitleText("选择版本");
        setContentText("该游戏有两个版本，请选择要更新的版本");
        setCancelButton("当前版本", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still lets both buttons close the dialog.
                if (listener != null) {
                    listener.onChoose(0);
                }
            }
        });
        setConfirmButton("另一版本", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(1);
                }
            }
        });
    }
}
