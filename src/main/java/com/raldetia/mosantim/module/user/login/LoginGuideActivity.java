/*
 * Shows a swipeable tutorial before login, picks the tutorial images for the selected language,
 * and sends the user on to login or registration. initViews subscribes to LoginCompleteEvent on
 * RxBus so the guide closes when login completes, chooses tutorialImages, and on Android P and
 * later lays the window out fullscreen into the display cutout. initData attaches the pager
 * adapter, which reads tutorialImages for both its page count and its images, and reports each
 * selected page. Either button records a statistics event, opens the next screen, clears the guide
 * preference and finishes. onDestroy disposes the bus subscription.
 */
package com.raldetia.mosantim.module.user.login;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.rxbus.event.LoginCompleteEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.statistics.StatiSDK;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginGuideActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> implements LoginMarker {

    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Kept so onDestroy can dispose it; while it is live, the bus holds a reference to this
     * activity through the consumer.
     */
    private Disposable loginEventSubscription;

    /**
     * Default set, kept when no language check in initViews matches; it is the same as the
     * simplified Chinese set.
     */
    private int[] tutorialImages = new int[]{ R.mipmap.tutorial_1,R.mipmap.tutorial_2,R.mipmap.tutorial_3,R.mipmap.tutorial_4};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_guide;
    }

    @Override
    protected void initViews() {
        // Any LoginCompleteEvent posted on the bus finishes this guide, for as long as the
        // subscription is live.
        loginEventSubscription = RxBus.getInstance().toObservable(LoginCompleteEvent.class)
            .subscribe(new Consumer<LoginCompleteEvent>() {
            @Override
            public void accept(LoginCompleteEvent event) throws Exception {
                finish();
            }
        });

        // The checks run in order and the first match wins; if none match, the field's default
        // array stays.
        if (LocaleUtils.isSimplifiedChineseSelected()) {
            tutorialImages = new int[]{ R.mipmap.tutorial_1,R.mipmap.tutorial_2,R.mipmap.tutorial_3,R.mipmap.tutorial_4};
        }

        else if (LocaleUtils.isTraditionalChineseSelected()) {
            tutorialImages = new int[]{ R.mipmap.tutorial_1_tw,R.mipmap.tutorial_2_tw,R.mipmap.tutorial_3_tw,R.mipmap.tutorial_4_tw};
        }

        else if (LocaleUtils.isEnglishSelected()){
            tutorialImages = new int[]{ R.mipmap.tutorial_1_en,R.mipmap.tutorial_2_en,R.mipmap.tutorial_3_en,R.mipmap.tutorial_4_en};
        }

        else if (LocaleUtils.isVietnameseSelected()){
            tutorialImages = new int[]{ R.mipmap.tutorial_1_vi,R.mipmap.tutorial_2_vi,R.mipmap.tutorial_3_vi,R.mipmap.tutorial_4_vi};
        }

        else if (LocaleUtils.isThaiSelected()){
            tutorialImages = new int[]{ R.mipmap.tutorial_1_th,R.mipmap.tutorial_2_th,R.mipmap.tutorial_3_th,R.mipmap.tutorial_4_th};
        }


        // From API 28 the content is drawn fullscreen and into the short-edge display cutout as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 水滴屏 适配
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Sets the decor view's background to the guide colour.
        getWindow().getDecorView().setBackgroundColor(AppContextUtils.getResColor(R.color.login_guide_background));
    }

    @Override
    protected void initData() {
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();

        mVp.setAdapter(pagerAdapter);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the zero-based index of the newly selected page, e.g. 2 when the third
                // image comes into view.
                ChatStatistics.reportSystemEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Non-static inner class, so it reads the activity's current tutorialImages; every set defined
     * here has four entries, so getCount returns 4.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tutorialImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the ImageView itself, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView is built for each page; ViewPager keeps only pages near the current
            // one and removes the rest through destroyItem.
            ImageView imageView = new ImageView(LoginGuideActivity.this);
            imageView.setImageResource(tutorialImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @OnClick({R.id.btnLogin, R.id.btnRegister})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                StatiSDK.onEvent("100101", 7, true);
                goToAndFinish(LoginActivity.class);
                break;

            case R.id.btnRegister:
                StatiSDK.onEvent("100102", 7, true);
                goToAndFinish(RegisterActivity.class);
                break;
        }
    }

    /**
     * Starts the target screen, stores false under need_guide_hide_mode_1, then finishes this
     * guide.
     */
    public void goToAndFinish(Class cls) {
        startActivityClassWithAnimation(cls);
        SpHelper.putBoolean("need_guide_hide_mode_1", false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes only a live subscription and drops the reference.
        if (loginEventSubscription != null && !loginEventSubscription.isDisposed()) {
            loginEventSubscription.dispose();
            loginEventSubscription = null;
        }
        super.onDestroy();
    }
}
