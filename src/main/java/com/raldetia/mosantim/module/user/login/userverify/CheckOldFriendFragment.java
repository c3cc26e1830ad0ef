/*
 * Lets the user pick a set number of existing contacts from a grid and submits their numeric ids
 * to the presenter. initData requests the contacts; showFriends stores maxSelect, fills the
 * adapter and writes the count into the title, or moves the hosting UserVerifyActivity to page 1
 * when there are none. Grid taps toggle selection in FriendSelectAdapter and enable the next
 * button only while exactly maxSelect contacts are selected. onNextStepResult moves to page 1 on
 * success or shows the activity's error.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.FriendSelectAdapter;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CheckOldFriendFragment extends BaseFragment implements CheckOldFriendView {

    @BindView(R.id.friendGrid)
    GridView friendGrid;
    @BindView(R.id.btnNextStep)
    View btnNextStep;
    @BindView(R.id.titleTips)
    TextView titleTips;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    private FriendSelectAdapter adapter;
    /**
     * Zero until showFriends sets it; the grid listener compares the adapter's selected count
     * against it.
     */
    private int maxSelect;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter so a subclass can supply its own presenter.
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

    protected CheckOldFriendPresenter buildPresenter(){
        // Unlike the other steps, the presenter gets this fragment, not the activity.
        return new CheckOldFriendPresenter(this);
    }

    @Override
    protected void initView() {
        // Starts with no data; showFriends later fills it through setData.
        adapter = new FriendSelectAdapter(context, null);
        friendGrid.setAdapter(adapter);
        friendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is checked before toggling, and the button state is set from the count
                // after toggling. For example, with maxSelect 2 the first pick gives a count of 1
                // and the button stays disabled; the second gives 2 and enables it.
                if(adapter.getSelectedCount()<=maxSelect) {
                    adapter.toggleSelect(position);
                    if(adapter.getSelectedCount()==maxSelect){
                        btnNextStep.setEnabled(true);
                    }else{
                        btnNextStep.setEnabled(false);
                    }

                }
            }
        });

    }

    @Override
    protected void initData() {
        ((CheckOldFriendPresenter)presenter).requestItems( ((UserVerifyActivity)getActivity()).getAccount());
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
    public void showFriends(List<UserInfo> friends, int maxSelect) {
        this.maxSelect = maxSelect;
        // Unlike the other steps, an empty list skips to page 1 at once, with no page check and no
        // flag.
        if(friends!=null && friends.size()!=0){
            titleTips.setVisibility(View.VISIBLE);
            btnNextStep.setVisibility(View.VISIBLE);
            // The title string is expected to hold one integer format slot, which takes maxSelect.
            titleTips.setText(String.format(getString(R.string.tips_choose_two_friends), maxSelect));
            adapter.setData(friends);
            adapter.setMaxSelect(maxSelect);
        }else{
            ((UserVerifyActivity)getActivity()).selectPage(1);
        }
    }

    @Override
    public void onNextStepResult(boolean success) {
        // On false the grid selection is kept for another try after the error.
        if(success){
            ((UserVerifyActivity)getActivity()).selectPage(1);
        }else{
            ((UserVerifyActivity)getActivity()).showCheckError();
        }
    }

    @Override
    protected void loadData(boolean isVisible) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_old_friend;
    }

    @OnClick(R.id.btnNextStep)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnNextStep:
                List<UserInfo> friends = adapter.getSelectedItems();
                List<Integer> friendIds = new ArrayList<>();
                for(UserInfo info :friends){
                    // Each user id must be a decimal integer string or parseInt throws
                    // NumberFormatException.
                    friendIds.add(Integer.parseInt(info.getUserId()));
                }
                ((CheckOldFriendPresenter)presenter).submitSelection( ((UserVerifyActivity)getActivity()).getAccount(), friendIds);
                break;
        }

    }
}
