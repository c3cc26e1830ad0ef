/*
 * Shows the groups of the account being verified as a single-choice list and submits the chosen
 * group id to the presenter. initData asks the presenter for the groups, and showGroups either
 * draws them or, when there are none, marks the step as empty and moves the hosting
 * UserVerifyActivity to page 2 if page 1 is current. A row tap stores its group in selectedGroup,
 * enables the next button and redraws all rows, so only that row shows the check mark. The next
 * button submits a one-element list of string ids, and onNextStepResult moves to page 2 or shows
 * the activity's error.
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
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckGroupFragment extends BaseFragment implements CheckGroupView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;
    /**
     * Becomes false only when showGroups gets a null or empty list, and onReloadNeeded reads it to
     * skip ahead.
     */
    private boolean hasGroups = true;

    @BindView(R.id.groupLayout)
    LinearLayout groupLayout;
    @BindView(R.id.btnNextStep)
    View btnNextStep;
    @BindView(R.id.titleTips)
    View titleTips;

    /**
     * Initialised to an empty list so renderGroups is a no-op until a non-empty list arrives.
     */
    private List<GroupInfo> groups = new ArrayList<>();
    private GroupInfo selectedGroup;

    /**
     * Shared by all rows; the group comes from the tag that renderGroups sets on each row view.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnNextStep.setEnabled(true);
            GroupInfo item = (GroupInfo)v.getTag();
            selectedGroup = item;
            renderGroups();

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Returns buildPresenter, so overriding that protected method is enough to swap the
        // presenter.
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

    protected CheckGroupPresenter buildPresenter(){
        // Throws ClassCastException unless the host activity is a UserVerifyActivity.
        return new CheckGroupPresenter((UserVerifyActivity) getActivity());
    }

    @Override
    protected void initData() {
        ((CheckGroupPresenter)presenter).requestItems( ((UserVerifyActivity)getActivity()).getAccount());
    }

    // Skips this step when there was no group to check.
    public void onReloadNeeded() {
        if(!hasGroups){
            ((UserVerifyActivity)getActivity()).selectPage(2);
        }
    }


    /**
     * Clears groupLayout and inflates a fresh 50 dp, full-width row for each group on every call,
     * marking only the row whose item is the very object held in selectedGroup. Because the check
     * is by reference, a new list from showGroups leaves no row marked even if it holds an equal
     * group.
     */
    private void renderGroups() {
        if(groups!=null && groups.size()!=0) {
            LinearLayout.LayoutParams groupItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(50));
            groupLayout.removeAllViews();
            for(GroupInfo item : groups){
                // No parent is passed, so groupItemParams given to addView decides the row size.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_verify_check_group_item, null);
                TextView groupName = (TextView)view.findViewById(R.id.groupName);
                ImageView check = (ImageView) view.findViewById(R.id.iv_check);
                if (item == selectedGroup) {
                    check.setImageResource(R.mipmap.folder_list_selected);
                } else {
                    check.setImageDrawable(null);
                }
                // The row text comes from DisplayUtils rather than a field of the group.
                groupName.setText(DisplayUtils.getGroupDisplayName(item));
                view.setOnClickListener(itemClickListener);
                view.setTag(item);
                groupLayout.addView(view, groupItemParams);
            }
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
    public void showGroups(List<GroupInfo> groups) {
        // Null and empty lists take the same path; the title and button keep their layout
        // visibility.
        if(groups!=null && groups.size()>0){
            titleTips.setVisibility(View.VISIBLE);
            btnNextStep.setVisibility(View.VISIBLE);
            this.groups = groups;
            renderGroups();
        }else{
            hasGroups = false;
            // Moves on at once only when page 1 is current; otherwise the flag waits for
            // onReloadNeeded.
            if(((UserVerifyActivity)getActivity()).getCurrentPage() == 1){
                ((UserVerifyActivity)getActivity()).selectPage(2);
            }
        }
    }

    @Override
    public void onNextStepResult(boolean success) {
        // On false the chosen group stays selected so the user can retry after the error.
        if(success){
            ((UserVerifyActivity)getActivity()).selectPage(2);
        }else{
            ((UserVerifyActivity)getActivity()).showCheckError();
        }
    }

    @Override
    protected void loadData(boolean isVisible) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_group;
    }


    @Override
    protected void initView() {
    }

    @OnClick(R.id.btnNextStep)
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.btnNextStep:
                // selectedGroup has no null check here; only the row listener enables the button,
                // so a tap must come before this click.
                List<String> groupIds = new ArrayList<>();
                groupIds.add(selectedGroup.getGroupId());
                ((CheckGroupPresenter)presenter).submitSelection( ((UserVerifyActivity)getActivity()).getAccount(), groupIds);
                break;
        }

    }
}
