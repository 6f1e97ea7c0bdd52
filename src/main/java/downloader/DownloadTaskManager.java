/*
 * Keeps download tasks in an insertion-ordered map that is loaded lazily and mirrored to
 * SharedPreferences as JSON, and runs each started task on a two-thread pool, so any further tasks
 * wait in the executor queue. start registers a DownloadRunnable in RUNNING and queues it. pause
 * and remove drop that entry and change the status. Before each step the runnable checks, under
 * the class lock, both that it is still the registered runnable and the task status, so a replaced
 * or stopped runnable ends on its own. The runnable resumes from the temp file's length with a
 * Range header, then renames the temp file to the final path. Status changes go out as a broadcast
 * plus a bus event, while progress ticks post only the bus event.
 */
package downloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.framework.base.BaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import broadcast.BroadcastSender;
import log.AppLogger;
import task.DownloadTask;
import util.BusEventSender;
import util.FileUtils;

/**
 * 下载任务的存放与执行：任务存在 SharedPreferences（JSON），HTTP 断点续传（Range），
 * 同时最多两个任务下载，其余排队等待。状态变化发应用内广播，进度发总线事件。
 */
public class DownloadTaskManager {

    private static final String TAG = "DownloadTaskManager";
    private static final String PREFS_NAME = "btgo_download_tasks";

    /**
     * 总线事件：参数为 (DownloadTask, 状态)，进度更新时状态为 3
     */
    public static final String BUS_DOWNLOAD_CHANGED = "BUS_DOWNLOAD_CHANGED";

    /**
     * Sizes the thread pool, so at most two runnables execute at once. RUNNING can hold more
     * entries, because queued runnables are registered too.
     */
    private static final int MAX_RUNNING = 2;
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Minimum milliseconds between progress saves and bus posts, which also sets the window over
     * which speed is measured.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private static final Gson GSON = new Gson();
    /**
     * Fixed pool of MAX_RUNNING threads; extra runnables sit in its queue while their tasks show
     * the waiting status.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(MAX_RUNNING);

    // 按加入顺序
    private static LinkedHashMap<String, DownloadTask> tasks;
    // 每个任务当前有效的下载线程，暂停后再继续时旧线程据此停下
    private static final Map<String, DownloadRunnable> RUNNING = new HashMap<>();

    /**
     * Builds the map on first use under the class lock, and every later call returns the same
     * instance. After a reload the order follows the iteration order of getAll. Entries that fail
     * to parse or have no key are logged and skipped, but they stay in the preferences.
     */
    private static synchronized Map<String, DownloadTask> tasks() {
        if (tasks == null) {
            tasks = new LinkedHashMap<>();
            for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
                try {
                    // String.valueOf lets a non-string stored value reach Gson instead of failing
                    // a cast; a bad JSON string throws and is caught below.
                    DownloadTask task = GSON.fromJson(String.valueOf(entry.getValue()), DownloadTask.class);
                    if (task == null || TextUtils.isEmpty(task.getKey())) {
                        continue;
                    }
                    // 上次退出时未完成的任务改为暂停，已下载的字节以临时文件为准
                    if (task.getStatus() != DownloadTask.STATUS_FINISHED) {
                        task.setStatus(DownloadTask.STATUS_PAUSED);
                        // File.length gives 0 when the temp file is missing, so such a task
                        // resumes from zero.
                        task.setReadSize(new File(tempPath(task)).length());
                    }
                    tasks.put(task.getKey(), task);
                } catch (Exception e) {
                    AppLogger.debug(TAG, "bad task " + entry.getKey() + ": " + e);
                }
            }
        }
        return tasks;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Partial data lives beside the final path with a .tmp suffix; finish renames it into place.
     */
    private static String tempPath(DownloadTask task) {
        return task.getFilePath() + ".tmp";
    }

    /**
     * 按 key（文件 hash）查找，其次按下载地址或文件 hash 匹配
     */
    public static synchronized DownloadTask getTask(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DownloadTask task = tasks().get(key);
        if (task != null) {
            return task;
        }
        for (DownloadTask t : tasks().values()) {
            if (key.equals(t.getUrl()) || key.equals(t.getFileHash())) {
                return t;
            }
        }
        return null;
    }

    /**
     * A copy of the list, but the task objects in it are the same ones the download threads keep
     * updating.
     */
    public static synchronized List<DownloadTask> getTasks() {
        return new ArrayList<>(tasks().values());
    }

    public static boolean isDownloading(String key) {
        DownloadTask task = getTask(key);
        return task != null && (task.getStatus() == DownloadTask.STATUS_CONNECTING
                || task.getStatus() == DownloadTask.STATUS_DOWNLOADING);
    }

    /**
     * FAILED counts as paused, so a failed task is reported as resumable.
     */
    public static boolean isPaused(String key) {
        DownloadTask task = getTask(key);
        return task != null && (task.getStatus() == DownloadTask.STATUS_PAUSED
                || task.getStatus() == DownloadTask.STATUS_FAILED);
    }

