/*
 * Base page that shows chat backgrounds in a grid and saves the one tapped. The subclass supplies
 * the current selection and the save target. initData marks the current choice first. It then
 * fills the grid from the per-account cached list, or from placeholders when there is no cache. It
 * then asks WallpaperPresenter to refresh from the server. Taps are ignored until showWallpapers
 * has run, so placeholders cannot be picked.
 */
package com.raldetia.mosantim.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.WallpaperAdapter;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperActivity extends BaseHideModeSwipeBackActivity implements WallpaperView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.gridView)
    GridView gridView;
    private WallpaperAdapter adapter;
    /**
     * Becomes true only in showWallpapers and is never reset; placeholder grids keep it false.
     */
    private boolean listReady;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected WallpaperPresenter buildPresenter() {
        return new WallpaperPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_background;
    }


    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_chat_background));
    }

    @Override
    protected void initData() {
        List<Wallpaper> objects = null;
        // Called before the adapter is built so the adapter can mark the saved choice; null
        // selects the built-in "ic_session_bg" entry.
        Wallpaper selectedWallpaper = loadWallpaper();
        if (selectedWallpaper == null) {
            selectedWallpaper = new Wallpaper("ic_session_bg",false);
        }
        adapter = new WallpaperAdapter(this, selectedWallpaper);
        gridView.setAdapter(adapter);

        // 动态数据
        String jsonString = SpHelper.getString("wallpaper_url" + AccountManager.getInstance().getUserId());
        // With no cache, placeholders appear and the refresh shows a loading dialog. With a
        // non-empty cache, that list shows and the refresh runs without a dialog.
        if (TextUtils.isEmpty(jsonString)) {
            // 无本地缓存，显示默认数据
            loadDefaultWallpapers();
            ((WallpaperPresenter) presenter).loadWallpapers(true);
        } else {
            // 有动态缓存，则显示动态数据
            objects = GsonUtils.parseList(jsonString,
                    new TypeToken<List<Wallpaper>>() {
                    });
            // A cache that parses to null or an empty list is handled like a missing cache.
            if (objects != null && !objects.isEmpty()) {
                showWallpapers(objects);
                ((WallpaperPresenter) presenter).loadWallpapers(false);
            } else {
                loadDefaultWallpapers();
                ((WallpaperPresenter) presenter).loadWallpapers(true);
            }
        }
    }
    /**
     * Builds 15 entries: the built-in background plus 14 entries whose url is "tag". It leaves
     * listReady false.
     */
    protected void loadDefaultWallpapers() {
        List<Wallpaper> objects = new ArrayList<>();
        objects.add(new Wallpaper("ic_session_bg",false));
        // 填充占位项
        for (int i = 0; i < 14; i++) {
            objects.add(new Wallpaper("tag",false));
        }
        adapter.setWallpapers(objects);
    }

    @OnItemClick(R.id.gridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blocks taps while only placeholders are shown.
        if (!listReady) {
            return;
        }
        switch (parent.getId()) {
            case R.id.gridView:
                // 回调选择的背景图
                Wallpaper selectedWallpaper = (Wallpaper) adapter.getItem(position);
                // 背景图切换
                if (!"tag".equals(selectedWallpaper.getImgUrl())) {
                    // Entries with the "tag" url are never saved, even once the list is ready.
                    saveWallpaper(selectedWallpaper);
                }
                break;
        }
    }

    /**
     * 保存设置的背景
     *
     * @param selectedWallpaper 选择的背景
     */
    protected abstract void saveWallpaper(Wallpaper selectedWallpaper);

    /**
     * 读取已经保存过的聊天背景
     *
     * @return 保存过的聊天背景
     */
    protected abstract Wallpaper loadWallpaper();

    @Override
    public void showWallpapers(List<Wallpaper> urls) {
        // Taps are accepted from this point on.
        listReady = true;
        // Inserts into the caller's list, which must be mutable, so position 0 is always the
        // built-in background: five server items give six grid cells.
        urls.add(0, new Wallpaper("ic_session_bg",false));
        adapter.setWallpapers(urls);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown with an empty message.
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
