/*
 * Builds ViewPager pages for a list of media items: a video item gets an inflated layout with a
 * thumbnail, a play icon and a VideoView, and any other item gets a zoomable PhotoView.
 * instantiateItem picks the page type from item.isVideo(), adds the view to the container and
 * returns that same view as the page key, which isViewFromObject matches by identity and
 * destroyItem removes. Photo taps and video events go to the optional listeners from
 * setTapListener and setVideoListener, and each callback checks for null before calling.
 * getItemPosition reports every page as gone, so notifyDataSetChanged rebuilds all pages.
 */
package com.raldetia.mosantim.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class ImagePageAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<MediaFileItem> items;
    public PhotoTapListener tapListener;
    private VideoActionListener videoListener;

    public ImagePageAdapter(Activity activity, ArrayList<MediaFileItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setTapListener(PhotoTapListener listener) {
        tapListener = listener;
    }

    public void setVideoListener(VideoActionListener listener){
        videoListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MediaFileItem item = items.get(position);
        if (item.isVideo()){
            View layoutView = LayoutInflater.from(activity).inflate(R.layout.activity_video_preview_page_item, null);
            final VideoView videoView = (VideoView) layoutView.findViewById(R.id.mVideoView);
            final ImageView thumbImage = (ImageView) layoutView.findViewById(R.id.thumbImage);
            final View playIcon = layoutView.findViewById(R.id.iconPlay);
            // When ImageLoader.isContextAlive rejects the activity, the layout is returned as the
            // page key without a thumbnail or listeners, and without being added to the container.
            if (!ImageLoader.isContextAlive(activity)){
                return layoutView;
            }
            // The thumbnail comes from the item's own path, with the disk cache turned off.
            Glide.with(activity)
                .load(item.path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(thumbImage);
            // The adapter never starts playback itself; the play click hands the views to the
            // listener, which decides how to play the video.
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoListener != null){
                        videoListener.onPlayClick(view,item,videoView,thumbImage);
                    }
                }
            });
            // Once the player is prepared, the icon and thumbnail are hidden so the VideoView
            // shows through.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer ml) {
                    playIcon.setVisibility(View.GONE);
                    thumbImage.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    if (videoListener != null){
                        videoListener.onVideoPrepared(item);
                    }
                }
            });
            // On completion the video is rewound to 0 and the icon and thumbnail come back, so the
            // page looks as it did before play; the VideoView itself is left visible.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.seekTo(0);
                    playIcon.setVisibility(View.VISIBLE);
                    thumbImage.setVisibility(View.VISIBLE);
                    if (videoListener != null){
                        videoListener.onVideoCompleted(item);
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Logger.error("播放失败,原因"+what+";extra"+extra);
                    if (videoListener != null){
                        videoListener.onVideoError(item);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            container.addView(layoutView);
            return layoutView;
        } else {
            // Unlike the video layout, the photo page is created in code and needs no inflation.
            PhotoView photoView = new PhotoView(activity);
            final String path = items.get(position).path;
            if (path.contains("http")){
                ImageLoader.loadUrl(activity, photoView, path);
            } else {
                // The activity check guards only this Glide branch; the URL branch is handed to
                // ImageLoader without it.
                if (!ImageLoader.isContextAlive(activity)){
                    return photoView;
                }
                Glide.with(activity)
                    .load(items.get(position).path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoView);
            }
            // Tap coordinates are passed on unchanged, and the tap is dropped while no listener is
            // set.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (tapListener != null) {
                        tapListener.onPhotoTap(view, x, y);
                    }
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;// 刷新数据时重新创建所有页面
    }

    public interface PhotoTapListener {

        void onPhotoTap(View view, float x, float y);

    }

    /**
     * Callbacks for the video page: preparation, completion and error come from the VideoView
     * listeners above, and a play click comes from the icon.
     */
    public interface VideoActionListener{
        void onVideoPrepared(MediaFileItem item);

        void onVideoCompleted(MediaFileItem item);

        void onVideoError(MediaFileItem item);

        void onPlayClick(View playIcon, MediaFileItem item, VideoView videoView, View thumbImage);
    }
}
