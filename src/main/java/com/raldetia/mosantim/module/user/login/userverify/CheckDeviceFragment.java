/*
 * Shows the devices tied to the account being verified as a single-choice list and sends the
 * chosen device id to the presenter. initData asks the presenter for the list, and showDevices
 * either draws it or, when it is empty, records that there is nothing to check and ends
 * verification if page 3 of the hosting UserVerifyActivity is current. Tapping a row stores its
 * device in selectedDevice, enables the next button and redraws every row so that only that row
 * shows the check mark. The next button submits a one-element id list, and onNextStepResult then
 * ends verification or shows the activity's error.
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
import com.raldetia.mosantim.api.bean.LoginDeviceInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BaseFragment;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckDeviceFragment extends BaseFragment implements CheckDeviceView {
    @BindView(R.id.btnNextStep)
    View btnNextStep;
    @BindView(R.id.DeviceLayout)
    LinearLayout DeviceLayout;
    @BindView(R.id.titleTips)
    View titleTips;

    /**
     * Starts empty rather than null, so renderDevices draws nothing until showDevices hands over a
     * non-empty list, which replaces this one.
     */
    private List<LoginDeviceInfo> devices = new ArrayList<>();
    private LoginDeviceInfo selectedDevice;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stays true until showDevices receives a null or empty list; onReloadNeeded reads it to
     * decide whether to skip this step.
     */
    private boolean hasDevices = true;
    private String firstArg;
    private String secondArg;


    /**
     * One listener is shared by every row, and it finds the row's device through the view tag that
     * renderDevices sets, so each row must carry its device as its tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnNextStep.setEnabled(true);
            LoginDeviceInfo item = (LoginDeviceInfo)v.getTag();
            selectedDevice = item;
            renderDevices();

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass can supply a different presenter by
        // overriding only that method.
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

    protected CheckDevicePresenter buildPresenter(){
        // The cast requires the fragment to be attached to a UserVerifyActivity; any other host
        // throws ClassCastException here.
        return new CheckDevicePresenter((UserVerifyActivity) getActivity());
    }

    @Override
    protected void initData() {
        ((CheckDevicePresenter)presenter).requestItems( ((UserVerifyActivity)getActivity()).getAccount());
    }

    // Skips this step when there was no device to check.
    public void onReloadNeeded() {
        if(!hasDevices){
            ((UserVerifyActivity)getActivity()).onVerifySuccess(true);
        }
    }


    /**
     * Rebuilds the whole list on every call: it clears DeviceLayout, inflates one full-width, 50
     * dp row per device and marks the row whose item is the same object as selectedDevice. The
     * match is by reference, so a device kept from an earlier list never marks a row of a new
     * list.
     */
    private void renderDevices() {
        if(devices!=null && devices.size()!=0) {
            LinearLayout.LayoutParams groupItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(50));
            DeviceLayout.removeAllViews();
            for(LoginDeviceInfo item : devices){
                // Inflated without a parent, so the row's size comes only from groupItemParams
                // passed to addView.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_verify_check_group_item, null);
                TextView groupName = (TextView)view.findViewById(R.id.groupName);
                ImageView check = (ImageView) view.findViewById(R.id.iv_check);
                if (item == selectedDevice) {
                    check.setImageResource(R.mipmap.folder_list_selected);
                } else {
                    check.setImageDrawable(null);
                }
                groupName.setText(item.getDevice());
                view.setOnClickListener(itemClickListener);
                view.setTag(item);
                DeviceLayout.addView(view, groupItemParams);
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
    public void showDevices(List<LoginDeviceInfo> devices) {
        // A null list and an empty list are handled alike: the title and next button keep whatever
        // visibility the layout gave them, and hasDevices turns false.
        if(devices!=null && devices.size()>0){
            titleTips.setVisibility(View.VISIBLE);
            btnNextStep.setVisibility(View.VISIBLE);
            this.devices = devices;
            renderDevices();
        }else{
            hasDevices = false;
            // Verification ends here only when page 3 is current; otherwise only the flag is kept,
            // and onReloadNeeded acts on it when it is called.
            if(((UserVerifyActivity)getActivity()).getCurrentPage() == 3){
                ((UserVerifyActivity)getActivity()).onVerifySuccess(true);
            }
        }
    }

    @Override
    public void onNextStepResult(boolean success) {
        // On false the selection stays in place so the user can pick again after the activity
        // shows its error.
        if(success){
            ((UserVerifyActivity)getActivity()).onVerifySuccess(true);
        }else{
            ((UserVerifyActivity)getActivity()).showCheckError();
        }
    }

    @Override
    protected void loadData(boolean isVisible) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_device;
    }


    @Override
    protected void initView() {
    }

    @OnClick(R.id.btnNextStep)
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.btnNextStep:
                // selectedDevice is read without a null check, so this relies on a row having been
                // tapped first; that tap is the only place in this class that enables the button.
                List<Integer> deviceIds = new ArrayList<>();
                deviceIds.add(selectedDevice.getId());
                ((CheckDevicePresenter)presenter).submitSelection( ((UserVerifyActivity)getActivity()).getAccount(), deviceIds);
                break;
        }

    }
}
