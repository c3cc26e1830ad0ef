/*
 * Shows the account's new contacts as a single-choice list and submits the chosen contact's
 * numeric id to the presenter. initData requests the list for the account, and showFriends draws
 * it or, when it is empty, marks the step as empty and moves the hosting UserVerifyActivity to
 * page 3 if page 2 is current. A row tap stores its user in selectedFriend, enables the next
 * button and redraws all rows to move the check mark. The next button submits a one-element id
 * list, and onNextStepResult moves to page 3 or shows the activity's error.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckNewFriendFragment extends BaseFragment implements CheckNewFriendView {
    @BindView(R.id.contactLayout)
    LinearLayout contactLayout;
    @BindView(R.id.btnNextStep)
    View btnNextStep;
    @BindView(R.id.titleTips)
    View titleTips;

    /**
     * Empty rather than null at start, so renderFriends draws nothing until showFriends supplies a
     * non-empty list.
     */
    private List<UserInfo> friends = new ArrayList<>();
    private UserInfo selectedFriend;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Turns false only when showFriends receives no contacts; onReloadNeeded uses it to skip to
     * page 3.
     */
    private boolean hasFriends = true;
    private String firstArg;
    private String secondArg;


    /**
     * All rows share this listener, which reads the row's user from the tag set in renderFriends.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnNextStep.setEnabled(true);
            UserInfo item = (UserInfo)v.getTag();
            selectedFriend = item;
            renderFriends();

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Goes through buildPresenter so that a subclass can change the presenter by overriding
        // just that method.
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    protected CheckNewFriendPresenter buildPresenter(){
        // The hosting activity must be a UserVerifyActivity or this cast throws
        // ClassCastException.
        return new CheckNewFriendPresenter((UserVerifyActivity) getActivity());
    }

    @Override
    protected void initData() {
        ((CheckNewFriendPresenter)presenter).requestItems( ((UserVerifyActivity)getActivity()).getAccount());
    }

    // Skips this step when there was no friend to check.
    public void onReloadNeeded() {
        if(!hasFriends){
            ((UserVerifyActivity)getActivity()).selectPage(3);
        }
    }


    @Override
    public void showLoading() {
        ((BaseActivity)getActivity()).showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity)getActivity()).hideLoadingDialog();
    }

    @Override
    public void showFriends(List<UserInfo> friends) {
        // Null and empty lists are handled the same way; the title and next button keep their
        // layout visibility.
        if(friends!=null && friends.size()>0){
            titleTips.setVisibility(View.VISIBLE);
            btnNextStep.setVisibility(View.VISIBLE);
            this.friends = friends;
            renderFriends();
        }else{
            hasFriends = false;
            // Advances immediately only when page 2 is current; otherwise the flag is left for
            // onReloadNeeded.
            if(((UserVerifyActivity)getActivity()).getCurrentPage() == 2){
                ((UserVerifyActivity)getActivity()).selectPage(3);
            }
        }
    }

    @Override
    public void onNextStepResult(boolean success) {
        // On false the selection is kept so the user can pick again after the error is shown.
        if(success){
            ((UserVerifyActivity)getActivity()).selectPage(3);
        }else{
            ((UserVerifyActivity)getActivity()).showCheckError();
        }
    }

    @Override
    protected void loadData(boolean isVisible) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_new_friend;
    }


    @Override
    protected void initView() {
    }

    @OnClick(R.id.btnNextStep)
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.btnNextStep:
                List<Integer> friendIds = new ArrayList<>();
                // getUserId returns a string, so it must hold a decimal integer or parseInt throws
                // NumberFormatException; for example "1042" becomes 1042. selectedFriend is not
                // null-checked, and only a row tap enables the button.
                friendIds.add(Integer.parseInt(selectedFriend.getUserId()));
                ((CheckNewFriendPresenter)presenter).submitSelection( ((UserVerifyActivity)getActivity()).getAccount(), friendIds);
                break;
        }

    }

    /**
     * Clears contactLayout and inflates a new 50 dp, full-width row for every contact on each
     * call. Only the row holding the same object as selectedFriend is marked, so after a new list
     * arrives no row is marked until the next tap.
     */
    private void renderFriends() {
        if(friends!=null && friends.size()!=0) {
            LinearLayout.LayoutParams groupItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(50));
            contactLayout.removeAllViews();
            for(UserInfo item : friends){
                // Inflated without a parent, so the row's size comes from groupItemParams in
                // addView.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_verify_check_group_item, null);
                TextView groupName = (TextView)view.findViewById(R.id.groupName);
                ImageView check = (ImageView) view.findViewById(R.id.iv_check);
                if (item == selectedFriend) {
                    check.setImageResource(R.mipmap.folder_list_selected);
                } else {
                    check.setImageDrawable(null);
                }
                // The row text comes from DisplayUtils and depends on which of the user's names is
                // available.
                groupName.setText(DisplayUtils.getUserNickOrMid(item));
                view.setOnClickListener(itemClickListener);
                view.setTag(item);
                contactLayout.addView(view, groupItemParams);
            }
        }
    }
}
