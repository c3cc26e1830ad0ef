package com.raldetia.mosantim.widget.imagecompress;

import java.io.File;

/**
 * 压缩过程回调
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
