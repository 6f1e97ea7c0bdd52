/*
 * List adapter for a sort popup that renders each string as a padded, vertically centered
 * TextView. The row at index selected gets the theme color and every other row the title color.
 * setSelected only stores the index, so the list must be redrawn before the new color appears.
 */
package menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivivia.android.R;

import java.util.List;

/**
 * 排序弹出菜单的选项，选中项用主题色
 */
public class SortMenuAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> items;
    public int selected = 0;

    public SortMenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelected(int position) {
        this.selected = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp converted to pixels with the screen density and truncated, e.g. a density of 2.75
        // gives 33px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(getItem(position));
        // Recolors every row on every getView call, so a reused view never keeps the color of the
        // row it showed before.
        textView.setTextColor(context.getResources().getColor(position == selected ? R.color.ppx_theme : R.color.ppx_text_title));
        return textView;
    }
}
