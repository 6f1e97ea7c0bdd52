/*
 * Paged list presenter for promotional activities. It only supplies the command number and the
 * item class to the base list presenter, which does the rest.
 */
package presenter;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

/**
 * 优惠活动列表：分页取活动（BannerInfo）。
 */
public class ActivityListPresenter extends BaseListPresenter<ActivityListPresenter.Listener, BannerInfo> {

    public static final int CMD_ACTIVITY_LIST = 10913;

    public ActivityListPresenter(Listener view) {
        super(view);
    }

    @Override
    public int getDataType() {
        return CMD_ACTIVITY_LIST;
    }

    @Override
    public Class getItemClass() {
        return BannerInfo.class;
    }

    public interface Listener extends BaseListPresenter.BaseListView<BannerInfo> {
    }
}
