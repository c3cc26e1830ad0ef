/*
 * Shows a web page, taken from the starting intent's URL, in a WebView with a title bar, a
 * progress bar, an error layout with a reload link and fullscreen video. A menu can open the URL
 * in a browser, forward it, collect it or remove a collected copy. On each load, onPageStarted
 * arms a 60 second timer, onReceivedError sets loadError, and onPageFinished shows the page or the
 * error layout and cancels the timer. If the timer fires first, a main-thread handler switches to
 * the error layout unless the page has finished. Menu actions and reload use url, which is set
 * only from the intent.
 */
package com.raldetia.mosantim.module.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.ContentViewProvider;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.rxbus.event.CollectMessageRemoveEvent;
import com.raldetia.mosantim.upgrade.DownloadService;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.WebViewFunctionDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WebViewActivity extends BaseActivity implements ContentViewProvider, WebViewView {

    /**
     * These fields are filled by WebViewActivity_ViewBinding when the layout is bound; errorText
     * also gets the reload click.
     */
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.network_error)
    View networkErrorLL;
    @BindView(R.id.error_text)
    View errorText;
    @BindView(R.id.videoFullScreenLayout)
    ViewGroup videoFullScreenLayout;//全屏层容器

    /**
     * Title from the extra_title extra; when non-empty, onReceivedTitle shows it in place of the
     * page's own title.
     */
    private String title;
    /**
     * Start URL from url_bundle. Links followed inside the page load in place without changing it.
     */
    private String url;
    /**
     * From show_more, default true; when false the title bar's menu image is hidden.
     */
    private boolean showMore = true;

    /**
     * 60 * 1000 = 60000 ms, counted from each onPageStarted.
     */
    private long timeoutMillis = 60 * 1000L;//超时时间
    /**
     * Created on the first menu click and then reused, so its true or false mode is fixed by msgId
     * at that moment.
     */
    private WebViewFunctionDialog functionDialog;
    /**
     * From the msg_id extra. Non-empty selects the dialog's true mode, and it is the id passed to
     * cancelCollect.
     */
    private String msgId;
    /**
     * Non-null only while a fullscreen view is shown. onShowCustomView uses it to refuse a second
     * view, and onHideCustomView uses it to ignore a hide when nothing is shown.
     */
    private View customView;//全屏内容
    /**
     * Kept so onHideCustomView can tell the WebView that its fullscreen view was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Timer subscription for the current load; releaseTimeout disposes it and sets it to null.
     */
    private Disposable timeoutDisposable;//超时回调
    /**
     * Main-looper handler created in initWebSettings; it receives message 257 from the timer.
     */
    private Handler handler;
    /**
     * Set by onReceivedError and read, then reset, by onPageFinished. While it is true,
     * onReceivedTitle blanks the title.
     */
    private boolean loadError = false;
    /**
     * Set in onPageFinished and cleared in onPageStarted. While true, the timeout message is
     * ignored.
     */
    private boolean pageFinished = false;
    /**
     * functionClickListener casts presenter to WebViewCollectPresenter, which relies on the object
     * created here.
     */
    @Override
    protected WebViewCollectPresenter createPresenter() {
        return new WebViewCollectPresenter(this);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);

        // Read before the click listener exists, so the dialog mode chosen on first open already
        // reflects it.
        msgId = getIntent().getStringExtra("msg_id");

        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionDialog == null){
                    // An empty msgId gives the dialog false, a non-empty one gives true.
                    if (TextUtils.isEmpty(msgId)){
                        functionDialog = new WebViewFunctionDialog(WebViewActivity.this,false);
                    }else{
                        functionDialog = new WebViewFunctionDialog(WebViewActivity.this,true);
                    }
                    functionDialog.setOnWebviewFunctionClickListener(functionClickListener);
                }
                functionDialog.show();
            }
        });
        initWebSettings();
    }

    private void initWebSettings(){
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on, file access is off, and zoom is allowed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setAllowFileAccess(false);// 禁止访问文件
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);//设置渲染优先级为正常
        webSettings.setBlockNetworkImage(false);//阻塞图片允许加载
        if (Build.VERSION.SDK_INT >= 21) {//LOLLIPOP
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//支持http/https混合
            // 兼容https和http
            // 5.0以上开启混合模式加载
        }
        //开启Web数据库
        webSettings.setDatabaseEnabled(true);
        // Database and app-cache files go in app-private directories named databases and cache,
        // obtained from getDir.
        webSettings.setDatabasePath(this.getDir("databases",
                Context.MODE_PRIVATE).getPath());
        //开启内容缓存
        webSettings.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE)
                .getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否可以让js自动弹出窗口。设置为true表示可以打开js弹出的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);// 设置插件是否可用。
        // Both clients are field initialisers, so they already exist when initViews reaches this
        // point.
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webViewClient);

        // 点击下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // guessFileName builds a name from the URL, Content-Disposition and MIME type. If
                // that is empty, the current time in milliseconds plus .apk is used, e.g.
                // 1234567.apk.
                String fileName = URLUtil.guessFileName(downloadUrl,contentDisposition,mimeType);
                // The download is handed to DownloadService through the UPGRADE_FILE_URL and
                // UPGRADE_FILE_NAME extras; the WebView does not fetch the file itself.
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("UPGRADE_FILE_URL",downloadUrl);
                intent.putExtra("UPGRADE_FILE_NAME", TextUtils.isEmpty(fileName)?System.currentTimeMillis()+".apk":fileName);//保存文件名称
                activity.startService(intent);
            }
        });

        // Uses the main looper so the timeout path changes views on the UI thread.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 257 is the message code shared with onPageStarted's timer and with
                // removeMessages in releaseTimeout.
                if (msg.what == 257){
                    // A finished page wins, even when the message was already queued before
                    // onPageFinished ran.
                    if (pageFinished){
                        return;
                    }
                    if (mWebView!=null) {
                        // Only an unfinished load has its timer and queued messages cleared; the
                        // error layout below is shown in either case.
                        if (mWebView.getProgress() < 100) {//未加载完成
                            releaseTimeout();
                        }
                    }
                    showWebContent(false);
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        /**
         * 获取本页 title
         */
        @Override
        public void onReceivedTitle(WebView view, String titleReceive) {
            // After a failed load, or while the error layout is visible, the title is blanked
            // instead of showing the error page's title.
            if (loadError || networkErrorLL.getVisibility() == View.VISIBLE){//本页面错误
                mTitleBar.setTitleBarLeftTitle("");
            }else{
                // An intent title takes precedence; the page title is used only when none was
                // passed.
                if (TextUtils.isEmpty(title)){
                    mTitleBar.setTitleBarLeftTitle(titleReceive);
                }else{
                    mTitleBar.setTitleBarLeftTitle(title);
                }
            }
            super.onReceivedTitle(view, titleReceive);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value, e.g. 40 on a new navigation, makes it
            // visible again and sets that value.
            if (newProgress == 100) {//加载完毕进度条消失
                progressBar.setVisibility(View.GONE);
            } else {
                if(progressBar.getVisibility() == View.GONE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view,newProgress);
        }

        @Override
        public void onShowCustomView(View view,CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one fullscreen view is allowed at a time; a second request is dismissed at once
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            getWindow().setFlags(1024, 1024);//隐藏状态栏
            // The video view goes into videoFullScreenLayout, the WebView is hidden and the screen
            // is forced to landscape.
            videoFullScreenLayout.addView(view);
            customView = view;
            customViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            videoFullScreenLayout.setVisibility(View.VISIBLE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {//不是全屏播放状态
                return;
            }

            // Undoes onShowCustomView: the window flag is cleared, portrait is forced, and the
            // view is detached with its layout hidden before the WebView shows again.
            getWindow().clearFlags(1024);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customView.setVisibility(View.GONE);
            videoFullScreenLayout.removeView(customView);
            customView = null;
            videoFullScreenLayout.setVisibility(View.GONE);
            // customViewCallback is not cleared here; the next onShowCustomView replaces it.
            customViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {//数据库超过配额
            // Grants twice the estimated size, e.g. an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {//到达最大缓存
            // The app cache is doubled the same way: a required 2 MB yields a 4 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    };


    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs beginning with alipays: or alipay go to an external app through an ACTION_VIEW
            // intent and are never loaded here.
            if (url.startsWith("alipays:")||url.startsWith("alipay")) {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    //防止未安装支付宝
                }
                return true;
            }else if(!url.startsWith("http")&&!url.startsWith("https")){//非http功能
                return true;
            }
            // http and https links load in this same WebView. The url parameter shadows the field,
            // so the field keeps the start URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing pageFinished lets this load's timeout switch to the error layout.
            pageFinished = false;
            // The timer emits once after timeoutMillis, on the main thread, and is dropped when
            // the activity is destroyed. It only posts 257; the handler makes the final decision.
            timeoutDisposable = Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            onTimeout(aLong);
                        }

                        public void onTimeout(Long tick) {
                            handler.sendEmptyMessage(257);
                        }
                    });
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            pageFinished = true;
            // A load that hit onReceivedError shows the error layout, and loadError is reset so
            // the next load starts clean.
            if (loadError){
                showWebContent(false);
                loadError = false;
            }else{
                showWebContent(true);
            }
            // The page has finished, so the pending timer and any queued timeout message are
            // dropped.
            releaseTimeout();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so a page with a certificate problem does not
            // load.
            handler.cancel();
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the flag is set here; the error layout appears when onPageFinished runs.
            loadError = true;
        }
    };


    private WebViewFunctionDialog.OnWebViewFunctionClickListener functionClickListener = new WebViewFunctionDialog.OnWebViewFunctionClickListener() {
        @Override
        public void onFunctionClick(View v, int func) {
            // All four actions use the start URL in url, not the page currently shown.
            switch (func){
                case WebViewFunctionDialog.FUNC_OPEN_WITH_BROWSER:
                    if (!TextUtils.isEmpty(url)){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    break;
                case WebViewFunctionDialog.FUNC_TRANSMIT:
                    if (!TextUtils.isEmpty(url)) {
                        // The URL is wrapped as a text message from the current user to that same
                        // user with setEncrypt(1). It is passed to TransmitActivity as a one-item
                        // list under MESSAGE_BUNDLE.
                        IMMessage message = IMMessage.createTextMessage(url);
                        message.setFromId(AccountManager.getInstance().getUserId());
                        message.setToId(AccountManager.getInstance().getUserId());
                        message.setEncrypt(1);
                        ArrayList<IMMessage> mList = new ArrayList<>();
                        mList.add(message);
                        Intent intent = new Intent(WebViewActivity.this, TransmitActivity.class);
                        intent.putExtra("MESSAGE_BUNDLE",mList);
                        startActivityWithAnimation(intent);
                    }
                    break;
                case WebViewFunctionDialog.FUNC_COLLECT:
                    if (!TextUtils.isEmpty(url)) {
                        // Builds the same self-addressed text message as forwarding and passes it
                        // to the presenter's collectMessage.
                        IMMessage message = IMMessage.createTextMessage(url);
                        message.setFromId(AccountManager.getInstance().getUserId());
                        message.setToId(AccountManager.getInstance().getUserId());
                        message.setEncrypt(1);
                        ((WebViewCollectPresenter) presenter).collectMessage(message);
                    }
                    break;
                case WebViewFunctionDialog.FUNC_DELETE_COLLECT:
                    // cancelCollect(msgId) runs only after the user confirms in the alert.
                    showAlertDialogSimple(getString(R.string.tips_collect_single_remove), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((WebViewCollectPresenter) presenter).cancelCollect(msgId);
                        }
                    });
                    break;
            }
        }
    };



    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onMessageCollected() {

    }

    @Override
    public void removeCollectMessage(String msgId) {
        // Posts the removed id on RxBus as a CollectMessageRemoveEvent, then closes this screen.
        RxBus.getInstance().post(new CollectMessageRemoveEvent(msgId));
        finish();
    }

    @Override
    protected void initData() {
        // With an empty url nothing is loaded, and the reload link has nothing to load either.
        url = getIntent().getStringExtra("url_bundle");
        title = getIntent().getStringExtra("extra_title");
        showMore = getIntent().getBooleanExtra("show_more",true);

        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitleBarLeftTitle(title);
        }

        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }

        if (!showMore){
            mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        }else{
            mTitleBar.setTitleBarRightImageVisibility(View.VISIBLE);
        }
    }

    /**
     * True shows the WebView and hides the error layout; false does the reverse and also hides the
     * progress bar. mWebView is null-checked because onDestroy clears it.
     */
    private void showWebContent(boolean show){
        if (show) {
            if (mWebView!=null) {
                mWebView.setVisibility(View.VISIBLE);
            }
            networkErrorLL.setVisibility(View.GONE);
        } else {
            if (mWebView!=null) {
                mWebView.setVisibility(View.GONE);
            }
            networkErrorLL.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before leaving the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process; resumeTimers in
        // onResume restarts them.
        mWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops any pending timeout when the screen closes.
        releaseTimeout();
    }

    private void releaseTimeout(){
        // Both steps are needed: dispose stops a timer that has not fired yet, and removeMessages
        // drops a 257 that it already posted.
        if (timeoutDisposable!=null){
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (handler!=null){
            handler.removeMessages(257);
        }
    }

    @OnClick({R.id.error_text})
    public void onClick(View view){
        // Reloads the start URL; the new onPageStarted arms a fresh timer.
        if (view.getId() == R.id.error_text){//重新加载
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is emptied and its history cleared, then it is removed from its parent
            // before destroy. Setting the field to null makes the null checks in handler and
            // showWebContent skip it afterwards.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
