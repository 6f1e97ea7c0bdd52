/*
 * Builds the horizontal media strip on the game detail fragment. loadData turns the stored AppInfo
 * into a list, with an optional video entry first and the screenshots after it, and hands that
 * list to the inner adapter. The adapter tells the video apart by reference identity with its
 * video field. It renders the video as a player that is handed to the hosting GameDetailActivity,
 * and renders every other entry as a cropped image that opens a preview. Call attach to give the
 * RecyclerView its layout manager and adapter, and call setAppInfo before loadData, because
 * loadData reads the stored appInfo.
 */
package media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppFragmentGameDetailBinding;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.device.DensityUtil;

/**
 * 游戏详情页顶部的视频和截图横排：有视频时视频排第一个（弹幕由详情页接管），点截图看大图
 */
public class GameDetailRecyclerPresenter {

    public final AppFragmentGameDetailBinding binding;
    public final RecyclerView recyclerView;
    /**
     * Created with the presenter; its video field is the marker that decides which entry is the
     * video.
     */
    public final MediaAdapter adapter = new MediaAdapter();
    /**
     * Set by attach. While it is null the player gets a null fragment and is not passed to any
     * activity.
     */
    public BaseLifeCycleFragment fragment;
    public AppInfo appInfo;

    public GameDetailRecyclerPresenter(AppFragmentGameDetailBinding binding, RecyclerView recyclerView) {
        this.binding = binding;
        this.recyclerView = recyclerView;
    }

    /**
     * 接上所在页面，并把列表交给适配器
     */
    public void attach(BaseLifeCycleFragment fragment) {
        this.fragment = fragment;
        // Horizontal and not reversed, so the video, added first, appears at the start of the
        // strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public BaseRecyclerAdapter<ImageInfo, ?> getAdapter() {
        return adapter;
    }

    /**
     * 由游戏信息排出视频和截图；都没有时隐藏整块
     */
    public void loadData(Context context) {
        List<ImageInfo> media = new ArrayList<>();
        // Cleared before rebuilding, so a reload without a video leaves no stale marker for
        // getItemViewType or getScreenshots to match.
        adapter.video = null;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getMediaSource())) {
            // The video is a new ImageInfo filled from the AppInfo media fields. This exact
            // instance, not an equal one, later identifies the video.
            ImageInfo video = new ImageInfo();
            video.setUrl(appInfo.getMediaSource());
            video.setThumbH(appInfo.getMediaThumbH());
            video.setThumbL(appInfo.getMediaThumbL());
            video.setWidth(appInfo.getMediaWidth());
            video.setHeight(appInfo.getMediaHeight());
            adapter.video = video;
            media.add(video);
        }
        if (appInfo != null && appInfo.getScreenshotInfos() != null) {
            media.addAll(appInfo.getScreenshotInfos());
        }
        adapter.setData(media);
        // An empty list hides the whole block. The indicator needs at least two entries: one video
        // plus one screenshot shows it, a single screenshot does not.
        binding.layoutVideoPhotos.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
        binding.layoutIndicator.setVisibility(media.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 截图（不含视频）
     */
    public List<ImageInfo> getScreenshots() {
        // Works on a copy so the adapter's data stays intact. ArrayList.remove takes out only the
        // first element equal to the video; with no video it removes a null entry if one is
        // present.
        List<ImageInfo> screenshots = new ArrayList<>(adapter.getDataList());
        screenshots.remove(adapter.video);
        return screenshots;
    }

    public class MediaAdapter extends BaseRecyclerAdapter<ImageInfo, RecyclerView.ViewHolder> {
        static final int TYPE_VIDEO = 1;
        static final int TYPE_IMAGE = 2;

        public ImageInfo video;

        @Override
        public int getItemViewType(int position) {
            // Compares references, so only the instance stored in video gets TYPE_VIDEO, and a
            // screenshot with the same URL still renders as an image.
            return getItem(position) == video ? TYPE_VIDEO : TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Both types share a 180dp height. The video is 16:9 and a screenshot 9:16, so a
            // height of 540px gives a 960px-wide video and a 303px-wide image (4860/16,
            // truncated).
            int height = DensityUtil.dp2px(180f);
            RecyclerView.LayoutParams params;
            if (viewType == TYPE_VIDEO) {
                view = new VideoPlayerView(parent.getContext());
                params = new RecyclerView.LayoutParams(height * 16 / 9, height);
            } else {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
                params = new RecyclerView.LayoutParams(height * 9 / 16, height);
            }
            params.rightMargin = DensityUtil.dp2px(6f);
            view.setLayoutParams(params);
            // An anonymous holder is enough because binding only reads itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ImageInfo info = getItem(position);
            // Branches on the view's class instead of the item type; the two agree because
            // onCreateViewHolder builds a VideoPlayerView only for TYPE_VIDEO.
            if (holder.itemView instanceof VideoPlayerView) {
                VideoPlayerView player = (VideoPlayerView) holder.itemView;
                player.setImageInfo(info);
                player.setScaleVisibility(true);
                player.setCurrBaseLifeCycleFragment(fragment);
                // Runs on every bind of the video entry, so the activity receives the player of
                // the holder that is currently bound. This happens only when the host is a
                // GameDetailActivity.
                if (fragment != null && fragment.getActivity() instanceof GameDetailActivity) {
                    ((GameDetailActivity) fragment.getActivity()).setVideoPlayer(player);
                }
            } else {
                ImageView imageView = (ImageView) holder.itemView;
                Glide.with(imageView).load(info.getUrl()).placeholder(R.drawable.app_img_default_icon).into(imageView);
                // A new listener is set on each bind, so it captures this row's info and not that
                // of an earlier row that used the same view.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> screenshots = getScreenshots();
                        // indexOf looks up the tapped entry in the screenshot-only list; Math.max
                        // turns a miss (-1) into the first image.
                        AppNavigator.openImagePreview(screenshots, Math.max(0, screenshots.indexOf(info)));
                    }
                });
            }
        }
    }
}
