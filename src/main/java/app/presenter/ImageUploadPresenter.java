/*
 * Uploads a list of local images one after another on a background task and reports the collected
 * URLs to the view. uploadImages returns at once while mIsUploading is set, then shows loading. It
 * compresses each path to JPEG under ImageConfig.MAX_UPLOAD_SIZE and sends it with its own
 * UploadImageApi. A failing image calls showError and the loop moves on to the next path. The
 * callback picks onUploaded or showUploadFailed from how many URLs were collected, then clears the
 * flag.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import task.AsyncLoader;
import base.BasePresenter2;
import com.brivivia.sdk.common.entity.ImageInfo;
import config.ImageConfig;
import upload.UploadImageApi;
import util.ImageCompressor;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 *
 */
public class ImageUploadPresenter extends BasePresenter2<ImageUploadPresenter.ImageUploadView> {

    /**
     * Set while a batch is in progress so a second call returns at once. It is cleared only in the
     * result view.
     */
    public boolean mIsUploading;

    public ImageUploadPresenter(ImageUploadView imageUploadView) {
        super(imageUploadView);
    }

    /**
     * 上传图片
     */
    public void uploadImages(List<String> paths) {
        if (mIsUploading) {
            return;
        }
        mIsUploading = true;
        view.showLoading();

        // Filled on the background supplier and read in the view. Each image whose upload
        // returns a URL adds that URL, in input order.
        final List<String> result = new ArrayList<>();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<UploadImageApi>() {
            @Override
            public UploadImageApi get() {
                UploadImageApi uploadImageApi = null;
                for (String path : paths) {
                    // A new UploadImageApi is made for each path, so only the last one is left
                    // after the loop and becomes the supplier's return value. An empty list
                    // returns null.
                    uploadImageApi = new UploadImageApi().withData(ImageCompressor.compress(path, ImageConfig.MAX_UPLOAD_SIZE, Bitmap.CompressFormat.JPEG, true));

                    if (uploadImageApi.isSuccess()) {
                        ImageInfo imageInfo = uploadImageApi.getImageInfo();
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            result.add(imageInfo.getUrl());
                        } else {
                            // A successful call without a usable URL is still reported as an error
                            // and adds nothing to result.
                            showError("上传图片异常");
                        }
                    } else {
                        showError(uploadImageApi.getMessage());
                    }
                }
                return uploadImageApi;
            }
        }, new AsyncLoader.AsyncCallback<UploadImageApi>() {
            @Override
            public void onResult(UploadImageApi api) {
                 // Only the size of result is checked, not the returned api. For example, three
                 // paths that yield two URLs go to onUploaded with those two URLs.
                 if (result.size() > 1) {
                    view.onUploaded(result);
                } else {
                    view.showUploadFailed();
                }
                // Clearing the flag after the view call lets the next uploadImages call start a
                // new batch.
                mIsUploading = false;
            }
        });
    }

    public interface ImageUploadView {

        void showUploadFailed();

        void showLoading();

        void onUploaded(List<String> result);
    }
}
