/*
 * Holds a view of any type through the base presenter and adds no requests or state of its own.
 */
package presenter;

import mvp.BasePresenter;

/**
 * 夺宝开奖规则页的 Presenter：规则图片由详情页在详情加载后传给页面，这里没有自己的请求，页面也不创建它
 */
public class TreasureLotteryRulePresenter extends BasePresenter<Object> {

    public TreasureLotteryRulePresenter(Object view) {
        super(view);
    }
}
