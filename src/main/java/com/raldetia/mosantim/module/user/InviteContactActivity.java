package com.raldetia.mosantim.module.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.InviteContactChooseAdapter;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

/**
 * Lists phone contacts so the user can invite them by SMS. The presenter loads the list and hands
 * it back through showPhones.
 */
public class InviteContactActivity extends BaseHideModeSwipeBackActivity implements PhoneListView2{

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.contactList)
    RecyclerView mRecyclerView;
    @BindView(R.id.mslideView)
    SlideView mSlideView;
    @BindView(R.id.empty_ll)
    View emptyLL;

    private InviteContactChooseAdapter chooseAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return createInviteContactPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_constant;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_invite_contacts));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data. The rows arrive later through showPhones, which replaces them.
        chooseAdapter = new InviteContactChooseAdapter(this , null);

        mRecyclerView.setAdapter(chooseAdapter);
        chooseAdapter.setInviteListener(new InviteContactChooseAdapter.InviteActionListener() {
            @Override
            public void onInvite(String areaCode , String phoneNumber) {
                // A non-empty area code is prefixed with "+", e.g. "44" and "7700900123" give
                // "+447700900123". With no area code the number is sent as stored.
                String target = phoneNumber;
                if(!TextUtils.isEmpty(areaCode)){
                    target = "+"+areaCode + phoneNumber;
                }
                String content = getString(R.string.text_invite_introduce) + getString(R.string.text_official_website);
                SystemUtils.sendSms(InviteContactActivity.this ,target , content );
            }
        });
        mSlideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String data) {
                // -1 means the adapter has no section for the letter, so the list is left where it
                // is.
                int position = -1;
                // the star entry jumps to the top of the list
                if (data.equals(getString(R.string.text_wujiaoxing))) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    if (chooseAdapter != null) {
                        // Only the first character of the index entry is used to find the section.
                        position = chooseAdapter.getPositionForSection(data.charAt(0));
                    }
                    if (position == -1) {
                        return;
                    }
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * The cast only works while createInviteContactPresenter returns a PhoneListPresenter. A
     * subclass override must keep that type.
     */
    @Override
    protected void initData() {
        ((PhoneListPresenter) presenter).loadPhoneList();
        ((PhoneListPresenter) presenter).uploadPhoneList();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    protected PhoneListPresenter createInviteContactPresenter() {
        return new PhoneListPresenter(this);
    }

    /**
     * A null or empty list hides both the list and the index bar and shows the empty view instead.
     * The data is still passed to the adapter either way.
     */
    @Override
    public void showPhones(List<PhoneInfo> data) {
        if(data==null || data.isEmpty()){
            showContent(false);
        }else{
            showContent(true);
        }
        chooseAdapter.replaceData(data);
    }

    /**
     * The list and the index bar are always shown or hidden together, and the empty view gets the
     * opposite state.
     */
    private void showContent(boolean show){
        if(show){
            mRecyclerView.setVisibility(View.VISIBLE);
            mSlideView.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mSlideView.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }
    }
}
