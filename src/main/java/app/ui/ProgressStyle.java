package app.ui;

/**
 * 加载进度风格
 */
public enum ProgressStyle {
    /**
     * 未知的进度
     */
    SPIN_INDETERMINATE,
    /**
     * 加载进度环
     */
    PIE_DETERMINATE,
    /**
     * Annular确定
     */
    ANNULAR_DETERMINATE,
    /**
     * 进度条
     */
    BAR_DETERMINATE
}
