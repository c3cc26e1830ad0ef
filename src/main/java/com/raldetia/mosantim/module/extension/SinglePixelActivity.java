package com.raldetia.mosantim.module.extension;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.raldetia.mosantim.extra.PixelActivityLauncher;

/**
 * 锁屏时放在前台的 1 像素 Activity，提高进程优先级；由 PixelActivityLauncher 启动和结束
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        PixelActivityLauncher.getInstance(this).setActivity(this);
    }
}
