/*
 * Fills one welfare center slot with its image, title and description, or hides the whole slot
 * when there is no item.
 */
package binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.welfare.model.WelfareCenterItem;
import com.bumptech.glide.Glide;

/**
 * 把福利中心的一项填到一组视图上：图片、标题、说明
 */
public class WelfareItemBinder {

    public static void bind(WelfareCenterItem item, View layout, ImageView imageView, TextView nameView, TextView descView) {
        if (item == null) {
            // Only the container is hidden; the inner views keep their old contents.
            layout.setVisibility(View.GONE);
            return;
        }
        // Set back to visible because an earlier null item may have hidden the slot.
        layout.setVisibility(View.VISIBLE);
        // Glide.with(imageView) ties the load to the view, and the default icon shows until the
        // image arrives.
        Glide.with(imageView).load(item.getImageUrl()).placeholder(R.drawable.app_img_default_icon).into(imageView);
        nameView.setText(item.getTitle());
        descView.setText(item.getDesc());
    }
}
