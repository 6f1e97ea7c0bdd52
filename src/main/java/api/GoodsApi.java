/*
 * Builds the market's requests and posts their results on the event bus, each async method running
 * its request on an AsyncLoader task. The list methods batch several commands into one
 * MultiRequestBuilder call. They add the class list on the first page only, and the sale list also
 * adds the market info there. saveMarketInfo then copies that market info into static fields that
 * other screens read later. The methods ending in Request run on the caller's thread and return
 * the ApiResponse, and modifyRoleName and cancelPayOrder wrap two of them on a background task.
 */
package api;

import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.common.entity.PriceRangeInfo;
import com.brivivia.sdk.common.entity.AccountRoleInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import util.PasswordUtils;
import entity.FleaRoleInfo;
import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.MultiRequestBuilder;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 交易市场的接口：在售角色列表（交易市场、1折淘号/超值捡漏）、卖号时选小号、购买角色的信息与改名。
 * 列表结果以调用方给的 tag 发到总线（第一个参数是 ApiResponse，第二个是附带的数据），
 * 其他结果以固定的 BUS_ 标签发出。1折淘号的横幅、规则和购买须知随列表一起取回，存在静态字段里。
 */
public class GoodsApi {

    /**
     * Command numbers sent with each request; in a batched response each result is looked up by
     * the same number through getDataById.
     */
    public static final int CMD_GOODS_LIST = 92101;
    public static final int CMD_SALE_GOODS_LIST = 92102;
    public static final int CMD_MARKET_INFO = 92103;
    public static final int CMD_ACCOUNT_ROLES = 92104;
    public static final int CMD_BUY_ROLE_INFO = 92105;
    public static final int CMD_MODIFY_ROLE_NAME = 92106;
    public static final int CMD_GOODS_DETAIL = 92107;
    public static final int CMD_CANCEL_GOODS = 92108;
    public static final int CMD_DELETE_GOODS = 92109;
    public static final int CMD_CANCEL_PAY = 92110;
    public static final int CMD_TRADE_HISTORY = 92111;
    public static final int CMD_SALE_POINTS = 92112;
    public static final int CMD_SUBMIT_SALE_ROLE = 92113;
    public static final int CMD_SALE_SMS_CODE = 92114;

    /**
     * 游戏分类列表（与 GemCenterApi 同一个命令）
     */
    public static final int CMD_CLASS_LIST = 10214;

    /**
     * 游戏详情（与 AppDetailApi 同一个命令）
     */
    public static final int CMD_APP_DETAIL = 10701;

    /**
     * 改名类型，与购买时的业务类型一致：1折淘号普通模式 11，特殊模式 14
     */
    public static int normalModifyType = 11;
    public static int specialModifyType = 14;

    // 1折淘号横幅与规则
    public static String bannerUrl;
    public static String fleaRuleTips;
    // 超值捡漏的规则与横幅
    public static String ruleContent;
    public static String firstReleaseRuleContent;
    public static String marketBannerUrl;
    public static String allMarketBannerUrl;
    // 购买须知
    public static String buyNotice;
    public static String specialBuyNotice;
    // 筛选用的价格区间
    public static List<PriceRangeInfo> priceRanges;

    /**
     * 1折淘号的横幅、规则、购买须知和价格区间
     */
    public static class MarketInfo {
        /**
         * Gson fills these fields from the lowercase keys, and saveMarketInfo copies each one into
         * the static field of the same name.
         */
        @SerializedName("bannerurl")
        public String bannerUrl;
        @SerializedName("flearuletips")
        public String fleaRuleTips;
        @SerializedName("rulecontent")
        public String ruleContent;
        @SerializedName("firstreleaserulecontent")
        public String firstReleaseRuleContent;
        @SerializedName("marketbannerurl")
        public String marketBannerUrl;
        @SerializedName("allmarketbannerurl")
        public String allMarketBannerUrl;
        @SerializedName("buynotice")
        public String buyNotice;
        @SerializedName("specialbuynotice")
        public String specialBuyNotice;
        @SerializedName("priceranges")
        public List<PriceRangeInfo> priceRanges;
    }

    /**
     * Copies a MarketInfo into the static fields; any other object, including a missing result,
     * returns without touching them. Every string field is overwritten, even with null, but
     * priceRanges is replaced only by a non-empty list, so an empty or absent list keeps the
     * previous ranges for filtering.
     */
    public static void saveMarketInfo(Object data) {
        if (!(data instanceof MarketInfo)) {
            return;
        }
        MarketInfo info = (MarketInfo) data;
        bannerUrl = info.bannerUrl;
        fleaRuleTips = info.fleaRuleTips;
        ruleContent = info.ruleContent;
        firstReleaseRuleContent = info.firstReleaseRuleContent;
        marketBannerUrl = info.marketBannerUrl;
        allMarketBannerUrl = info.allMarketBannerUrl;
        buyNotice = info.buyNotice;
        specialBuyNotice = info.specialBuyNotice;
        if (info.priceRanges != null && !info.priceRanges.isEmpty()) {
            priceRanges = info.priceRanges;
        }
    }

