/*
 * Turns a task's read and total byte counts into a whole percentage from 0 to 100.
 */
package downloadprogress;

import task.DownloadTask;

/**
 * 下载进度换算
 */
public class ProgressUtils {

    /**
     * 已下载的百分比（0-100），总大小未知时为 0
     */
    public static int getPercent(DownloadTask task) {
        if (task == null || task.getTotalSize() <= 0) {
            return 0;
        }
        // Integer division truncates, e.g. 999 of 1000 bytes gives 99; the clamp covers a read
        // size beyond the total.
        long percent = task.getReadSize() * 100 / task.getTotalSize();
        return (int) Math.max(0, Math.min(100, percent));
    }
}
