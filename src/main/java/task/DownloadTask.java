/*
 * Holds one package download's state: source URL, hash, app ids, target file, byte counts, status
 * and progress, serialized by Gson under the @SerializedName keys. The AppInfo constructor copies
 * the download fields from the app and starts in STATUS_WAITING; the empty constructor leaves
 * every field at its default until filled, as when Gson reads stored JSON. Total size, read size,
 * status and progress are the parts that change later, through their setters.
 */
package task;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 一个游戏安装包的下载任务：地址、文件、进度与状态，以 JSON 存下，重启后还在
 */
public class DownloadTask {

    // 任务状态
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_FAILED = 6;

    /**
     * The key is the task's identity; getTaskTag returns the same string, so list rows and lookups
     * match on it.
     */
    @SerializedName("key")
    private String key;

    @SerializedName("url")
    private String url;

    @SerializedName("filehash")
    private String fileHash;

    @SerializedName("appid")
    private String appId;

    @SerializedName("packagename")
    private String packageName;

    @SerializedName("versioncode")
    private String versionCode;

    @SerializedName("filepath")
    private String filePath;

    /**
     * totalSize starts from the app's size and readSize from 0; both are replaced through their
     * setters as the download proceeds.
     */
    @SerializedName("totalsize")
    private long totalSize;

    @SerializedName("readsize")
    private long readSize;

    @SerializedName("status")
    private int status;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    /**
     * getProgressInfo re-creates this if it has become null, so callers never receive null.
     */
    @SerializedName("progressinfo")
    private ProgressInfo progressInfo = new ProgressInfo();

    /**
     * 速度（KB/s）与累计下载用时（毫秒）
     */
    public static class ProgressInfo {
        @SerializedName("speed")
        private int speed;

        @SerializedName("downloadtime")
        private long downloadTime;

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public long getDownloadTime() {
            return downloadTime;
        }

        public void setDownloadTime(long downloadTime) {
            this.downloadTime = downloadTime;
        }
    }

    public DownloadTask() {
    }

    /**
     * appInfo must be non-null; versionCode is stored as String.valueOf of the app's version code,
     * e.g. 105 becomes "105".
     */
    public DownloadTask(AppInfo appInfo, String key, String filePath) {
        this.appInfo = appInfo;
        this.key = key;
        this.url = appInfo.getDownloadUrl();
        this.fileHash = appInfo.getFileHash();
        this.appId = appInfo.getAppId();
        this.packageName = appInfo.getPackageName();
        this.versionCode = String.valueOf(appInfo.getVersionCode());
        this.totalSize = appInfo.getSize();
        this.filePath = filePath;
        // New tasks start waiting; the other status constants are only reached through setStatus.
        this.status = STATUS_WAITING;
    }

    public String getKey() {
        return key;
    }

    /**
     * 列表行按此标记查找
     */
    public String getTaskTag() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getReadSize() {
        return readSize;
    }

    public void setReadSize(long readSize) {
        this.readSize = readSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public ProgressInfo getProgressInfo() {
        if (progressInfo == null) {
            progressInfo = new ProgressInfo();
        }
        return progressInfo;
    }
}
