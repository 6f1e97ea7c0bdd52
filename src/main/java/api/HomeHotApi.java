/*
 * Builds the home hot screen from two batched requests. Each batch is a MultiRequestBuilder that
 * bundles several commands into one ApiResponse, and each part is read back by command id through
 * getDataById. The commands in each batch depend on the cached new-install flag and on the channel
 * checks (variant package, main channel). The loaders re-read the same flags when unpacking, so
 * the ids requested and the ids read must stay matched. Each loader runs on AsyncLoader and posts
 * a result object, an error message, or a no-response event.
 */
package api;

import com.brivivia.android.common.entity.AllRankAppInfo;
import com.brivivia.android.common.entity.AmwayInfo;
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.common.entity.ClassAppListInfo;
import com.brivivia.android.data.bean.HomeHotPartOneResp;
import com.brivivia.android.data.bean.HomeHotPartTwoResp;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.action.ChannelChecker;
import app.action.NewInstallHelper;
import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.MultiRequestBuilder;
import com.google.gson.reflect.TypeToken;

public class HomeHotApi {
    /**
     * Set once when the class loads: variant packages use 10233 for the class-app list and others
     * use 10216. The request and getDataById both read this value, which keeps them consistent.
     */
    public static final int classAppListId = ChannelChecker.isVariantPackage() ? 10233 : 10216;

    public static ApiResponse buildHomeHotPartOneRequest() {
        // 新装用户
        if (NewInstallHelper.isNewInstallUserCached()) {
            MultiRequestBuilder multiRequestBuilder = new MultiRequestBuilder();
            multiRequestBuilder.addRequest(10231, HomeHotPartOneResp.HomeCommonModInfo.class)
                    .addParam(10231, "modid", 100);
            return multiRequestBuilder.build();
        }
        MultiRequestBuilder multiRequestBuilder = new MultiRequestBuilder().addRequest(10209, HomeHotPartOneResp.HomeModuleWeekHotInfo.class);

        // 非变体包且非主渠道时追加以下请求
        if (!ChannelChecker.isVariantPackage() && !ChannelChecker.isMainChannel()) {
            // Only channels that are neither a variant package nor the main channel add the banner
            // list (10213) and the first page of ten new apps (10102).
            multiRequestBuilder.addRequest(10213, new TypeToken<List<HomeHotPartOneResp.HomeBannerListInfo>>() {
            }.getType())
                    .addRequest(10102, HomeHotPartOneResp.HomeModuleNewAppInfo.class).addParam(10102, "page", 1)
                    .addParam(10102, "lastid", 0).addParam(10102, "pagesize", 10);
        }
        return multiRequestBuilder.build();
    }

    public static ApiResponse buildHomeHotPartTwoRequest() {
        // 新装用户
        if (NewInstallHelper.isNewInstallUserCached()) {
            // New-install users have no part two; the null return makes loadHomeHotPartTwo post
            // its no-response event.
            return null;
        }
        MultiRequestBuilder multiRequestBuilder = new MultiRequestBuilder();
        multiRequestBuilder.addRequest(10219, HomeHotPartTwoResp.HomeCommonAppListInfo.class)
                .addRequest(10218, HomeHotPartTwoResp.HomeCommonAppListInfo.class)
                .addRequest(10221, HomeHotPartTwoResp.HomeTopicAppInfo.class);

        // 主渠道只请求以上接口
        if (ChannelChecker.isMainChannel()) {
            // The main channel stops after 10219, 10218 and 10221.
            return multiRequestBuilder.build();
        }
        // Other channels add 10220, 10212, 10210 (first page of ten banners), 10207 and the
        // class-app list id.
        multiRequestBuilder.addRequest(10220, HomeHotPartTwoResp.HomeCommonAppListInfo.class)
                .addRequest(10212, new TypeToken<List<AmwayInfo>>() {
                }.getType()).addRequest(10210, new TypeToken<ArrayList<BannerInfo>>() {
                }.getType()).addParam(10210, "page", 1).addParam(10210, "pagesize", 10).addRequest(10207, new TypeToken<ArrayList<AppInfo>>() {
                }.getType())
                .addRequest(classAppListId, new TypeToken<ArrayList<ClassAppListInfo>>() {
                }.getType());

        // 非变体包时追加以下请求
        if (!ChannelChecker.isVariantPackage()) {
            // Non-variant packages also add rank, new-server, goods, H5 and class commands. They
            // request 10213 here too, so the banner list is fetched in both parts: part one uses
            // item 0 and part two uses item 1.
            multiRequestBuilder.addRequest(10115, AllRankAppInfo.class).addParam(10115, "rankclass", 5)
                    .addParam(10115, "page", 1).addParam(10115, "lastid", 0).addParam(10115, "pagesize", 10)
                    .addRequest(10110, HomeHotPartTwoResp.HomeNewServerAppInfo.class).addParam(10110, "timetype", 3)
                    .addParam(10110, "page", 1).addParam(10110, "lastid", 0).addParam(10110, "pagesize", 10)
                    .addRequest(12101, HomeHotPartTwoResp.HomeGoodsInfo.class).addParam(12101, "from", "home")
                    .addParam(12101, "state", 1).addParam(12101, "sorttype", 0)
                    .addRequest(10206, HomeHotPartTwoResp.HomeH5GoodAppInfo.class).addParam(10206, "page", 1)
                    .addParam(10206, "lastid", 0).addParam(10206, "pagesize", 10).addRequest(10213, new TypeToken<List<HomeHotPartOneResp.HomeBannerListInfo>>() {
                    }.getType()).addRequest(10222, HomeHotPartTwoResp.HomeClassInfo.class);
        }
        return multiRequestBuilder.build();
    }

