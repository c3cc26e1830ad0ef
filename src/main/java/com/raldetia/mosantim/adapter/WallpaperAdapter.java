/*
 * Grid adapter for wallpaper thumbnails that marks the chosen one. Each item is either a bundled
 * mipmap resource looked up by name or a remote image given by URL, and both are loaded through
 * Glide with a placeholder and an error image. The selected wallpaper is fixed at construction,
 * and getView matches it against each item by resource name or URL. setWallpapers replaces the
 * list and redraws.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends BaseAdapter {
    private Context context;
    private List<Wallpaper> wallpapers = new ArrayList<>();
    private Wallpaper selectedWallpaper;
    /**
     * One dp in pixels, used as the inset inside the bordered first tile.
     */
    private final int padding;

    public WallpaperAdapter(Context context,Wallpaper selectedWallpaper){
        this.context = context;
        this.selectedWallpaper = selectedWallpaper;
        padding = SystemUtils.dpToPx(1);
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the two views once per row view, then reuses them through the view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_background,null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.selectedMark = convertView.findViewById(R.id.ll_selected);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first tile gets the border. Other positions reset background and padding
        // because a recycled view may have been tile 0.
        if (position == 0){
            convertView.setBackgroundResource(R.drawable.wallpaper_border_bg);
            convertView.setPadding(padding,padding,padding,padding);
        }else{
            convertView.setBackground(null);
            convertView.setPadding(0,0,0,0);
        }
        // Hidden up front so a recycled view never keeps an old mark; it is shown again only on a
        // match below.
        holder.selectedMark.setVisibility(View.GONE);
        Wallpaper wallpaper = wallpapers.get(position);
        if (wallpaper.isResName()){
            // Resolves the resource name to a mipmap id at runtime; getIdentifier returns 0 for a
            // name it doesn't find.
            int id = context.getResources().getIdentifier(wallpaper.getResName(),"mipmap",context.getPackageName());
            // When the context is no longer alive, Glide is not called and the row is returned
            // with only its frame set.
            if (!ImageLoader.isContextAlive(context)){
                return convertView;
            }
            Glide.with(context).load(Integer.valueOf(id))
                    .asBitmap()
                    .placeholder(R.mipmap.wallpaper_default_bg)
                    .error(R.mipmap.wallpaper_load_fail_bg)
                    .into(holder.thumbnail);
            if (selectedWallpaper != null && selectedWallpaper.isResName() && selectedWallpaper.getResName().equals(wallpaper.getResName())){
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
        }else{
            // An item with no URL gets no image load and no selection mark.
            if (!TextUtils.isEmpty(wallpaper.getImgUrl())){
                if (!ImageLoader.isContextAlive(context)){
                    return convertView;
                }
                Glide.with(context).load(wallpaper.getImgUrl())
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.wallpaper_default_bg)
                        .error(R.mipmap.wallpaper_load_fail_bg)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
                if (selectedWallpaper != null && !selectedWallpaper.isResName() && selectedWallpaper.getImgUrl().equals(wallpaper.getImgUrl())){
                    holder.selectedMark.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }


    /**
     * A null or empty list is ignored and the current tiles stay. Otherwise the new items replace
     * the adapter's own list.
     */
    public void setWallpapers(List<Wallpaper> wallpapers){
        if (wallpapers != null && wallpapers.size() > 0){
            this.wallpapers.clear();
            this.wallpapers.addAll(wallpapers);
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder{
        ImageView thumbnail;
        View selectedMark;
    }
}
