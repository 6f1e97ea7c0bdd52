/*
 * Skips the login agreement dialog when either the review-mode flag or the compliance-mode flag
 * from DensityUtils is set.
 */
package helper;

import app.ui.DensityUtils;

/**
 * 登录页协议勾选的处理方式
 */
public class AgreementStatusUtil {

    /**
     * 审核包、合规包必须由用户自己勾选协议，不弹“同意并登录”的对话框，只提示勾选
     */
    public static boolean skipAgreementDialog() {
        return DensityUtils.isReviewMode() || DensityUtils.isComplianceMode();
    }
}