    /**
     * 交易市场列表。第一页同时取分类列表，第二个参数是按命令号的数据表，分类在 10214 下
     */
    public static void requestGoodsList(final String tag, final String keyword, final String sortKey, final int minValue,
                                        final int maxValue, final int sortType, final int defaultSortType,
                                        final int page, final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // All parameters are keyed by CMD_GOODS_LIST so they travel with the list request
                // and not with the class list added below; null strings are sent as empty strings.
                MultiRequestBuilder builder = new MultiRequestBuilder()
                        .addRequest(CMD_GOODS_LIST, PageData.ofType(GoodsInfo.class))
                        .addParam(CMD_GOODS_LIST, "keyword", keyword == null ? "" : keyword)
                        .addParam(CMD_GOODS_LIST, "sortkey", sortKey == null ? "" : sortKey)
                        .addParam(CMD_GOODS_LIST, "minprice", minValue)
                        .addParam(CMD_GOODS_LIST, "maxprice", maxValue)
                        .addParam(CMD_GOODS_LIST, "sorttype", sortType)
                        .addParam(CMD_GOODS_LIST, "defaultsort", defaultSortType)
                        .addParam(CMD_GOODS_LIST, "page", page)
                        .addParam(CMD_GOODS_LIST, "lastid", lastId == null ? "" : lastId)
                        .addParam(CMD_GOODS_LIST, "pagesize", pageSize);
                // Page 0 or 1 counts as the first page and adds the class list; later pages skip
                // it.
                if (page <= 1) {
                    builder.addRequest(CMD_CLASS_LIST, new TypeToken<List<ClassInfo>>() {
                    }.getType());
                }
                ApiResponse response = builder.build();
                // The second argument is the whole per-command data map, so listeners find the
                // goods page under 92101, and only maps from a first-page load can also carry the
                // class list.
                BusSender.post(tag, response, response.dataById);
            }
        });
    }

    /**
     * 1折淘号（超值捡漏）列表，tabId 0 首发优质号、1 1折淘号。第一页同时取分类列表（第二个参数）
     * 和横幅、规则、须知
     */
    public static void requestSaleGoodsList(final String tag, final String keyword, final String classId, final int minMoney,
                                            final int maxMoney, final int page, final String lastId, final int pageSize,
                                            final int tabId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Here "type" carries tabId, and keyword and classId filter the list; unlike
                // requestGoodsList there are no sort parameters.
                MultiRequestBuilder builder = new MultiRequestBuilder()
                        .addRequest(CMD_SALE_GOODS_LIST, PageData.ofType(GoodsInfo.class))
                        .addParam(CMD_SALE_GOODS_LIST, "keyword", keyword == null ? "" : keyword)
                        .addParam(CMD_SALE_GOODS_LIST, "classid", classId == null ? "" : classId)
                        .addParam(CMD_SALE_GOODS_LIST, "minprice", minMoney)
                        .addParam(CMD_SALE_GOODS_LIST, "maxprice", maxMoney)
                        .addParam(CMD_SALE_GOODS_LIST, "type", tabId)
                        .addParam(CMD_SALE_GOODS_LIST, "page", page)
                        .addParam(CMD_SALE_GOODS_LIST, "lastid", lastId == null ? "" : lastId)
                        .addParam(CMD_SALE_GOODS_LIST, "pagesize", pageSize);
                if (page <= 1) {
                    builder.addRequest(CMD_CLASS_LIST, new TypeToken<List<ClassInfo>>() {
                    }.getType());
                    // Market info is requested in the same batch, so banner, rules and notices
                    // arrive with the first page.
                    builder.addRequest(CMD_MARKET_INFO, MarketInfo.class);
                }
                ApiResponse response = builder.build();
                // Saved before posting, so listeners that read the static fields on receipt
                // already see the new values; on later pages there is no MarketInfo and the fields
                // stay as they were.
                saveMarketInfo(response.getDataById(CMD_MARKET_INFO));
                Object classList = response.getDataById(CMD_CLASS_LIST);
                // The class list goes out as a new ArrayList copy; the second argument is null
                // whenever the result is not a List, as on pages after the first.
                BusSender.post(tag, response, classList instanceof List ? new ArrayList<>((List<?>) classList) : null);
            }
        });
    }

    /**
     * 卖号时某个游戏下的小号，第二个参数是这个游戏的信息
     */
    public static void requestAccountRoles(final String tag, final int type, final String appId, final int page,
                                           final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Two commands in one batch: the page of roles for appId and the game's AppInfo,
                // with appId sent as empty in both when null.
                MultiRequestBuilder builder = new MultiRequestBuilder()
                        .addRequest(CMD_ACCOUNT_ROLES, PageData.ofType(AccountRoleInfo.class))
                        .addParam(CMD_ACCOUNT_ROLES, "appid", appId == null ? "" : appId)
                        .addParam(CMD_ACCOUNT_ROLES, "type", type)
                        .addParam(CMD_ACCOUNT_ROLES, "page", page)
                        .addParam(CMD_ACCOUNT_ROLES, "lastid", lastId == null ? "" : lastId)
                        .addParam(CMD_ACCOUNT_ROLES, "pagesize", pageSize)
                        .addRequest(CMD_APP_DETAIL, AppInfo.class)
                        .addParam(CMD_APP_DETAIL, "appid", appId == null ? "" : appId);
                ApiResponse response = builder.build();
                BusSender.post(tag, response, response.getDataById(CMD_APP_DETAIL));
            }
        });
    }

    /**
     * 购买 1 折角色页的数据，连同购买须知，结果发到 BUS_GET_BUY_FLEA_ROLE_INFO
     */
    public static void loadBuyRole(final String goodsId, final int type) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Role info and market info travel in one batch; the market info is saved to the
                // static fields before the response is posted, so the buy page sees current
                // notices.
                ApiResponse response = new MultiRequestBuilder()
                        .addRequest(CMD_BUY_ROLE_INFO, FleaRoleInfo.class)
                        .addParam(CMD_BUY_ROLE_INFO, "goodsid", goodsId)
                        .addParam(CMD_BUY_ROLE_INFO, "type", type)
                        .addRequest(CMD_MARKET_INFO, MarketInfo.class)
                        .build();
                saveMarketInfo(response.getDataById(CMD_MARKET_INFO));
                BusSender.postResponse(response, "BUS_GET_BUY_FLEA_ROLE_INFO");
            }
        });
    }

    /**
     * 购买页的数据（商品、支付说明、提示），type 为购买的业务类型，在当前线程执行
     */
    public static ApiResponse buyRoleInfoRequest(String goodsId, int type) {
        // Builds and runs the request on the caller's thread, without the market info that
        // loadBuyRole adds.
        return new RequestBuilder(CMD_BUY_ROLE_INFO, FleaRoleInfo.class).add("goodsid", goodsId).add("type", type).build();
    }

    /**
     * 给买到的角色改名，结果发到 BUS_MODIFY_ROLE_NAME
     */
    public static void modifyRoleName(final int type, final String goodsId, final String roleName) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = modifyRoleNameRequest(type, goodsId, roleName);
                BusSender.postResponse(response, "BUS_MODIFY_ROLE_NAME");
            }
        });
    }

    /**
     * The synchronous form that modifyRoleName wraps; code already on a background thread can call
     * it directly and read the response itself.
     */
    public static ApiResponse modifyRoleNameRequest(int type, String goodsId, String roleName) {
        return new RequestBuilder(CMD_MODIFY_ROLE_NAME)
                .add("type", type)
                .add("goodsid", goodsId)
                .add("rolename", roleName)
                .build();
    }

    /**
     * 商品详情，在当前线程执行
     */
    public static ApiResponse goodsDetailRequest(String goodsId) {
        // 二级密码用当前会话密钥加密下发
        PasswordUtils.updateKey();
        // Runs after the key update above, so the detail is requested with the new session key in
        // place.
        return new RequestBuilder(CMD_GOODS_DETAIL, GoodsInfo.class).add("goodsid", goodsId).build();
    }

    /**
     * 撤销出售
     */
    public static ApiResponse cancelGoodsRequest(String goodsId) {
        return new RequestBuilder(CMD_CANCEL_GOODS).add("goodsid", goodsId).build();
    }

    /**
     * 删除交易记录
     */
    public static ApiResponse deleteGoodsRequest(String goodsId) {
        return new RequestBuilder(CMD_DELETE_GOODS).add("goodsid", goodsId).build();
    }

    /**
     * 用户取消了支付，通知服务端关闭这笔订单、释放商品
     */
    public static ApiResponse cancelPayRequest(String orderId, String goodsId) {
        // A null orderId goes out as an empty string, while goodsId is sent as given.
        return new RequestBuilder(CMD_CANCEL_PAY).add("orderid", orderId == null ? "" : orderId)
                .add("goodsid", goodsId).build();
    }

    /**
     * Runs cancelPayRequest on a background task and posts nothing to the bus.
     */
    public static void cancelPayOrder(final String orderId, final String goodsId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                cancelPayRequest(orderId, goodsId);
            }
        });
    }
}