    public static boolean isWaiting(String key) {
        DownloadTask task = getTask(key);
        return task != null && task.getStatus() == DownloadTask.STATUS_WAITING;
    }

    /**
     * 加入（或继续）一个任务并排队下载
     */
    public static void start(DownloadTask task) {
        DownloadRunnable runnable;
        synchronized (DownloadTaskManager.class) {
            tasks().put(task.getKey(), task);
            if (RUNNING.containsKey(task.getKey()) && (task.getStatus() == DownloadTask.STATUS_WAITING
                    || task.getStatus() == DownloadTask.STATUS_CONNECTING
                    || task.getStatus() == DownloadTask.STATUS_DOWNLOADING)) {
                save(task);
                return;
            }
            task.setStatus(DownloadTask.STATUS_WAITING);
            save(task);
            runnable = new DownloadRunnable(task);
            // Replacing the map entry makes any older runnable for this key fail its identity
            // check and stop.
            RUNNING.put(task.getKey(), runnable);
        }
        notifyState(task);
        EXECUTOR.execute(runnable);
    }

    /**
     * Missing, finished and already-paused tasks are ignored; waiting, connecting, downloading and
     * failed tasks become paused.
     */
    public static void pause(String key) {
        DownloadTask task = getTask(key);
        if (task == null || task.getStatus() == DownloadTask.STATUS_FINISHED
                || task.getStatus() == DownloadTask.STATUS_PAUSED) {
            return;
        }
        // 下载线程看到暂停状态后自行停下
        synchronized (DownloadTaskManager.class) {
            // A queued runnable then exits at its first check, and a running one exits at its next
            // isActive check.
            RUNNING.remove(task.getKey());
        }
        setStatus(task, DownloadTask.STATUS_PAUSED);
    }

    /**
     * 移除任务，deleteFile 时同时删除安装包与临时文件
     */
    public static void remove(String key, boolean deleteFile) {
        DownloadTask task;
        synchronized (DownloadTaskManager.class) {
            task = getTask(key);
            if (task == null) {
                return;
            }
            tasks().remove(task.getKey());
            RUNNING.remove(task.getKey());
            prefs().edit().remove(task.getKey()).apply();
            // 正在下载的线程看到非下载状态后停下
            task.setStatus(DownloadTask.STATUS_PAUSED);
        }
        if (deleteFile) {
            FileUtils.delete(tempPath(task));
            FileUtils.delete(task.getFilePath());
        }
        task.setReadSize(0);
        notifyState(task);
    }

    /**
     * The status is saved under the lock and announced outside it.
     */
    private static void setStatus(DownloadTask task, int status) {
        synchronized (DownloadTaskManager.class) {
            task.setStatus(status);
            save(task);
        }
        notifyState(task);
    }

    /**
     * Writes only when the map still holds this exact object, so removed or replaced tasks are
     * never written back. apply persists asynchronously.
     */
    public static synchronized void save(DownloadTask task) {
        if (tasks().get(task.getKey()) == task) {
            prefs().edit().putString(task.getKey(), GSON.toJson(task)).apply();
        }
    }

    /**
     * The fileHash extra carries the task key, and the bus event carries the task object with its
     * status.
     */
    public static void notifyState(DownloadTask task) {
        Intent intent = new Intent(Actions.DOWNLOAD_STATE_CHANGED);
        intent.putExtra("fileHash", task.getKey());
        intent.putExtra("state", task.getStatus());
        BroadcastSender.send(intent);
        BusEventSender.post(BUS_DOWNLOAD_CHANGED, task, task.getStatus());
    }

    /**
     * True only while this runnable is the registered one for the key and the task is connecting
     * or downloading; pause, remove and a restart each make it false.
     */
    private static synchronized boolean isActive(DownloadTask task, DownloadRunnable runnable) {
        return RUNNING.get(task.getKey()) == runnable && (task.getStatus() == DownloadTask.STATUS_CONNECTING
                || task.getStatus() == DownloadTask.STATUS_DOWNLOADING);
    }

    /**
     * Returns -1 for a missing or non-numeric header, because Long.parseLong(null) throws and the
     * exception is caught.
     */
    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 下载一个任务：已有的临时文件从其长度处续传，完成后改名为安装包
     */
    private static class DownloadRunnable implements Runnable {
        /**
         * The shared task object; this thread updates its sizes and progress while other threads
         * read them.
         */
        private final DownloadTask task;

