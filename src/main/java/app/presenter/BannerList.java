/*
 * Configures the base list presenter to page BannerInfo items under data type 17103; the base does
 * all loading from these two returned values.
 */
package app.presenter;

import com.brivivia.android.common.entity.BannerInfo;

import com.brivivia.sdk.common.base.list.BaseListPresenter;

public class BannerList extends BaseListPresenter<BannerList.BannerCallback, BannerInfo> {

    public BannerList(BannerCallback callback) {
        super(callback);
    }

    @Override
    public Class getItemClass() {
        return BannerInfo.class;
    }

    @Override
    public int getDataType() {
        return 17103;
    }

    public interface BannerCallback extends BaseListPresenter.BaseListView<BannerInfo> {
    }
}
