/*
 * Shows a shared or collected location on a map and lets the user navigate to it, forward it, or
 * collect it or cancel the collect. The coordinates come from intent extras in initData. The name
 * and address come from either a chat message or a collection entry in loadIntentData, and
 * onAddressResolved fills in only the texts that are still empty. Callbacks from
 * LocationMapController keep the user's own position in selectedLocation, which becomes the start
 * point of navigation. The more menu leads to TransmitActivity or to a MessageCollector, whose
 * results update the collected flag and are posted on RxBus.
 */
package com.raldetia.mosantim.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.LocationItem;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.manager.MessageCollector;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.ForwardView;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.navigation.MapPreviewDialog;
import com.raldetia.mosantim.navigation.NavigationApp;
import com.raldetia.mosantim.navigation.NavigationDialog;
import com.raldetia.mosantim.rxbus.event.CollectMsgEvent;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class MapPreviewActivity extends BaseHideModeSwipeBackActivity
        implements LocationMapController.LocationListener,
        NavigationDialog.OnAppSelectedListener,
        MapPreviewDialog.OnPreviewItemClickListener,
        ForwardView, MessageCollector.CollectListener
{
    @BindView(R.id.mapViewRoot) FrameLayout mapViewRoot;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvContent) TextView tvContent;

    /**
     * Owns the map view and reports back through the LocationListener methods below; each activity
     * lifecycle callback is passed on to it.
     */
    private LocationMapController mapDelegate;

    /**
     * Destination coordinates from the extra_lat and extra_lon extras; they stay 0.0 until
     * initData reads them, or if either extra is missing.
     */
    double latitude = 0.0, longitude = 0.0;

    /**
     * Destination texts shown in tvName and tvContent; an empty one can still be filled by
     * onAddressResolved.
     */
    private String placeName, placeAddress;
    
    /**
     * Null unless the intent carries extra_msg.
     */
    private MessageInfo message;
    /**
     * Set only when the intent carries extra_collect; when non-null it takes precedence over
     * message for the texts, the forward target and the message id.
     */
    private CollectInfo collectInfo;

    /**
     * Latest position from onLocation, used as the navigation start; while it is null the start is
     * 0.0, 0.0, labelled with navigate_from.
     */
    private LocationItem selectedLocation;

    private MapPreviewDialog moreDialog;
    private NavigationDialog navigateDialog;

    /**
     * Created on first use by ensureForwarder and reports back to this activity through
     * CollectListener.
     */
    private MessageCollector forwarder;

    /**
     * Whether the item is currently collected; it decides the menu built by MapPreviewDialog and
     * flips on collect success or cancel.
     */
    private boolean collected;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from createPreviewPresenter, which a subclass can override.
        return createPreviewPresenter();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_map_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The controller is built before super.onCreate, so it already exists in any method that
        // call reaches; loadIntentData runs last because it writes tvName and tvContent and uses
        // mapDelegate.
        mapDelegate = new LocationMapController();
        super.onCreate(savedInstanceState);

        mapDelegate.onCreate(savedInstanceState);

        loadIntentData();
    }

    private void loadIntentData() {
        // Name and address come from the message body cast to IMLocationMsgBody, so extra_msg is
        // expected to hold a location message.
        if(getIntent().hasExtra("extra_msg")) {
            message = getIntent().getParcelableExtra("extra_msg");
            if(message != null) {
                IMLocationMsgBody msgBody = (IMLocationMsgBody)message.getMsgBody();
                if(msgBody != null) {
                    placeName = msgBody.getField();
                    placeAddress = msgBody.getContent();
                }
            }
        }

        if(getIntent().hasExtra("extra_collect")) {
            collectInfo = getIntent().getParcelableExtra("extra_collect");
        }

        // A collection entry marks the item as collected. When its body decodes as a location, it
        // overrides the texts taken from the message; a failed decode is printed and leaves the
        // earlier texts in place.
        if(collectInfo != null) {
            collected = true;

            if(collectInfo.getMsgBody() != null && collectInfo.getContentType() == IMContentType.LOCATION) {
                IMMessage decodedMessage = new IMMessage();
                try {
                    decodedMessage.decodeBody(collectInfo.getMsgBody());
                    IMLocationMsgBody msgBody = (IMLocationMsgBody)decodedMessage.getMsgBody();
                    placeName = msgBody.getField();
                    placeAddress = msgBody.getContent();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // Without a collection entry the flag comes from the message, so in that case the
            // intent is expected to carry extra_msg.
            collected = message.isCollect();
        }

        tvName.setText(placeName);
        tvContent.setText(placeAddress);

        // These are the coordinates read in initData, or 0.0 if it has not run yet. onAddressResolved later
        // fills in only the fields that are still empty.
        if(TextUtils.isEmpty(placeName) || TextUtils.isEmpty(placeAddress))
            mapDelegate.panTo(latitude, longitude);
    }

    @Override protected void initViews() {
    }

    /**
     * Sets the marker icon on the controller's map view and adds that view so it fills
     * mapViewRoot.
     */
    private void addMapView() {
        View view = mapDelegate.createView(this);
        mapDelegate.setMarkerIcon(R.mipmap.gps_point);
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mapViewRoot.addView(view, params);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both coordinate extras are required; if either is missing, finish() is called, but the
        // rest of this method still runs with 0.0, 0.0.
        if(intent.hasExtra("extra_lon") && intent.hasExtra("extra_lat")) {
            longitude = intent.getDoubleExtra("extra_lon", 0);
            latitude = intent.getDoubleExtra("extra_lat", 0);
        }
        else {
            finish();
        }

        addMapView();

        // Controller events are routed to this activity, and location is turned on so onLocation
        // can supply the navigation start, while the built-in location button is hidden.
        mapDelegate.setOnLocationEvent(this);
        mapDelegate.setLocationEnabled(true);

        mapDelegate.setLocationButtonVisible(false);
    }

    @Override public View getTitleView() {
        return null;
    }

    @OnClick({ R.id.iconBack, R.id.iconMore, R.id.btnNavigate })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconBack:
                finish();
                break;
            case R.id.btnNavigate:
                // The dialog is built once and reused. When it has no apps, the controller builds
                // the intent instead, with longitude before latitude: the start comes from
                // selectedLocation and the destination from the extras. For example, with no fix
                // yet the start is 0.0, 0.0, named by navigate_from.
                if(navigateDialog == null) navigateDialog = new NavigationDialog(this, this);
                if(navigateDialog.hasApps())
                    navigateDialog.show();
                else
                    startActivityWithAnimation(
                        mapDelegate.buildNavigationIntent(
                                selectedLocation == null ? 0.0 : selectedLocation.lng,
                                selectedLocation == null ? 0.0 : selectedLocation.lat,
                                selectedLocation == null ? getString(R.string.navigate_from) : selectedLocation.field,
                                longitude, latitude, placeName));
                break;
            case R.id.iconMore:
                // The menu acts on the message or the collection entry, so at least one of them
                // must be present.
                if(message == null && collectInfo == null) {
                    ToastUtils.showToast(activity, R.string.data_error);
                    return;
                }

                if(moreDialog != null) {
                    moreDialog = null;
                }

                // A new dialog is built on every tap so it reflects the current collected flag.
                moreDialog = new MapPreviewDialog(collected, this, this);
                moreDialog.show();
                break;
        }
    }

    //===================================Overrides================================
    @Override public void onLoadFailed(boolean location) { }

    @Override public void onPoisLoaded(List<LocationItem> data) { }

    @Override public void onLocation(LocationItem data) {  selectedLocation = data; }

    /**
     * Once the map is ready it is centred on the shared place.
     */
    @Override public void onMapReady() {
        //Move to the selected place
        mapDelegate.moveTo(latitude, longitude);
        mapDelegate.setCenter(latitude, longitude);
    }

    /**
     * Fills only texts that are still empty, so values from the intent win; for example, with a
     * name but no address from the message, only tvContent changes.
     */
    @Override public void onAddressResolved(String field, String content) {
        if(TextUtils.isEmpty(placeName)) {
            tvName.setText(field);
            placeName = field;
        }

        if(TextUtils.isEmpty(placeAddress)) {
            tvContent.setText(content);
            placeAddress = content;
        }
    }

    /**
     * Uses the same start and destination rules as the btnNavigate fallback, but the intent comes
     * from the app the user chose.
     */
    @Override public void onAppSelected(ListDialog dialog, NavigationApp app) {
        //Start the navigation
        startActivityWithAnimation(
             app.createNavigationIntent(
                  selectedLocation == null ? 0.0 : selectedLocation.lng,
                  selectedLocation == null ? 0.0 : selectedLocation.lat,
                  selectedLocation == null ? getString(R.string.navigate_from) : selectedLocation.field,
                  longitude, latitude, placeName));
        dialog.dismiss();
    }

    /**
     * Which index means forward, collect the message, or cancel the collect by id is decided by
     * moreDialog, which was built with the collected flag.
     */
    @Override public void onItemSelected(ListDialog dialog, int index) {
        if(moreDialog.isDefaultItem(index)) {
            forwardMessage();
        }
        else if(moreDialog.isPlainItem(index)) {
            ensureForwarder();
            forwarder.collect(message);
        }
        else if(moreDialog.isMoreItem(index)) {
            ensureForwarder();
            forwarder.cancelCollect(getMessageId());
        }

        dialog.dismiss();
    }

    private String getMessageId() {
        // The collection entry's id wins over the message's, matching the precedence used in
        // loadIntentData.
        return collectInfo != null ? collectInfo.getMsgId() : message.getMsgId();
    }

    /**
     * A collection entry is forwarded as COLLECT_BUNDLE; otherwise the message goes as a
     * one-element list under MESSAGE_BUNDLE.
     */
    private void forwardMessage() {
        Intent intent = null;
        if(collectInfo != null) {
            intent = new Intent(this, TransmitActivity.class);
            intent.putExtra("COLLECT_BUNDLE", collectInfo);
            startActivityWithAnimation(intent);
        }
        else if(message != null) {
            ArrayList<MessageInfo> messages = new ArrayList<>();
            messages.add(message);
            intent = new Intent(this, TransmitActivity.class);
            intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", messages);
            startActivityWithAnimation(intent);
        }
        else {
            ToastUtils.showToast(activity, R.string.data_error);
        }
    }

    @Override public void onCollectFailed(String msgId, String errorMsg) { }

    private void ensureForwarder() {
        if (forwarder == null) forwarder = new MessageCollector(this);
    }

    /**
     * Updates the flag so the next menu shows the matching item, and posts the change on RxBus for
     * any subscriber.
     */
    @Override public void onCollectSuccess(String msgId) {
        this.collected = true;
        RxBus.getInstance().post(new CollectMsgEvent(msgId, true));
    }

    /**
     * When this screen was opened from a collection entry, it closes after the cancel.
     */
    @Override public void onCollectCancelled(String msgId) {
        this.collected = false;
        RxBus.getInstance().post(new CollectMsgEvent(msgId, false));
        if (collectInfo != null) finish();
    }

    // ===========================================================
    // Lifecycle
    // ===========================================================
    @Override
    protected void onStart() {
        super.onStart();

        // Each lifecycle callback below is forwarded to mapDelegate after the superclass call.
        mapDelegate.onStart();
    }

    protected ChannelsMapPage createPreviewPresenter() {
        // Protected factory for the presenter returned by createPresenter.
        return new ChannelsMapPage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mapDelegate.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the controller save its state into the same bundle that onCreate later passes to
        // mapDelegate.onCreate.
        mapDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapDelegate.onLowMemory();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        mapDelegate.onDestroy();
    }
}
