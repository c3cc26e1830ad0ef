package com.raldetia.mosantim.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.LocaleUtils;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * Lets the user pick one of five languages and applies it only when Save is tapped.
 */
public class LanguageSettingActivity extends BaseHideModeSwipeBackActivity implements ProfileView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_simple_chinese)
    ImageView ivSimpleChinese;
    @BindView(R.id.ll_simple_chinese)
    LinearLayout llSimpleChinese;
    @BindView(R.id.iv_complex_chinese)
    ImageView ivComplexChinese;
    @BindView(R.id.ll_complex_chinese)
    LinearLayout llComplexChinese;
    @BindView(R.id.iv_english)
    ImageView ivEnglish;
    @BindView(R.id.ll_english)
    LinearLayout llEnglish;
    @BindView(R.id.iv_vietnamese)
    ImageView ivVietnamese;
    @BindView(R.id.ll_vietnamese)
    LinearLayout llVietnamese;
    @BindView(R.id.iv_thai)
    ImageView ivThai;
    @BindView(R.id.ll_thai)
    LinearLayout llThai;

    /**
     * Holds the stored choice read in initViews. It stays -1 when nothing has been stored, and
     * then no row shows a check.
     */
    private int savedLanguage ;
    /**
     * -1 means no row has been tapped since the screen opened.
     */
    private int selectedLanguage = -1;

    @Override
    protected BasePresenter createPresenter() {
        return createLanguageSettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_save));
        mTitleBar.setTitleBarLeftTitle(getString(R.string.str_language_settting));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        // 0 simplified Chinese, 1 traditional Chinese, 2 English, 3 Vietnamese, 4 Thai
        savedLanguage = SpHelper.getIntWithDefault("current_language", -1);
        // Only the row matching the stored value gets a check. Any other value leaves all rows
        // unchecked.
        switch (savedLanguage){
            case 0:
                ivSimpleChinese.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivComplexChinese.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivEnglish.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivVietnamese.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivThai.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does nothing until a row is tapped. Tapping the language that is already
                // saved also does nothing, so LocaleUtils.setLanguage runs only for a real change.
                if(selectedLanguage!= -1 && selectedLanguage != savedLanguage) {
                    LocaleUtils.setLanguage(activity,selectedLanguage);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    protected FriendRequestPresenter createLanguageSettingPresenter() {
        return new FriendRequestPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Each row stores its code, using the same 0 to 4 numbering as the stored value, and moves the
     * single check mark to itself.
     */
    @OnClick({R.id.ll_simple_chinese, R.id.ll_complex_chinese, R.id.ll_english, R.id.ll_vietnamese, R.id.ll_thai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_simple_chinese:
                selectedLanguage = 0;
                hideAllChecks();
                ivSimpleChinese.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_complex_chinese:
                selectedLanguage= 1;
                hideAllChecks();
                ivComplexChinese.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_english:
                selectedLanguage= 2;
                hideAllChecks();
                ivEnglish.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_vietnamese:
                selectedLanguage= 3;
                hideAllChecks();
                ivVietnamese.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_thai:
                selectedLanguage= 4;
                hideAllChecks();
                ivThai.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Clears every check so that exactly one is visible after the row's own check is shown.
     */
    private void hideAllChecks(){
        ivSimpleChinese.setVisibility(View.GONE);
        ivComplexChinese.setVisibility(View.GONE);
        ivEnglish.setVisibility(View.GONE);
        ivVietnamese.setVisibility(View.GONE);
        ivThai.setVisibility(View.GONE);
    }
}
