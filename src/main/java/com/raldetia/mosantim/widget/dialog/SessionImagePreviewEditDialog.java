/*
 * Shows an action sheet at the bottom of the screen for a previewed image, with save, forward and
 * locate-in-history entries. A QR-code entry appears only when a scan finds content. scanBitmap
 * decodes the image on an IO thread, then on the main thread stores the text and reveals the scan
 * entry if the dialog is showing. show() hides that entry every time, so callers should scan after
 * showing. Clicks map to FUNC_ codes for the optional listener, then dismiss.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.zxing.QRCodeDecoder;

public class SessionImagePreviewEditDialog extends Dialog implements View.OnClickListener {

    /**
     * 保存到本地
     */
    public static final int FUNC_SAVE_TO_LOCAL = 0x0000;
    /**
     * 转发
     */
    public static final int FUNC_TRANSMIT = 0x0001;
    /**
     * 定位到历史消息
     */
    public static final int FUNC_LOCATE_TO_HISTORY = 0x0002;
    /**
     * 扫描二维码并显示
     */
    public static final int FUNC_SCAN_ARCODE = 0x003;

    private Context context;

    /**
     * When true, the locate-in-history entry is removed from the layout.
     */
    private boolean isChannel = false;

    /**
     * 扫二维码分析结果
     */
    private String scanResult;

    /**
     * 扫码功能按钮
     */
    private View scanFuncView;

    public SessionImagePreviewEditDialog(Context context, boolean isChannel) {
        super(context, R.style.customDialogstyle);
        this.context = context;
        this.isChannel = isChannel;
        setCustomDialog();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //底部显示
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 定制弹窗
     */
    private void setCustomDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_session_image_edit_layout, null);
        TextView tvSaveToLocal = contentView.findViewById(R.id.saveToLocal);
        TextView tvTransmit = contentView.findViewById(R.id.transmit);
        TextView tvLocateHistory = contentView.findViewById(R.id.locateHistory);
        scanFuncView = contentView.findViewById(R.id.scanQrCode);
        if (isChannel) {
            tvLocateHistory.setVisibility(View.GONE);
        }
        tvSaveToLocal.setOnClickListener(this);
        tvTransmit.setOnClickListener(this);
        tvLocateHistory.setOnClickListener(this);
        scanFuncView.setOnClickListener(this);
        super.setContentView(contentView);
    }

    @Override
    public void show() {
        // The entry is hidden after super.show(), so a scan result that arrived earlier does not
        // reveal it. scanResult itself is not cleared, so getScanResult can still return an
        // earlier decode.
        super.show();
        scanFuncView.setVisibility(View.GONE);
    }

    /**
     * 扫二维码
     *
     * @param bitmap 需要扫码的图片
     */
    public void scanBitmap(Bitmap bitmap) {
        // A null bitmap returns at once and leaves the previous scanResult and the entry's
        // visibility unchanged.
        if (bitmap == null) return;
        Observable.create(new ObservableOnSubscribe<Optional<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<String>> e) throws Exception {
                // Runs on Schedulers.io() so decoding a large image does not block the UI thread.
                String result = QRCodeDecoder.syncDecodeQRCodeMultiple(bitmap);
                Logger.error("扫描的内容：" + result);
                // The result is wrapped in Optional so a missing result can still travel as an
                // item, since RxJava 2 rejects null items.
                e.onNext(RxUtils.wrap(result));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<String>>() {
            @Override
            public void accept(Optional<String> s) throws Exception {
                // The result is stored even when it is empty or the dialog is hidden, so
                // getScanResult reflects the latest decode. The entry is revealed only for
                // non-empty text while the dialog is visible.
                scanResult = s.getIncludeNull();
                if (!TextUtils.isEmpty(scanResult) && isShowing()) {
                    scanFuncView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取扫码结果
     */
    public String getScanResult() {
        // Null until a scan has completed; afterwards it is the latest decode, which may itself be
        // empty.
        return scanResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveToLocal:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_SAVE_TO_LOCAL);
                }
                dismiss();
                break;
            case R.id.transmit:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_TRANSMIT);
                }
                dismiss();
                break;
            case R.id.locateHistory:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_LOCATE_TO_HISTORY);
                }
                dismiss();
                break;
            case R.id.scanQrCode:
                if (listener != null) {
                    listener.onFunctionClick(v, FUNC_SCAN_ARCODE);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗功能点击回调
     */
    private OnSessionImageFunctionClickListener listener;

    /**
     * func is one of the four FUNC_ codes above. For FUNC_SCAN_ARCODE, read the decoded text from
     * getScanResult.
     */
    public interface OnSessionImageFunctionClickListener {
        /**
         * 弹窗功能点击回调
         *
         * @param v    功能点击的View
         * @param func 功能类型
         */
        void onFunctionClick(View v, int func);
    }

    /**
     * 设置弹窗功能点击回调
     *
     * @param listener 功能点击事件回调
     */
    public void setOnSessionImageFunctionClickListener(OnSessionImageFunctionClickListener listener) {
        this.listener = listener;
    }
}
