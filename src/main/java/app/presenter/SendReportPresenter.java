/*
 * Submits one report at a time. submitReport sets submitting, shows loading and calls
 * ReportApi.submitReport. The reply arrives as the SendReportDL_TARGET_SEND_REPORT bus event,
 * which shows success or the error message and then clears submitting.
 */
package app.presenter;

import java.util.List;

import util.BusEventSender;
import response.ApiResult;
import result.ApiResultParser;
import api.ReportApi;
import base.BasePresenter2;

public class SendReportPresenter extends BasePresenter2<SendReportPresenter.SendReportView> {
    /**
     * While true, further submitReport calls are silently ignored. Only the bus reply clears it,
     * so until a reply arrives no new report is sent.
     */
    public boolean submitting = false;

    public interface SendReportView {
        void showLoading();

        void showReportFailed();

        void showReportSuccess();
    }

    public SendReportPresenter(SendReportView sendReportView) {
        super(sendReportView);
        BusEventSender.register(this, "SendReportDL_TARGET_SEND_REPORT");
    }

    @Override
    public void onBusEvent(String str, Object... objArr) {
        super.onBusEvent(str, objArr);
        if ("SendReportDL_TARGET_SEND_REPORT".equals(str)) {
            ApiResult parse = ApiResultParser.parse(objArr);
            if (parse.isSuccess()) {
                ((SendReportView) this.view).showReportSuccess();
            } else {
                showError(parse.getMessage());
                ((SendReportView) this.view).showReportFailed();
            }
            // Cleared after either outcome, so the user can submit again after a failure.
            this.submitting = false;
        }
    }

    public void submitReport(String str, String str2, String str3, String str4, String str5, List<String> list) {
        if (!this.submitting) {
            this.submitting = true;
            this.view.showLoading();
            ReportApi.submitReport(str, str2, str3, str4, str5, list);
        }
    }
}