    public static ApiResponse homeHotPartOneRequest() {
        return buildHomeHotPartOneRequest();
    }

    public static ApiResponse homeHotPartTwoRequest() {
        return buildHomeHotPartTwoRequest();
    }

    public static int getClassAppListId() {
        return classAppListId;
    }

    public static void loadHomeHotPartOne() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = homeHotPartOneRequest();
                if (resp == null) {
                    BusSender.postNoResponse("BUS_HOME_HOT_GAME_PART_ONE");
                    return;
                }
                if (resp.isSuccess()) {
                    // 构造数据
                    HomeHotPartOneResp result = new HomeHotPartOneResp();
                    // 新装用户
                    if (NewInstallHelper.isNewInstallUserCached()) {
                        result.setCommonMod((HomeHotPartOneResp.HomeCommonModInfo) resp.getDataById(10231));
                        BusSender.postSuccessWithData("BUS_HOME_HOT_GAME_PART_ONE", result);
                        return;
                    }

                    result.setModuleWeekHot((HomeHotPartOneResp.HomeModuleWeekHotInfo) resp.getDataById(10209));
                    List<HomeHotPartOneResp.HomeBannerListInfo> bannerItems = (List<HomeHotPartOneResp.HomeBannerListInfo>) resp.getDataById(10213);
                    // Only the first banner goes into part one; part two takes the second from its
                    // own copy of the list.
                    if (bannerItems != null && bannerItems.size() > 0) {
                        result.setBannerItem(bannerItems.get(0));
                    }
                    result.setModuleNewApp((HomeHotPartOneResp.HomeModuleNewAppInfo) resp.getDataById(10102));
                    // 响应返回
                    BusSender.postSuccessWithData("BUS_HOME_HOT_GAME_PART_ONE", result);
                } else {
                    BusSender.postError("BUS_HOME_HOT_GAME_PART_ONE", resp.getMessage());
                }
            }
        });
    }

    public static void loadHomeHotPartTwo() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = homeHotPartTwoRequest();
                if (resp == null) {
                    BusSender.postNoResponse("BUS_HOME_HOT_GAME_PART_TWO");
                    return;
                }
                if (resp.isSuccess()) {
                    // 构造返回数据
                    HomeHotPartTwoResp result = new HomeHotPartTwoResp();
                    // Every id is read on every channel. On the main channel only 10219, 10218 and
                    // 10221 were requested, so the other fields get whatever getDataById gives for
                    // an id that was not in the batch.
                    result.setCommonAppListOne((HomeHotPartTwoResp.HomeCommonAppListInfo) resp.getDataById(10219));
                    result.setAllRankApp((AllRankAppInfo) resp.getDataById(10115));
                    result.setCommonAppListThree((HomeHotPartTwoResp.HomeCommonAppListInfo) resp.getDataById(10220));
                    result.setNewServerApp((HomeHotPartTwoResp.HomeNewServerAppInfo) resp.getDataById(10110));
                    result.setAmwayList((List<AmwayInfo>) resp.getDataById(10212));
                    result.setGoodsInfo((HomeHotPartTwoResp.HomeGoodsInfo) resp.getDataById(12101));
                    result.setCommonAppListTwo((HomeHotPartTwoResp.HomeCommonAppListInfo) resp.getDataById(10218));
                    result.setBannerList((List<BannerInfo>) resp.getDataById(10210));
                    result.setH5GoodApp((HomeHotPartTwoResp.HomeH5GoodAppInfo) resp.getDataById(10206));
                    result.setAppList((List<AppInfo>) resp.getDataById(10207));
                    List<HomeHotPartOneResp.HomeBannerListInfo> bannerItems = (List<HomeHotPartOneResp.HomeBannerListInfo>) resp.getDataById(10213);
                    // The size must exceed 1 because index 1 is read; a list with one banner
                    // leaves bannerItemTwo unset.
                    if (bannerItems != null && bannerItems.size() > 1) {
                        result.setBannerItemTwo(bannerItems.get(1));
                    }
                    result.setTopicApp((HomeHotPartTwoResp.HomeTopicAppInfo) resp.getDataById(10221));
                    List<ClassAppListInfo> classAppListInfo = (List<ClassAppListInfo>) resp.getDataById(getClassAppListId());
                    // 变体包时过滤掉没有应用的分类
                    if (ChannelChecker.isVariantPackage()) {
                        // Keeps only classes with a non-empty app list. For example, three classes
                        // whose app lists have sizes 2, 0 and null leave just the first. A null or
                        // empty input yields an empty list rather than null.
                        ArrayList<ClassAppListInfo> appList = new ArrayList<>();
                        if (classAppListInfo != null && classAppListInfo.size() > 0) {
                            for (int i = 0; i < classAppListInfo.size(); i++) {
                                ClassAppListInfo listInfo = classAppListInfo.get(i);
                                if (listInfo != null && listInfo.getAppList() != null && listInfo.getAppList().size() > 0) {
                                    appList.add(listInfo);
                                }
                            }
                        }
                        result.setClassAppList(appList);
                    } else {
                        // Non-variant packages pass the list through unfiltered, as getDataById
                        // returned it.
                        result.setClassAppList(classAppListInfo);
                    }
                    result.setClassInfo((HomeHotPartTwoResp.HomeClassInfo) resp.getDataById(10222));
                    // 响应返回
                    BusSender.postSuccessWithData("BUS_HOME_HOT_GAME_PART_TWO", result);
                } else {
                    BusSender.postError("BUS_HOME_HOT_GAME_PART_TWO", resp.getMessage());
                }
            }
        });
    }
}
