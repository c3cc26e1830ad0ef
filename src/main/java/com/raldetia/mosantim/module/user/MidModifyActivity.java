package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.Map;

/**
 * Edits the user's mid. The new value must pass the local rules and a confirmation dialog before
 * it is sent.
 */
public class MidModifyActivity extends BaseHideModeSwipeBackActivity implements UserInfoView2 {

    @BindView(R.id.et_mid)
    DrawableEditText etMid;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    private MyUserInfo userInfo;

    @Override
    protected BasePresenter createPresenter() {
        return createMidModifyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mid_modify;
    }

    /**
     * Callers must open the screen through start(), because initData reads the "USER_INFO" extra
     * put here. Without it userInfo is null and initData fails.
     */
    public static void start(BaseActivity activity , MyUserInfo userInfo){
        final Intent intent =new Intent(activity , MidModifyActivity.class);
        intent.putExtra("USER_INFO",userInfo);
        activity.startActivityWithAnimation(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_modify_mid));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        // Confirm stays disabled until the trimmed text is non-empty. The text watcher below keeps
        // it that way.
        mTitleBar.setTitleBarRightTextEnable(false);
        EditTextUtils.showKeyboardDelayed(etMid);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation dialog appears only after the local rules pass. Cancel only
                // closes it.
                if(checkMidRule()){
                    showAlertDialogSwapped(getString(R.string.morse_modify_tip),
                            getString(R.string.text_sure),
                            getString(R.string.text_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String mid = etMid.getText().toString().trim();
                                    modifyMid(userInfo, mid);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, true);
                }
            }
        });
        etMid.setRightListener(new DrawableEditText.OnClickListener() {
            @Override
            public void onClick() {
                // The right-hand drawable acts as a clear button.
                etMid.setText("");
            }
        });
        etMid.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon follows the raw length, so whitespace alone still shows it.
                // Confirm needs trimmed text.
                if(editable.length()>0){
                    etMid.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ct_note_fork,0);
                }else{
                    etMid.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                if(editable.toString().trim().length()>0){
                    mTitleBar.setTitleBarRightTextEnable(true);
                }else{
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });
    }

    /**
     * The rules are checked in order and stop at the first failure, with one toast per rule. The
     * trimmed value must be at least 8 characters, for example 7 characters fail the first rule.
     * It must then pass StringUtils.isStartWithLetter and must not begin with R.string.mid_prefix.
     */
    private boolean checkMidRule(){
        String mid = etMid.getText().toString().trim();
        if(mid.length() < 8){
            ToastUtils.showToast(activity,R.string.mid_rule_one_tip);
            return false;
        }

        boolean isNumber = StringUtils.isStartWithLetter(mid);
        if(!isNumber){
            ToastUtils.showToast(activity,R.string.mid_rule_two_tip);
            return false;
        }

        if(mid.startsWith(getString(R.string.mid_prefix))){
            ToastUtils.showToast(activity,R.string.mid_rule_three_tip);
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        userInfo = getIntent().getParcelableExtra("USER_INFO");
        // Prefills the current mid and puts the cursor at the end so typing appends.
        etMid.setText(userInfo.getMid());
        if(!TextUtils.isEmpty(etMid.getText())){
            etMid.setSelection(etMid.getText().length());
        }
    }

    protected UserInfoPresenter createMidModifyPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    public void modifyMid(MyUserInfo myUserInfo, String newMId) {
        // An unchanged mid just closes the screen without any request.
        if(TextUtils.equals(newMId , myUserInfo.getMid())){
            finish();
        }else{
            Map<String,String> params = ApiRequestBuilder.buildMidParams(newMId , 8);
            ((UserInfoPresenter) presenter).modifyUserInfo(params,newMId);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * A successful update closes the screen.
     */
    @Override
    public void showUserInfo(MyUserInfo myUserInfo) {
        finish();
    }

    @Override
    public void showError(int apiErrorType, String msg) {
        // This error type gets the dedicated mid_occupy toast. Every other error shows the
        // server's message as is.
        if(apiErrorType==HttpCode.ERR_MID_OCCUPYED){ //如果mid重复
            ToastUtils.showToast(activity,R.string.mid_occupy);
        }else{
            ToastUtils.showToast(activity,msg);
        }
    }
}
