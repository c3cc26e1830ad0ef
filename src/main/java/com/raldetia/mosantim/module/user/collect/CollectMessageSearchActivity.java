/*
 * Search screen over collected messages: typing a keyword or tapping a type filter asks a
 * CollectPresenter for matching collects, and showKeywordCollects fills a
 * CollectMessageListAdapter with the results. The adapter's loading listener asks for each image
 * or video thumbnail. A local encrypted file is decrypted and shown; when it is absent or
 * unreadable, loadImage records the row under its msgId and passes the request to the presenter.
 * showDownloaded later decrypts the finished file and draws it only if the row's ImageView still
 * carries the same url. RxBus events drop rows from the adapter until onDestroy disposes the
 * subscriptions.
 */
package com.raldetia.mosantim.module.user.collect;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.CollectMessageListAdapter;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.CollectMessageRemoveEvent;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.FilePathUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.widget.BubbleImageView;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectMessageSearchActivity extends BaseHideModeSwipeBackActivity implements CollectFilterView{
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    View ivClear;
    @BindView(R.id.filterLayout)
    View filterLayout;
    @BindView(R.id.empty_ll)
    View emptyLL;

    /**
     * RxBus subscriptions, kept so onDestroy can dispose them.
     */
    private Disposable removeEventDisposable;
    private Disposable msgEventDisposable;
    private CollectMessageListAdapter adapter;

    /**
     * These maps are keyed by msgId. loadImage fills them and showDownloaded reads them, so
     * an entry lives only between a download request and its result.
     */
    private Map<String,ImageView> imageViews = new ConcurrentHashMap<>();
    private Map<String,String> imageUrls = new ConcurrentHashMap<>();
    private Map<String,Integer> imageTypes = new ConcurrentHashMap<>();
    private Map<String,String> imageRowUrls = new ConcurrentHashMap<>();

    /**
     * Builds the presenter through newPresenter, so the casts to CollectPresenter elsewhere in
     * this class hold as long as newPresenter returns one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_message_search;
    }

    @Override
    protected void initViews() {
        // In hide mode the title bar gets the hide-mode toolbar color and a white back icon.
        if(AndroidApplication.settingsManager.isHideMode()){
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity,R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }
        // Item animations and pull-to-refresh are both turned off for the result list.
        mRecyclerView.setItemAnimator(null);
        adapter = new CollectMessageListAdapter(this,null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshEnable(false);
        mRecyclerView.getmRecycleView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Adds the divider_height_8dp gap below every row except the last. With 3 items, positions
        // 0 and 1 get a bottom offset and position 2 gets none.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if(position < parent.getAdapter().getItemCount()-1){
                    outRect.bottom = (int) getResources().getDimension(R.dimen.divider_height_8dp);
                }
            }
        });
        // The adapter calls this for each media row. type selects the image or the video branch,
        // key and fileEncryptType are the decryption inputs, and every branch ends in loadImage
        // whenever no usable local bytes are found.
        adapter.setLoadingListener(new CollectMessageListAdapter.LoadingListener() {
            @Override
            public void load(int type, final String msgId, final String url,boolean isProvider, final String key, final int fileEncryptType, final BubbleImageView imageView, View imageProgress,boolean isVideo){
                //加载图片
                if(imageView == null)return;

                if(type == IMContentType.IMAGE){
                    // Prefers the full collected image and falls back to its thumbnail path when
                    // the full file is missing. The resulting path may still not exist, which the
                    // exists check below handles.
                    String thumbPath = FilePathUtils.collectImagePath(msgId);
                    if(!FileUtils.isExistingFilePath(thumbPath)){
                        thumbPath = FilePathUtils.collectImageThumbPath(msgId);
                    }
                    final File file = new File(thumbPath);
                    String fileName = file.getName();
                    // fullPic is the directory part with its trailing separator. For example,
                    // "/a/b/x.jpg" with name "x.jpg" gives "/a/b/"; it is passed to loadImage as
                    // its path argument.
                    final String fullPic = thumbPath.replace(fileName,"");
                    if(file.exists()){
                        try{
                            // Decryption runs in onExecute through TaskRunner, and handleBytes
                            // receives the result. A null result means decryption threw.
                            TaskRunner.executeOnWorker(new BackgroundTask<Object>() {
                                @Override
                                public void onCallback(Object t) {
                                    handleBytes((byte[]) t);
                                }

                                @Override
                                public byte[] onExecute() {
                                    return loadBytes();
                                }

                                public byte[] loadBytes() {
                                    try{
                                        return CipherWrapper.decryptFileToBytes(fileEncryptType,key,file.getAbsolutePath());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                public void handleBytes(byte[] bytes) {
                                    if(bytes != null && bytes.length > 0){
                                        // inJustDecodeBounds reads only the header, filling
                                        // outMimeType and the dimensions without allocating a
                                        // bitmap. A null MIME type means the bytes are not a
                                        // decodable image, so the row falls back to loadImage.
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                        if(options.outMimeType == null){
                                            loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,false);
                                            return;
                                        }
                                        boolean isGif = options.outMimeType.equals("image/gif");
                                        // The ImageView carries the url it is currently bound to
                                        // under list_image_url. Comparing it by identity with this
                                        // request's url keeps a recycled view from receiving
                                        // another row's picture.
                                        Object object = imageView.getTag(R.id.list_image_url);
                                        if(object != null && url == object){
                                            // Sizes the view from the decoded bounds before
                                            // loading. GIFs go through the placeholder loader,
                                            // while other images load as rounded bytes, and for
                                            // video rows the progress view is made visible.
                                            CollectUtils.applyImageSize(imageView,options,isGif);
                                            if(isGif){
                                                ImageLoader.loadBytesWithPlaceholder(activity, imageView, bytes, 4);
                                            }else{
                                                if(isVideo){
                                                    imageProgress.setVisibility(View.VISIBLE);
                                                }
                                                ImageLoader.loadRoundedBytes(activity, imageView, bytes, 4);
                                            }
                                        }
                                    }else{
                                        loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,false);
                                    }
                                }
                            });
                        }catch (Exception e){
                            // If scheduling the background task throws, the row falls back to
                            // loadImage.
                            e.printStackTrace();
                            loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,false);
                        }
                    }else{
                        loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,false);
                    }
                }else if(type == IMContentType.VIDEO){
                    // Video thumbnails use their own path with no full-size fallback, and they are
                    // decrypted on the calling thread rather than through TaskRunner.
                    String thumbPath = FilePathUtils.collectVideoThumbPath(msgId);
                    File file = new File(thumbPath);
                    String fileName = file.getName();
                    String fullPic = thumbPath.replace(fileName,"");
                    if(file.exists()){
                        try{
                            byte[] bytes = CipherWrapper.decryptFileToBytes(fileEncryptType,key,file.getAbsolutePath());
                            if(bytes != null && bytes.length > 0){
                                ImageLoader.loadColumnImage(CollectMessageSearchActivity.this, imageView,bytes, 4);
                            }else{
                                // The true flag makes loadImage use the video placeholder icons.
                                loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,true);
                        }
                    }else{
                        loadImage(msgId,url,fullPic,fileName,key,fileEncryptType,imageView,true);
                    }
                }
            }
        });
        // Looks the item up by the id argument rather than by position, then lets CollectUtils
        // open it from the clicked view.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectInfo collectInfo = adapter.getItem((int) id);
                CollectUtils.openCollect(CollectMessageSearchActivity.this,view,collectInfo);
            }
        });

        // Both events remove the row with the event's msgId from the adapter, through
        // removeByMsgId and removeDataByMsgId respectively.
        removeEventDisposable = RxBus.getInstance().toObservable(CollectMessageRemoveEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object event){
                handleRemoveEvent((CollectMessageRemoveEvent) event);
            }

        });
        msgEventDisposable = RxBus.getInstance().toObservable(CollectMsgEvent.class).subscribe(new Consumer(){
            @Override
            public void accept(Object event){
                handleMsgEvent((CollectMsgEvent) event);
            }
        });
    }

    /**
     * A null event is ignored.
     */
    public void handleRemoveEvent(CollectMessageRemoveEvent event){
        if(event != null){
            String msgId = event.getMsgId();
            adapter.removeByMsgId(msgId);
        }
    }

    public void handleMsgEvent(CollectMsgEvent event){
        adapter.removeDataByMsgId(event.getMsgId());
    }

    /**
     * An empty url or key means nothing can be fetched or decrypted, so the row shows a failure
     * icon and no request is made. Otherwise the row shows a loading icon, and the view,
     * decryption key, encryption type and url are recorded under msgId before msgId, url, path and
     * fileName go to the presenter. imageUrls holds the key and imageRowUrls holds the url. A
     * later request for the same msgId overwrites the earlier entries, so only the latest
     * ImageView is updated. isVideo only chooses between the picture and video icon sets.
     */
    private void loadImage(String msgId,String url,String path,String fileName,String key,int type,ImageView imageView,boolean isVideo){
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)){
            if(!isVideo){
                imageView.setImageResource(R.mipmap.pic_col_load_fail);
            }else{
                imageView.setImageResource(R.mipmap.pic_col_load2_fail);
            }
        }else{
            if(!isVideo){
                imageView.setImageResource(R.mipmap.pic_col_load);
            }else{
                imageView.setImageResource(R.mipmap.pic_col_load2);
            }
            imageViews.put(msgId,imageView);
            imageUrls.put(msgId,key);
            imageTypes.put(msgId,type);
            imageRowUrls.put(msgId,url);
            ((CollectPresenter) presenter).addCollect(msgId,url,path,fileName);
        }
    }

    /**
     * A missing key, view or type means there is no pending request for this msgId, and the result
     * is dropped.
     */
    @Override
    public void showDownloaded(String msgId,String path){
        String key = imageUrls.get(msgId);
        ImageView imageView = imageViews.get(msgId);
        Integer type = imageTypes.get(msgId);
        if (TextUtils.isEmpty(key) || imageView == null || type == null)return;
        String rowUrl = imageRowUrls.get(msgId);
        // If the view now carries a different url tag, it has been rebound to another row, so the
        // image is not drawn. A null tag or a null stored url lets it through.
        Object tag = imageView.getTag(R.id.list_image_url);
        if (tag != null && rowUrl != null && !rowUrl.equals(tag))return;
        try{
            // Decrypts the downloaded file with the stored type and key. On success the key, view
            // and url entries are removed. On empty bytes or a decryption exception only an error
            // is logged, and the entries stay.
            byte[] bytes = CipherWrapper.decryptFileToBytes(type,key,path);
            if(bytes != null && bytes.length > 0){
                ImageLoader.loadBytesDefault(this,imageView,bytes);
                imageUrls.remove(msgId);
                imageViews.remove(msgId);
                imageRowUrls.remove(msgId);
            }else{
                Logger.error("下载数据有误");
            }
        }catch (Exception e){
            Logger.error("解密失败");
        }
    }

    @Override
    protected void initData() {
        // The clear button follows the raw text, but searching follows the trimmed text: "  "
        // shows the clear button yet keeps the filter panel visible. Every change whose trimmed
        // text is non-empty calls loadByKeyword with that text. Blank text hides both the list and
        // the empty view.
        etSearch.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(etSearch.getText())){
                    ivClear.setVisibility(View.VISIBLE);
                }else{
                    ivClear.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.GONE);
                    ((CollectPresenter) presenter).loadByKeyword(etSearch.getText().toString().trim());
                }else{
                    filterLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    emptyLL.setVisibility(View.GONE);
                }
            }
        });
        // Hides the keyboard on the search action or on any key-up, and returns true for every
        // action, reporting it as handled.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    EditTextUtils.hideKeyboard(etSearch);
                }
                return true;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Protected factory used by createPresenter. onClick, loadImage and the text watcher all cast
     * presenter to CollectPresenter, so an override has to return one.
     */
    protected CollectPresenter newPresenter(){
        return new CollectPresenter(this);
    }

    /**
     * An empty or null result clears the adapter and shows the empty view. Otherwise the data and
     * keyword are set on the adapter before a full refresh.
     */
    @Override
    public void showKeywordCollects(String keyword,List<CollectInfo> collects){
        if(collects == null || collects.size() == 0){
            adapter.clearData();
            emptyLL.setVisibility(View.VISIBLE);
        }else{
            adapter.setData(collects);
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
            emptyLL.setVisibility(View.GONE);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Each filter button hides the filter panel, shows the list and hides the keyboard.
     * filterImage, filterVideo and filterVoice pass 2, 3 and 4 to loadByType, while filterLink
     * calls loadAll. Clearing the text goes through the text watcher, which brings the filter
     * panel back.
     */
    @OnClick({R.id.ivSearchBack,R.id.ivClear,R.id.filterImage,R.id.filterLink,R.id.filterVideo,R.id.filterVoice})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivSearchBack:
                finish();
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.filterImage:
                ((CollectPresenter) presenter).loadByType(2);
                filterLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.filterLink:
                ((CollectPresenter) presenter).loadAll();
                filterLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.filterVideo:
                ((CollectPresenter) presenter).loadByType(3);
                filterLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.filterVoice:
                ((CollectPresenter) presenter).loadByType(4);
                filterLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard(){
        EditTextUtils.hideKeyboard(etSearch);
    }

    /**
     * Disposes both RxBus subscriptions, so later events no longer reach this activity's adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(msgEventDisposable != null && !msgEventDisposable.isDisposed()){
            msgEventDisposable.dispose();
        }
        if(removeEventDisposable != null && !removeEventDisposable.isDisposed()){
            removeEventDisposable.dispose();
        }
    }
}
