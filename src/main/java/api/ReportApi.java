/*
 * Submits a report about another platform's discount on a background task. It first uploads the
 * attached images through ImageUploadApi, then sends their URLs with the text fields.
 */
package api;

import java.util.List;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 举报其他平台的折扣。我的举报列表为 10619。
 */
public class ReportApi {

    public static final int CMD_SUBMIT_REPORT = 10620;

    /**
     * 图片先上传换成地址，结果发到 SendReportDL_TARGET_SEND_REPORT
     */
    public static void submitReport(final String name, final String platform, final String url, final String discount,
                                    final String contact, final List<String> images) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                List<String> imageUrls = ImageUploadApi.uploadAll(images);
                // uploadAll returns null only when an image fails; the report is then not sent,
                // and the error goes to the same tag as the normal result. With no images it
                // returns an empty list, and the report goes out with an empty image list.
                if (imageUrls == null) {
                    BusSender.postError("SendReportDL_TARGET_SEND_REPORT", "图片上传失败，请重试");
                    return;
                }
                ApiResponse response = new RequestBuilder(CMD_SUBMIT_REPORT)
                        .add("name", name)
                        .add("platform", platform)
                        .add("url", url)
                        .add("discount", discount)
                        .add("contact", contact)
                        .add("images", imageUrls)
                        .build();
                BusSender.postResponse(response, "SendReportDL_TARGET_SEND_REPORT");
            }
        });
    }
}
