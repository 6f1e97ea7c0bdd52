/*
 * Gson model for the preference page's two groups of multi-select labels. Each Label keeps its
 * selection as the server's integer flag and exposes it as a boolean.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏偏好页的标签数据：两组可多选的标签。类名是 GamePreferenceActivity 导入的名字，
 * 与日志无关（日志是 logging.Logger）。
 */
public class Logger {

    // 游戏类型标签
    @SerializedName("label1list")
    private List<Label> label1List;

    // 游戏玩法标签
    @SerializedName("label2list")
    private List<Label> label2List;

    /**
     * Null when the label1list key is absent from the JSON; getLabel2List behaves the same for
     * label2list.
     */
    public List<Label> getLabel1List() {
        return label1List;
    }

    public List<Label> getLabel2List() {
        return label2List;
    }

    /**
     * 一个偏好标签
     */
    public static class Label {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        // 1 已选中
        @SerializedName("selected")
        private int selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            // Only the value 1 counts as selected; 0 or any other number reads as unselected.
            return selected == 1;
        }

        public void setSelected(boolean selected) {
            // Writes back 1 or 0, so the flag stays in the integer form the server sends.
            this.selected = selected ? 1 : 0;
        }
    }
}
