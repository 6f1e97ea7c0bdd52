/*
 * Loads remote images into ImageViews with two cache levels: a soft-reference memory map keyed by
 * URL, and a file on external storage. The image is downloaded over HTTP when the file is missing
 * or cannot be decoded. display checks the memory cache, the storage state and the URLs already in
 * flight, then either starts a LoadRunnable on a small thread pool or queues the view behind the
 * load already running for that URL. Each LoadRunnable decodes or downloads, caches the bitmap and
 * posts the task to mainHandler, which sets the image or the failure resource on the first view
 * and on every view queued behind it. downloadFile is a separate synchronous path for other files,
 * and the static helpers pass views to Glide or fill avatar and nickname widgets.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivivia.android.ui2.syritia.widget.BigSyritiaUserNameTitleView;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;
import com.brivivia.sdk.common.user.UserInfo;
import com.bumptech.glide.Glide;

import account.UserSession;
import app.http.HttpDownloader;
import log.AppLogger;
import params.CommonParams;
import util.FileUtils;
import app.util.HashUtils;
import app.util.StorageUtils;
import util.ToastUtils;
import app.widget.ImageViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    public static final String TAG;
    // 会员昵称色
    private static final int VIP_NAME_COLOR = 0xFFFF9F1A;
    /**
     * Access-ordered map (third constructor argument true) from URL to soft reference, so the
     * runtime may reclaim bitmaps under memory pressure. Every read and write here locks on this
     * map. An entry is dropped only when a lookup finds its bitmap cleared or recycled.
     */
    public final HashMap<String, SoftReference<Bitmap>> memoryCache = new LinkedHashMap<>(20, 0.75f, true);
    /**
     * Views that asked for a URL while a load for it was already running. The handler removes the
     * whole list for that URL and gives each view the same outcome as the first task.
     */
    public LinkedHashMap<String, List<ImageTask>> waitingTasks = new LinkedHashMap<>(0);
    /**
     * Loads the pool rejected, keyed by task key. A LoadRunnable that finishes takes one of them
     * back when the queue is empty.
     */
    public ConcurrentHashMap<String, LoadRunnable> pendingRunnables = new ConcurrentHashMap<>(0);
    /**
     * Maps a URL to the task currently loading it. display reads it to choose between starting a
     * load and queuing; postResult removes the entry.
     */
    public ConcurrentHashMap<String, ImageTask> loadingTasks = new ConcurrentHashMap<>(0);
    public RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Only LoadRunnables are parked, and only while the pool is running. When a key is
            // already parked, the earlier runnable stays and the newly rejected one is not kept.
            if (!threadPoolExecutor.isShutdown() && (runnable instanceof LoadRunnable)) {
                LoadRunnable loadRunnable = (LoadRunnable) runnable;
                ImageTask task = loadRunnable.task;
                if (ImageLoader.getPendingRunnables(ImageLoader.this) != null && !ImageLoader.getPendingRunnables(ImageLoader.this).containsKey(ImageTask.getKey(task))) {
                    ImageLoader.getPendingRunnables(ImageLoader.this).put(ImageTask.getKey(task), loadRunnable);
                }
            }
        }
    };
    /**
     * Limits the not-mounted toast to once per loader instance; the low-space toast has no such
     * guard.
     */
    public boolean sdCardToastShown = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the loader. Results and retry bookkeeping are handled there.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // A message without an object does nothing.
            ImageTask imageTask = message.obj == null ? null : (ImageTask) message.obj;
            if (imageTask != null) {
                // A null or recycled bitmap means the load failed after its last retry. The first
                // view and every waiting view then get the failure resource held in flags.
                if (ImageTask.getBitmap(imageTask) == null || ImageTask.getBitmap(imageTask).isRecycled()) {
                    ImageLoader.showPlaceholderFor(ImageLoader.this, ImageTask.getView(imageTask), ImageTask.getFlags(imageTask), ImageTask.getKey(imageTask));
                    List list = (List) ImageLoader.getWaitingTasks(ImageLoader.this).remove(ImageTask.getUrl(imageTask));
                    if (list != null && list.size() > 0) {
                        for (ImageTask imageTask2 : (List<ImageTask>) list) {
                            ImageLoader.showPlaceholderFor(ImageLoader.this, ImageTask.getView(imageTask2), ImageTask.getFlags(imageTask2), ImageTask.getKey(imageTask2));
                        }
                    }
                    return;
                }
                ImageLoader.setImageFor(ImageLoader.this, ImageTask.getView(imageTask), ImageTask.getBitmap(imageTask), ImageTask.getKey(imageTask));
                // Waiting tasks never ran, so each waiting view gets the bitmap loaded by this
                // task.
                List list2 = (List) ImageLoader.getWaitingTasks(ImageLoader.this).remove(ImageTask.getUrl(imageTask));
                if (list2 != null && list2.size() > 0) {
                    Iterator iterator = list2.iterator();
                    while (iterator.hasNext()) {
                        ImageTask imageTask3 = (ImageTask) iterator.next();
                        ImageLoader.setImageFor(ImageLoader.this, ImageTask.getView(imageTask3), ImageTask.getBitmap(imageTask), ImageTask.getKey(imageTask));
                    }
                }
            }
        }
    };
    /**
     * Three core threads, growing to five, with extra threads dropped after two idle seconds and
     * room for 40 queued runnables. Example: with 5 loads running and 40 queued, the 46th submit
     * goes to rejectedHandler and is parked in pendingRunnables.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 2L, TimeUnit.SECONDS, new ArrayBlockingQueue(40), this.rejectedHandler);

    static {
        TAG = "ImageLoader";
    }

    /**
     * Request handed to HttpDownloader: the URL as given, method code 1 and an empty body.
     */
    public static class DownloadRequest extends CommonParams {
        public String url;

        public DownloadRequest(String url) {
            this.url = url;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public String getBody() {
            return "";
        }
    }

    /**
     * Writes downloaded bytes to a file and records any error in failed instead of throwing, so
     * callers must check hasFailed after the download returns.
     */
    public static class FileSink implements HttpDownloader.DownloadSink {
        public String path;
        public FileOutputStream outputStream;
        public boolean failed;

        public FileSink(String str) {
            this.path = str;
            // Creates missing parent directories and the file itself. Any exception, such as a
            // path with no parent, sets failed and leaves outputStream null.
            try {
                File file = new File(str);
                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                this.outputStream = new FileOutputStream(file);
            } catch (Exception e) {
                this.failed = true;
                e.printStackTrace();
            }
        }

        @Override
        public void write(byte[] bArr, int i, int i2, int i3) {
            try {
                this.outputStream.write(bArr, i, i2);
            } catch (Exception e) {
                this.failed = true;
                e.printStackTrace();
            }
        }

        @Override
        public void finish() {
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                    this.failed = true;
                    e.printStackTrace();
                }
            }
        }

        /**
         * Marks the failure and closes the stream. An error while closing is only printed, because
         * the sink is already marked failed.
         */
        @Override
        public void fail(Exception exc) {
            this.failed = true;
            exc.printStackTrace();
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean hasFailed() {
            return this.failed;
        }
    }

    /**
     * State for one view's request: the target view and its size, the cache key, source URL and
     * file path, the decoded bitmap once loaded, and a retry counter. flags holds the failure
     * resource that display sets.
     */
    public static class ImageTask {
        public int flags;
        public Bitmap bitmap;
        public int retryCount;
        public final int maxRetries;
        public Context context;
        public ImageView view;
        public int width;
        public int height;
        public String key;
        public String url;
        public String filePath;

        public ImageTask(Context context, ImageView view, int width, int height, String key, String url, String filePath) {
            this.maxRetries = 3;
            this.context = context;
            this.view = view;
            this.width = width;
            this.height = height;
            this.key = key;
            this.url = url;
            this.filePath = filePath;
        }

        public static String getKey(ImageTask task) {
            return task.key;
        }

        public static String setKey(ImageTask task, String str) {
            task.key = str;
            return str;
        }

        public static ImageView getView(ImageTask task) {
            return task.view;
        }

        public static int getFlags(ImageTask task) {
            return task.flags;
        }

        public static String getFilePath(ImageTask task) {
            return task.filePath;
        }

        public static String setFilePath(ImageTask task, String str) {
            task.filePath = str;
            return str;
        }

        public static String getUrl(ImageTask task) {
            return task.url;
        }

        public static int getWidth(ImageTask task) {
            return task.width;
        }

        public static int getHeight(ImageTask task) {
            return task.height;
        }

        public static Bitmap getBitmap(ImageTask task) {
            return task.bitmap;
        }

        public static Bitmap setBitmap(ImageTask task, Bitmap bitmap) {
            task.bitmap = bitmap;
            return bitmap;
        }

        public void incrementRetry() {
            this.retryCount++;
        }

        /**
         * The counter is raised before this check, so retries run while it is 1, 2 or 3. That is
         * one first attempt plus three retries, four runs in all, before the failure result is
         * posted.
         */
        public boolean canRetry() {
            return this.retryCount <= 3;
        }
    }

    /**
     * Inner runnable, so it can reach the loader's cache, pool and handler. It runs on a pool
     * thread.
     */
    public class LoadRunnable implements Runnable {
        public ImageTask task;

        public LoadRunnable(ImageTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            boolean needDownload;
            File file = new File(ImageTask.getFilePath(this.task));
            // A missing or empty file goes straight to download. An existing file that fails to
            // decode is downloaded again as well.
            if (!file.exists() || file.length() <= 0) {
                needDownload = true;
            } else {
                Bitmap bitmap;
                // When width and height are both positive the sized decode is used; otherwise the
                // whole file is decoded.
                if (ImageTask.getWidth(this.task) > 0 && ImageTask.getHeight(this.task) > 0) {
                    bitmap = BitmapUtils.decodeFile(ImageTask.getFilePath(this.task), ImageTask.getWidth(this.task), ImageTask.getHeight(this.task));
                } else {
                    bitmap = BitmapUtils.decodeFile(ImageTask.getFilePath(this.task));
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    needDownload = true;
                } else {
                    // The cache is keyed by URL, not by the task key, which matches the lookup in
                    // display.
                    ImageLoader.putCacheFor(ImageLoader.this, ImageTask.getUrl(this.task), bitmap);
                    ImageTask.setBitmap(this.task, bitmap);
                    ImageLoader.postResultFor(ImageLoader.this, this.task);
                    needDownload = false;
                }
            }
            if (needDownload) {
                // This deletes the file and fetches it again over HTTP before decoding.
                Bitmap downloaded = ImageLoader.this.loadBitmapFromDisk(this.task);
                if (downloaded == null || downloaded.isRecycled()) {
                    // Retry bookkeeping runs on the handler's thread. A retried load is submitted
                    // to the executor again, and the rejection handler parks it if the pool is full.
                    ImageLoader.getMainHandler(ImageLoader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            LoadRunnable.this.task.incrementRetry();
                            if (LoadRunnable.this.task.canRetry()) {
                                // The same runnable is submitted again with its task and retry
                                // count. loadingTasks still holds the URL, so new display calls
                                // keep queuing behind it.
                                ImageLoader.getExecutor(ImageLoader.this).execute(LoadRunnable.this);
                            } else {
                                // After the last retry the task is posted with a null bitmap,
                                // which the handler treats as a failure.
                                ImageLoader.postResultFor(ImageLoader.this, LoadRunnable.this.task);
                            }
                        }
                    });
                } else {
                    ImageLoader.putCacheFor(ImageLoader.this, ImageTask.getUrl(this.task), downloaded);
                    ImageTask.setBitmap(this.task, downloaded);
                    ImageLoader.postResultFor(ImageLoader.this, this.task);
                }
            }
            // When the queue has drained, run one of the postponed or rejected loads.
            if (!ImageLoader.getExecutor(ImageLoader.this).isShutdown() && ImageLoader.getExecutor(ImageLoader.this).getQueue().size() == 0 && ImageLoader.getPendingRunnables(ImageLoader.this).size() > 0) {
                // Each finished runnable resumes at most one parked load. ConcurrentHashMap
                // iteration order is not insertion order, so which parked load runs is not
                // defined.
                Iterator iterator = ImageLoader.getPendingRunnables(ImageLoader.this).entrySet().iterator();
                if (iterator.hasNext()) {
                    LoadRunnable loadRunnable = (LoadRunnable) ((Map.Entry) iterator.next()).getValue();
                    // Removed before execute, so a new rejection can park it again under its key.
                    iterator.remove();
                    ImageLoader.getExecutor(ImageLoader.this).execute(loadRunnable);
                }
            }
        }
    }

    /**
     * Wraps the bitmap in a new soft reference and replaces any entry with the same key.
     */
    public final void putCache(String str, Bitmap bitmap) {
        synchronized (this.memoryCache) {
            this.memoryCache.put(str, new SoftReference<>(bitmap));
        }
    }

    /**
     * Synchronized on the loader. A missing file path is filled from the URL hash under the image
     * directory, and a missing key from HashUtils, so the runnable and the rejection handler see
     * both set.
     */
    public final synchronized void startTask(ImageTask task) {
        if (TextUtils.isEmpty(ImageTask.getFilePath(task))) {
            ImageTask.setFilePath(task, AppPaths.IMAGE_DIR + ChannelUtils2.hashOf(ImageTask.getUrl(task)));
        }
        if (TextUtils.isEmpty(ImageTask.getKey(task))) {
            ImageTask.setKey(task, HashUtils.hash(ImageTask.getUrl(task)));
        }
        this.executor.execute(new LoadRunnable(task));
    }

    /**
     * A live hit is removed and put back at the most recent end of the map. A cleared or recycled
     * referent is dropped and null is returned.
     */
    public final Bitmap getCachedBitmap(String str) {
        synchronized (this.memoryCache) {
            SoftReference<Bitmap> softReference = this.memoryCache.get(str);
            if (softReference != null) {
                Bitmap bitmap = softReference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.memoryCache.remove(str);
                    this.memoryCache.put(str, softReference);
                    return bitmap;
                }
                this.memoryCache.remove(str);
            }
            return null;
        }
    }

    /**
     * Runs the whole download on the calling thread and reports through the listener, which may be
     * null. The checks run in this order: an empty URL fails; an existing target file succeeds at
     * once with no network use; then storage must be mounted with at least 1048576 bytes (1 MiB)
     * free.
     */
    public void downloadFile(String str, String str2, ImageLoadListener imageLoadListener) {
        if (TextUtils.isEmpty(str)) {
            if (imageLoadListener != null) {
                imageLoadListener.onFailure("下载链接不存在");
            }
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            // With no target path, the file goes in the download directory under the URL hash, so
            // the same URL reuses the same file.
            str2 = AppPaths.DOWNLOAD_DIR + ChannelUtils2.hashOf(str);
        }
        if (FileUtils.exists(str2)) {
            if (imageLoadListener != null) {
                imageLoadListener.onSuccess(str2);
            }
            return;
        }
        if (!StorageUtils.isMounted()) {
            if (imageLoadListener != null) {
                imageLoadListener.onFailure("没有挂载SD卡");
            }
            return;
        }
        if (!StorageUtils.hasFreeSpace(1048576L)) {
            if (imageLoadListener != null) {
                imageLoadListener.onFailure("SD卡空间不足");
            }
            return;
        }
        // Bytes go to a .tmp sibling that is renamed only on success, so the target path never
        // holds a partial download. A leftover .tmp from an earlier run is deleted first.
        String tmpPath = str2 + ".tmp";
        FileUtils.delete(tmpPath);
        DownloadRequest request = new DownloadRequest(str);
        FileSink sink = new FileSink(tmpPath);
        try {
            HttpDownloader.download(request, sink);
        } catch (Exception e) {
            FileUtils.delete(tmpPath);
            if (imageLoadListener != null) {
                imageLoadListener.onFailure("下载失败");
            }
            return;
        }
        // The sink swallows write and close errors, so the download can return normally and still
        // have failed.
        if (sink.hasFailed()) {
            FileUtils.delete(tmpPath);
            if (imageLoadListener != null) {
                imageLoadListener.onFailure("下载失败");
            }
            return;
        }
        FileUtils.rename(tmpPath, str2);
        if (imageLoadListener != null) {
            imageLoadListener.onSuccess(str2);
        }
    }

    /**
     * Short form with no key, the default path, and size -1 by -1, which decodes the whole image.
     */
    public void display(ImageView imageView, int loadingResId, int failResId, String url) {
        if (imageView != null) {
            display(imageView.getContext(), imageView, loadingResId, failResId, null, url, null, -1, -1);
        }
    }

    public void displayWithSize(ImageView imageView, int loadingResId, int failResId, String url, int width, int height) {
        if (imageView != null) {
            display(imageView.getContext(), imageView, loadingResId, failResId, null, url, null, width, height);
        }
    }

    /**
     * Steps run in this order. A request ImageViewHelper reports as already loading is ignored. An
     * empty URL shows the failure resource, and a memory hit is set at once. Storage must be
     * mounted with 1 MiB free. Then the loading resource is shown and a load either starts or
     * joins the one in flight for that URL.
     */
    public void display(Context context, ImageView imageView, int loadingResId, int failResId, String key, String url, String filePath, int width, int height) {
        if (!ImageViewHelper.isAlreadyLoading(imageView, loadingResId, failResId, url, width, height)) {
            if (TextUtils.isEmpty(url)) {
                showPlaceholder(imageView, failResId, key);
                return;
            }
            Bitmap cached = getCachedBitmap(url);
            if (cached != null && !cached.isRecycled()) {
                setBitmapToView(imageView, cached, key);
                return;
            }
            // The default path is the image directory plus the URL hash, the same rule startTask
            // uses, so a file cached earlier is found again.
            String targetPath = TextUtils.isEmpty(filePath) ? AppPaths.IMAGE_DIR + ChannelUtils2.hashOf(url) : filePath;
            if (!StorageUtils.isMounted()) {
                if (!this.sdCardToastShown) {
                    ToastUtils.show(Res.string.sdCardNotMounted);
                    this.sdCardToastShown = true;
                }
                showPlaceholder(imageView, failResId, key);
            } else if (!StorageUtils.hasFreeSpace(1048576L)) {
                ToastUtils.show(Res.string.sdCardSpaceLow);
                showPlaceholder(imageView, failResId, key);
            } else {
                ImageTask task = new ImageTask(context, imageView, width, height, key, url, targetPath);
                // flags carries the failure resource through to the handler.
                task.flags = failResId;
                // A loading resource of 0 or less leaves the view's current image in place.
                if (imageView != null && loadingResId > 0) {
                    imageView.setImageResource(loadingResId);
                }
                // One load runs per URL. A later request for the same URL, even with another size,
                // is queued and gets the first task's bitmap.
                if (!this.loadingTasks.containsKey(url)) {
                    this.loadingTasks.put(url, task);
                    startTask(task);
                } else {
                    AppLogger.debug(TAG, "loading:" + key);
                    List<ImageTask> list = this.waitingTasks.get(url);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(task);
                    this.waitingTasks.put(url, list);
                }
            }
        }
    }

    public final void setBitmapToView(ImageView imageView, Bitmap bitmap, String str) {
        if (bitmap != null && !bitmap.isRecycled() && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A resource id of 0 or less is skipped, so passing 0 keeps whatever the view already shows;
     * the key is not used.
     */
    public final void showPlaceholder(ImageView imageView, int i, String str) {
        if (imageView != null && i > 0) {
            imageView.setImageResource(i);
        }
    }

    /**
     * Static accessors that the inner classes and the handler use to reach the loader's fields and
     * methods.
     */
    public static ConcurrentHashMap getPendingRunnables(ImageLoader loader) {
        return loader.pendingRunnables;
    }

    public static ThreadPoolExecutor getExecutor(ImageLoader loader) {
        return loader.executor;
    }

    public static void showPlaceholderFor(ImageLoader loader, ImageView destination, int loadResId, String key) {
        loader.showPlaceholder(destination, loadResId, key);
    }

    public static LinkedHashMap getWaitingTasks(ImageLoader loader) {
        return loader.waitingTasks;
    }

    public static void setImageFor(ImageLoader loader, ImageView view, Bitmap bitmap, String key) {
        loader.setBitmapToView(view, bitmap, key);
    }

    public static void putCacheFor(ImageLoader loader, String key, Bitmap bitmap) {
        loader.putCache(key, bitmap);
    }

    public static void postResultFor(ImageLoader loader, ImageTask task) {
        loader.postResult(task);
    }

    /**
     * Returns null when the URL or path is empty, when the download throws or the sink failed, or
     * when the rename fails. Otherwise it decodes the new file, using the sized decode when both
     * dimensions are positive.
     */
    public Bitmap loadBitmapFromDisk(ImageTask task) {
        if (!TextUtils.isEmpty(ImageTask.getUrl(task)) && !TextUtils.isEmpty(ImageTask.getFilePath(task))) {
            String tmpPath = ImageTask.getFilePath(task) + ".tmp";
            // The old file at the target path goes first, so a failed download leaves no file
            // behind and the next attempt downloads again.
            FileUtils.delete(ImageTask.getFilePath(task));
            DownloadRequest request = new DownloadRequest(ImageTask.getUrl(task));
            FileSink sink = new FileSink(tmpPath);
            try {
                HttpDownloader.download(request, sink);
            } catch (Exception e) {
                FileUtils.delete(tmpPath);
                return null;
            }
            if (sink.hasFailed()) {
                FileUtils.delete(tmpPath);
                return null;
            }
            return !FileUtils.rename(tmpPath, ImageTask.getFilePath(task)) ? null : (ImageTask.getWidth(task) <= 0 || ImageTask.getHeight(task) <= 0) ? BitmapUtils.decodeFile(ImageTask.getFilePath(task)) : BitmapUtils.decodeFile(ImageTask.getFilePath(task), ImageTask.getWidth(task), ImageTask.getHeight(task));
        }
        return null;
    }

    /**
     * The message carries the task to mainHandler.
     */
    public final void postResult(ImageTask task) {
        Message message = this.mainHandler.obtainMessage();
        message.obj = task;
        this.mainHandler.sendMessage(message);
        // Once the URL leaves loadingTasks, a later display call for it starts a new load instead
        // of queuing.
        this.loadingTasks.remove(ImageTask.getUrl(task));
    }

    public static Handler getMainHandler(ImageLoader loader) {
        return loader.mainHandler;
    }

    /**
     * 加载图片到控件，加载中与失败时显示 defaultResId
     */
    public static void load(ImageView view, String url, int defaultResId) {
        if (view == null) {
            return;
        }
        // Glide serves this request with its own caching; the pool, the memory map and the files
        // above are not involved.
        Glide.with(view).load(url).placeholder(defaultResId).error(defaultResId).into(view);
    }

    /**
     * 当前登录用户的头像与头像框
     */
    public static void loadAvatar(SyritiaUserImageView view) {
        // Takes the current user's avatar URL and frame URL from UserSession.
        loadAvatar(view, UserSession.getAvatarUrl(), UserSession.getAvatarFrameUrl());
    }

    public static void loadAvatar(SyritiaUserImageView view, String url, String frameUrl) {
        if (view == null) {
            return;
        }
        // The user default avatar serves as both the placeholder and the error image.
        load(view, url, UserSession.getDefaultAvatar());
        view.setHeadFrameUrl(frameUrl);
    }

    public static void showDefaultAvatar(SyritiaUserImageView view) {
        if (view == null) {
            return;
        }
        // Clearing the view's Glide request first stops a pending load from replacing the default
        // image afterwards.
        Glide.with(view).clear(view);
        view.setImageResource(UserSession.getDefaultAvatar());
        view.setHeadFrameUrl(null);
    }

    /**
     * 当前登录用户的昵称与称号
     */
    public static void showNickname(BigSyritiaUserNameTitleView view, int color) {
        UserInfo userInfo = UserSession.getUserInfo();
        // For the current user the title is always shown. VIP means a level above 0, and SVIP
        // means a supercard status of exactly 2. A null UserInfo gives no title URL and no SVIP.
        showNickNameWithTitle(view, UserSession.getNickName(), userInfo == null ? null : userInfo.getUserTitleUrl(), color,
                UserSession.getVipLevel() > 0, true, userInfo != null && userInfo.getSupercardStatus() == 2);
    }

    /**
     * 昵称与称号图片；VIP 或 SVIP 用户的昵称用会员色，showTitle 为 false 时不显示称号
     */
    public static void showNickNameWithTitle(BigSyritiaUserNameTitleView view, String nickName, String titleUrl, int color,
                                             boolean isVip, boolean showTitle, boolean isSVip) {
        if (view == null) {
            return;
        }
        view.setText(nickName);
        // Either member flag replaces the caller's color with VIP_NAME_COLOR.
        view.setTextColor(isVip || isSVip ? VIP_NAME_COLOR : color);
        view.setTitleUrl(showTitle ? titleUrl : null);
    }

    /**
     * Callback for downloadFile: onSuccess receives the final file path and onFailure a short
     * message.
     */
    public interface ImageLoadListener {
        void onFailure(String str);

        void onSuccess(String str);
    }
}
