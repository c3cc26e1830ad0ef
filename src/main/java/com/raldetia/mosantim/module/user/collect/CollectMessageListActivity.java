/*
 * Shows the user's saved collects in a list, with a select mode for bulk deletion and on-demand
 * thumbnail loading. The presenter is asked to load, remove and download collects, and the
 * CollectManageView callbacks showCollects, onCollectsRemoved and showDownloaded apply the
 * results. Thumbnails are decrypted from local files when present. Otherwise the target view and
 * its key, encryption type and url are parked in maps by msgId until the download finishes. RxBus
 * events remove or update rows, and their subscriptions are held as disposables that are released
 * in finish and onDestroy.
 */
package com.raldetia.mosantim.module.user.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.CollectMessageListAdapter;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.CollectMessageRemoveEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgUpdateEvent;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectMessageListActivity extends BaseHideModeSwipeBackActivity implements
        View.OnClickListener, CollectManageView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;
    @BindView(R.id.empty_ll)
    View emptyLL;
    /**
     * Created in initViews with null data; showCollects later swaps in the real list.
     */
    private CollectMessageListAdapter adapter;
    private Disposable messageDisposable;
    private Disposable updateDisposable;
    private Disposable removeDisposable;
    /**
     * The maps are keyed by msgId and filled together in loadImage, then read in
     * showDownloaded. ConcurrentHashMap rejects null keys and values, so loadImage needs a
     * non-null msgId.
     */
    private Map<String, ImageView> thumbViews = new ConcurrentHashMap<>();
    private Map<String, String> thumbKeys = new ConcurrentHashMap<>();
    private Map<String, Integer> thumbEncryptTypes = new ConcurrentHashMap<>();
    /**
     * Holds the url each parked view was loaded for; showDownloaded compares it with the view's
     * current tag to skip views reused for another row.
     */
    private Map<String, String> thumbRowUrls = new ConcurrentHashMap<>();

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_collect));
        mTitleBar.setTitleBarRightImageDrawable(getResources().getDrawable(R.drawable.enable_collect_edit_selector));
        mTitleBar.setTitleBarRightImageHideDrawable(getResources().getDrawable(R.drawable.enable_collect_edit_hide_selector));
        setRightButtonsVisible(true);
        setListVisible(false);
        mRecyclerView.setItemAnimator(null);
        adapter = new CollectMessageListAdapter(this, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshEnable(false);
        mRecyclerView.getmRecycleView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Adds the 8dp bottom gap to every row but the last: with 3 items, positions 0 and
                // 1 get it and position 2 does not.
                if (parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.divider_height_8dp);
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up by the id argument cast to int, not by position.
                CollectInfo collectInfo = adapter.getItem((int) id);
                // Outside select mode a tap opens the collect; inside it, the tap toggles the
                // row's check view, when the row has one, which changes the selection.
                if (!adapter.isSelectMode()) {
                    CollectUtils.openCollect(CollectMessageListActivity.this, view, collectInfo);
                } else {
                    View check = view.findViewById(R.id.check);
                    if (check != null) {
                        adapter.toggleSelected(check, collectInfo);
                    }
                }
            }
        });
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = adapter.getItemCount();
                // Select mode is entered only when the list has rows; the delete text replaces the
                // edit icon and starts disabled until onSelectCountChanged sees a selection.
                if (count > 0) {
                    setRightText(getString(R.string.remark_delete), false);
                    adapter.setSelectMode(true);
                }
            }
        });
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = adapter.getItemCount();
                if (count > 0 && adapter.isSelectMode()) {
                    // The list returned here is the one handed to removeCollects once the user
                    // confirms the dialog; nothing happens when it is null or empty.
                    final List<CollectInfo> selectedItems = adapter.getSelectedItems();
                    if (selectedItems != null && selectedItems.size() > 0) {
                        showAlertDialogSimple(getString(R.string.tips_collect_remove), getString(R.string.text_sure),
                                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((CollectMessagePresenter) presenter).removeCollects(selectedItems);
                                    }
                                });
                    }
                }
            }
        });
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter.setOnSelectCountChangedListener(new CollectMessageListAdapter.OnSelectCountChangedListener() {
            @Override
            public void onSelectCountChanged(int count) {
                // Keeps the delete text enabled only while at least one row is selected.
                if (count > 0) {
                    setRightText(getString(R.string.remark_delete), true);
                } else {
                    setRightText(getString(R.string.remark_delete), false);
                }
            }
        });
        adapter.setLoadingListener(new CollectMessageListAdapter.LoadingListener() {
            @Override
            public void load(int type, final String msgId, final String url,
                               boolean b, final String downKey, final int fileEncryptType,
                               final BubbleImageView imageView, final View filterView, final boolean isCollect) {
                // Rows without an image view have nothing to draw into.
                if (imageView == null) {
                    return;
                }
                // 2: image, 3: video thumbnail
                if (type == IMContentType.IMAGE) {
                    // The full image is preferred; if it is not on disk the thumbnail path is used
                    // instead, and if that file is missing too the download branch below runs.
                    String imagePath = FilePathUtils.collectImagePath(msgId);
                    if (!FileUtils.isExistingFilePath(imagePath)) {
                        imagePath = FilePathUtils.collectImageThumbPath(msgId);
                    }
                    final File file = new File(imagePath);
                    final String fileName = file.getName();
                    // Splits the path into directory and file name for downloadImage, e.g.
                    // /dir/x.jpg gives fileName x.jpg and path /dir/.
                    final String path = imagePath.replace(fileName, "");
                    if (file.exists()) {
                        try {
                            // Decryption runs through TaskRunner's worker; onExecute returns the
                            // bytes and onCallback receives them.
                            TaskRunner.executeOnWorker(new BackgroundTask<Object>() {
                                @Override
                                public void onCallback(Object result) {
                                    onBytesLoaded((byte[]) result);
                                }

                                @Override
                                public Object onExecute() {
                                    return decryptBytes();
                                }

                                public void onBytesLoaded(byte[] decodedData) {
                                    // Null or empty bytes, which decryptBytes also returns after
                                    // an exception, fall back to downloading the file.
                                    if (decodedData == null || decodedData.length == 0) {
                                        loadImage(msgId, url, path, fileName, downKey, fileEncryptType, imageView, false);
                                    } else {
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        // Only the header is parsed, giving the mime type and
                                        // dimensions without allocating a bitmap; the size feeds
                                        // applyImageSize and the mime type picks the GIF path.
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeByteArray(decodedData, 0, decodedData.length, opts);
                                        boolean isGIF = TextUtils.equals(opts.outMimeType, "image/gif");
                                        // the view may have been recycled for another item meanwhile
                                        Object tag = imageView.getTag(R.id.list_image_url);
                                        // The check is by reference: drawing goes ahead only when
                                        // the view's tag is the very url object this load was
                                        // started with, and a null tag also stops it.
                                        if (tag == null || url != tag) {
                                            return;
                                        }
                                        CollectUtils.applyImageSize(imageView, opts, isGIF);
                                        if (isGIF) {
                                            ImageLoader.loadBytesWithPlaceholder(activity, imageView, decodedData, 4);
                                        } else {
                                            // The filter overlay is shown only for collect rows
                                            // and never on the GIF path.
                                            if (isCollect) {
                                                filterView.setVisibility(View.VISIBLE);
                                            }
                                            ImageLoader.loadRoundedBytes(activity, imageView, decodedData, 4);
                                        }
                                    }
                                }

                                public byte[] decryptBytes() {
                                    byte[] decodedData = null;
                                    try {
                                        // Any decryption error is printed and turned into a null
                                        // result instead of propagating out of the worker.
                                        decodedData = CipherWrapper.decryptFileToBytes(fileEncryptType, downKey, file.getAbsolutePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return decodedData;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached if scheduling the background task itself throws; the image
                            // is then downloaded instead.
                            loadImage(msgId, url, path, fileName, downKey, fileEncryptType, imageView, false);
                        }
                    } else {
                        loadImage(msgId, url, path, file.getName(), downKey, fileEncryptType, imageView, false);
                    }
                } else if (type == IMContentType.VIDEO) {
                    // Video thumbnails are decrypted on the calling thread, unlike images, and
                    // skip the tag check and the size adjustment.
                    String videoThumbPath = FilePathUtils.collectVideoThumbPath(msgId);
                    File file = new File(videoThumbPath);
                    String fileName = file.getName();
                    String path = videoThumbPath.replace(fileName, "");
                    if (file.exists()) {
                        try {
                            byte[] decodedData = CipherWrapper.decryptFileToBytes(fileEncryptType, downKey, file.getAbsolutePath());
                            if (decodedData == null || decodedData.length == 0) {
                                // isVideo true selects the video placeholder and failure images in
                                // loadImage.
                                loadImage(msgId, url, path, file.getName(), downKey, fileEncryptType, imageView, true);
                            } else {
                                ImageLoader.loadColumnImage(CollectMessageListActivity.this, imageView, decodedData, 4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadImage(msgId, url, path, file.getName(), downKey, fileEncryptType, imageView, true);
                        }
                    } else {
                        loadImage(msgId, url, path, file.getName(), downKey, fileEncryptType, imageView, true);
                    }
                }
            }
        });
        // Removes the row whose msgId the event carries, then switches between list and empty view
        // by what remains.
        removeDisposable = RxBus.getInstance()
                .toObservable(CollectMessageRemoveEvent.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CollectMessageRemoveEvent removeEvent = (CollectMessageRemoveEvent) o;
                        onRemoveEvent(removeEvent);
                    }

                    public void onRemoveEvent(CollectMessageRemoveEvent removeEvent) {
                        if (removeEvent != null) {
                            String msgId = removeEvent.getMsgId();
                            adapter.removeByMsgId(msgId);
                            if (adapter.getItemCount() > 0) {
                                setListVisible(true);
                            } else {
                                setListVisible(false);
                            }
                        }
                    }
                });
        messageDisposable = RxBus.getInstance().toObservable(CollectMsgEvent.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CollectMsgEvent msgEvent = (CollectMsgEvent) o;
                        onMsgEvent(msgEvent);
                    }

                    public void onMsgEvent(CollectMsgEvent mEvent) {
                        // Drops the matching row data via removeDataByMsgId; unlike the remove
                        // event, list visibility is not recomputed here.
                        adapter.removeDataByMsgId(mEvent.getMsgId());
                    }
                });
        updateDisposable = RxBus.getInstance().toObservable(CollectMsgUpdateEvent.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CollectMsgUpdateEvent eventUpdate = (CollectMsgUpdateEvent) o;
                        onMsgUpdateEvent(eventUpdate);
                    }

                    public void onMsgUpdateEvent(CollectMsgUpdateEvent eventUpdate) {
                        // Replaces the adapter's copy with the collect carried by the event.
                        adapter.updateItem(eventUpdate.getCollectInfo());
                    }
                });
    }

    /**
     * Starts a download for a row whose decrypted image is not available. With a url and a key it
     * shows the loading placeholder, parks the view and decryption inputs under msgId, and asks
     * the presenter to fetch url into path plus fileName. Without either it shows the failure
     * image. A later call for the same msgId overwrites the parked entries, so only the newest
     * view is filled.
     */
    private void loadImage(String msgId, String url, String path, String fileName,
                           String key, int fileEncryptType, ImageView imageView, boolean isVideo) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            if (isVideo) {
                imageView.setImageResource(R.mipmap.pic_col_load2);
            } else {
                imageView.setImageResource(R.mipmap.pic_col_load);
            }
            thumbViews.put(msgId, imageView);
            thumbKeys.put(msgId, key);
            thumbEncryptTypes.put(msgId, fileEncryptType);
            thumbRowUrls.put(msgId, url);
            ((CollectMessagePresenter) presenter).downloadImage(msgId, url, path, fileName);
        } else {
            if (isVideo) {
                imageView.setImageResource(R.mipmap.pic_col_load2_fail);
            } else {
                imageView.setImageResource(R.mipmap.pic_col_load_fail);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_message_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createCollectPresenter, which subclasses can override to supply another
        // CollectMessagePresenter.
        return createCollectPresenter();
    }

    /**
     * Asks the presenter for the collects stored on the device.
     */
    @Override
    protected void initData() {
        ((CollectMessagePresenter)presenter).loadLocalCollects();
    }

    /**
     * The visible argument only enables or disables the edit icon; the icon is always shown and
     * the right text always hidden, so an empty list leaves a visible but disabled icon.
     */
    private void setRightButtonsVisible(boolean visible) {
        mTitleBar.setTitleBarRightImageEnable(visible);
        mTitleBar.setTitleBarRightTextVisibility(View.GONE);
        mTitleBar.setTitleBarRightImageVisibility(View.VISIBLE);
    }

    /**
     * Swaps the edit icon for the given text, enabled or not.
     */
    protected void setRightText(String content, boolean enable) {
        mTitleBar.setTitleBarRightText(content);
        mTitleBar.setTitleBarRightTextEnable(enable);
        mTitleBar.setTitleBarRightTextVisibility(View.VISIBLE);
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
    }

    protected CollectMessagePresenter createCollectPresenter() {
        return new CollectMessagePresenter(this);
    }

    @Override
    public void showCollects(List<CollectInfo> collects) {
        // Null and empty lists both show the empty view and disable the edit icon, but the adapter
        // still receives the value as given, null included.
        if (collects != null && collects.size() > 0) {
            setRightButtonsVisible(true);
            setListVisible(true);
        } else {
            setRightButtonsVisible(false);
            setListVisible(false);
        }
        adapter.setData(collects);
        adapter.notifyDataSetChanged();
    }

    private void setListVisible(boolean visible) {
        if (visible) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the downloaded file for msgId, decrypts it with the parked key and type, and draws
     * it into the parked view.
     */
    @Override
    public void showDownloaded(String msgId, String path) {
        String key = thumbKeys.get(msgId);
        Integer type = thumbEncryptTypes.get(msgId);
        ImageView imageView = thumbViews.get(msgId);
        // Does nothing unless loadImage parked a key, a view and a type for this msgId.
        if (!TextUtils.isEmpty(key) && imageView != null && type != null) {
            Object tag = imageView.getTag(R.id.list_image_url);
            // Unlike the check in the image loader, this compares with equals and lets a null tag
            // through; a tag holding another url means the view now shows a different row.
            if (tag != null && !tag.equals(thumbRowUrls.get(msgId))) {
                return;
            }
            try {
                byte[] decodedData = CipherWrapper.decryptFileToBytes(type, key, path);
                // On empty output or a decryption exception, only an error is logged and the
                // parked entries stay in the maps.
                if (decodedData == null || decodedData.length == 0) {
                    Logger.error("下载数据有误");
                } else {
                    ImageLoader.loadBytesDefault(this, imageView, decodedData);
                    // A successful load drops the key, view and url entries for msgId.
                    thumbKeys.remove(msgId);
                    thumbViews.remove(msgId);
                    thumbRowUrls.remove(msgId);
                }
            } catch (Exception e) {
                Logger.error("解密失败");
            }
        }
    }

    @Override
    public void onCollectsRemoved(List<CollectInfo> selectedItems) {
        // The adapter drops the removed items, and the list or the empty view is shown by the
        // remaining count.
        adapter.removeItems(selectedItems);
        if (adapter.getItemCount() > 0) {
            setListVisible(true);
        } else {
            setListVisible(false);
        }
        // While select mode is on, onBackPressed only leaves it and clears the selection; if
        // select mode were already off, this call would close the screen.
        onBackPressed();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void finish() {
        super.finish();
        // removeDisposable is released in finish() or else in onDestroy(), and the other two
        // subscriptions in onDestroy().
        if (removeDisposable != null && !removeDisposable.isDisposed()) {
            removeDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode, restoring the enabled edit icon and clearing the
        // selection; only a back press outside select mode reaches the default handling.
        if (adapter.isSelectMode()) {
            setRightButtonsVisible(true);
            adapter.clearSelectedItems();
            adapter.setSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called through the view binding for taps on the search layout; any other id falls through
     * the switch with no effect.
     */
    @OnClick(R.id.searchLayout)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.searchLayout:
                startActivityWithAnimation(new Intent(CollectMessageListActivity.this, CollectMessageSearchActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isDisposed checks make this harmless for removeDisposable after finish has already
        // released it.
        if (messageDisposable != null && !messageDisposable.isDisposed()) {
            messageDisposable.dispose();
        }
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (removeDisposable != null && !removeDisposable.isDisposed()) {
            removeDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selections do not survive leaving the screen: every resume ends select mode, the same
        // way a back press does.
        if (adapter != null && adapter.isSelectMode()) {
            setRightButtonsVisible(true);
            adapter.clearSelectedItems();
            adapter.setSelectMode(false);
        }
    }
}