        DownloadRunnable(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Only a task that is still registered and still waiting proceeds. Switching it to
            // connecting inside the lock means a pause issued in between is seen here.
            synchronized (DownloadTaskManager.class) {
                // 排队期间被暂停或删除
                if (RUNNING.get(task.getKey()) != this || task.getStatus() != DownloadTask.STATUS_WAITING) {
                    return;
                }
                task.setStatus(DownloadTask.STATUS_CONNECTING);
            }
            // The connecting status is announced but not saved; on reload, unfinished tasks become
            // paused anyway.
            notifyState(task);
            HttpURLConnection connection = null;
            try {
                File temp = new File(tempPath(task));
                File parent = temp.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // The resume offset is the current temp file length, not the saved readSize.
                long start = temp.exists() ? temp.length() : 0;
                connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                // For a 416 on a resume, a temp file of exactly the known total is treated as
                // complete. For example, 1000 bytes against a total of 1000 calls finish. Against
                // 2000 the temp file is deleted, and the code then falls through to the HTTP error
                // below, so the task fails and restarts from zero next time.
                if (code == 416 && start > 0) {
                    if (start == task.getTotalSize()) {
                        // 临时文件已完整
                        finish(temp);
                        return;
                    }
                    // 临时文件与服务端文件对不上，下次从头下载
                    FileUtils.delete(temp.getAbsolutePath());
                }
                boolean append;
                // A 206 appends at the offset. A 200 means the whole body came back, so the temp
                // file is rewritten from the start and the offset resets to zero.
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    append = true;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    append = false;
                    start = 0;
                } else {
                    throw new IOException("HTTP " + code);
                }
                // The total is the offset plus the remaining length; resuming at 4,000 with a
                // Content-Length of 6,000 gives 10,000. Without the header the earlier total is
                // kept.
                long length = parseLong(connection.getHeaderField("Content-Length"));
                if (length > 0) {
                    task.setTotalSize(start + length);
                }
                task.setReadSize(start);
                // Second gate: a pause or remove during connecting stops here, and the finally
                // block closes the connection.
                synchronized (DownloadTaskManager.class) {
                    if (RUNNING.get(task.getKey()) != this || task.getStatus() != DownloadTask.STATUS_CONNECTING) {
                        return;
                    }
                    task.setStatus(DownloadTask.STATUS_DOWNLOADING);
                    save(task);
                }
                notifyState(task);

                long begin = SystemClock.elapsedRealtime();
                long lastTime = begin;
                long lastRead = start;
                // Download time from earlier sessions, so the stored time adds up across resumes.
                long baseTime = task.getProgressInfo().getDownloadTime();
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(temp, append)) {
                    int n;
                    // isActive is checked before each blocking read and again under the lock
                    // before writing, so no bytes are written once a pause or remove has taken the
                    // lock.
                    while (isActive(task, this) && (n = in.read(buffer)) != -1) {
                        synchronized (DownloadTaskManager.class) {
                            if (!isActive(task, this)) {
                                break;
                            }
                            out.write(buffer, 0, n);
                        }
                        task.setReadSize(task.getReadSize() + n);
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= PROGRESS_INTERVAL) {
                            // KB/s over the last window. For example, 512,000 bytes in 500 ms
                            // gives 512000*1000/500/1024 = 1000.
                            task.getProgressInfo().setSpeed((int) ((task.getReadSize() - lastRead) * 1000 / (now - lastTime) / 1024));
                            task.getProgressInfo().setDownloadTime(baseTime + now - begin);
                            lastTime = now;
                            lastRead = task.getReadSize();
                            // Progress ticks save and post to the bus only, with no broadcast.
                            save(task);
                            BusEventSender.post(BUS_DOWNLOAD_CHANGED, task, DownloadTask.STATUS_DOWNLOADING);
                        }
                    }
                }
                task.getProgressInfo().setDownloadTime(baseTime + SystemClock.elapsedRealtime() - begin);
                task.getProgressInfo().setSpeed(0);
                // Stopped by pause, remove or a restart: the status set by that call is left as it
                // is, and save is a no-op if the task was removed.
                if (!isActive(task, this)) {
                    // 暂停或删除
                    save(task);
                    return;
                }
                // The size check applies only when the total is known; a stream that ends early
                // throws, and the task is marked failed.
                if (task.getTotalSize() > 0 && temp.length() != task.getTotalSize()) {
                    throw new IOException("incomplete " + temp.length() + "/" + task.getTotalSize());
                }
                finish(temp);
            } catch (Exception e) {
                AppLogger.debug(TAG, "download failed " + task.getKey() + ": " + e);
                task.getProgressInfo().setSpeed(0);
                // A stop that caused the exception, such as a pause, keeps its status instead of
                // becoming failed.
                if (isActive(task, this)) {
                    setStatus(task, DownloadTask.STATUS_FAILED);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Unregisters first so isActive turns false, then replaces any existing final file. If the
         * rename fails the temp file is left and the task fails. The total is re-read from the
         * renamed file.
         */
        private void finish(File temp) {
            synchronized (DownloadTaskManager.class) {
                RUNNING.remove(task.getKey());
            }
            FileUtils.delete(task.getFilePath());
            if (!FileUtils.rename(temp.getAbsolutePath(), task.getFilePath())) {
                setStatus(task, DownloadTask.STATUS_FAILED);
                return;
            }
            task.setTotalSize(new File(task.getFilePath()).length());
            task.setReadSize(task.getTotalSize());
            setStatus(task, DownloadTask.STATUS_FINISHED);
        }
    }
}
