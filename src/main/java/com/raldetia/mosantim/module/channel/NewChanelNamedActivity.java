package com.raldetia.mosantim.module.channel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelMemberGridAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.global.InputValidator;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.rxbus.event.ChannelHeaderUploadEvent;
import com.raldetia.mosantim.rxbus.event.RechooseContactEvent;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Naming step of channel creation. It holds the contacts picked in CreateNewChannelActivity and
 * keeps them in step with the picker through RechooseContactEvent and RemoveContactEvent.
 */
public class NewChanelNamedActivity extends BaseHideModeSwipeBackActivity implements ChannelEditView {


    @BindView(R.id.et_channel_name)
    EditText et_channel_name;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.channelHeader)
    ImageView channelHeader;
    @BindView(R.id.gv_menberGrid)
    GridView gv_menberGrid;

    private ArrayList<ContactInfo> chosenContacts;
    private String channelAvatarUrl;

    private io.reactivex.disposables.Disposable headerUploadDisposable;
    private io.reactivex.disposables.Disposable rechooseDisposable;
    private ChannelMemberGridAdapter memberAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_edit_channel_info));
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps and names rejected by InputValidator are dropped with no
                // message. channelAvatarUrl stays null unless a header upload event has arrived.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                String channelName = et_channel_name.getText().toString().trim();
                if (!InputValidator.isValidName(channelName)) {
                    return;
                }
                ((ChannelCreatePresenter) presenter).createChannel(channelName, channelAvatarUrl, chosenContacts);
            }
        });
        // Never null after this, so the adapter and the remove and re-pick handlers use it
        // directly.
        chosenContacts = getIntent().getParcelableArrayListExtra("CHOOSE_CONTACTS");
        if (chosenContacts == null) {
            chosenContacts = new ArrayList<>();
        }
        // The grid list always starts with one placeholder Object ahead of the contacts, e.g. 3
        // contacts give 4 items. The re-pick and remove handlers rebuild the same shape.
        List items = new ArrayList<>();
        items.add(new Object());
        items.addAll(chosenContacts);
        memberAdapter = new ChannelMemberGridAdapter(this, items);
        gv_menberGrid.setAdapter(memberAdapter);
        gv_menberGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        headerUploadDisposable = RxBus.getInstance().toObservable(ChannelHeaderUploadEvent.class).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                ChannelHeaderUploadEvent uploadEvent = (ChannelHeaderUploadEvent) event;
                handleHeaderUpload(uploadEvent);
            }

            public void handleHeaderUpload(ChannelHeaderUploadEvent event) {
                channelAvatarUrl = event.getAvatarUrl();
                ImageLoader.loadRoundedImage(NewChanelNamedActivity.this, channelAvatarUrl,
                        R.mipmap.ic_channel_default_big, 95, channelHeader);
            }
        });
        rechooseDisposable = RxBus.getInstance().toObservable(RechooseContactEvent.class).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                RechooseContactEvent rechooseContactEvent = (RechooseContactEvent) event;
                handleRechoose(rechooseContactEvent);
            }

            // Refills chosenContacts in place, so the list later passed to the invite intent and
            // to RemoveContactEvent is this same object.
            public void handleRechoose(RechooseContactEvent event) {
                List<ContactInfo> chooseContacts = event.getChooseContacts();
                chosenContacts.clear();
                chosenContacts.addAll(chooseContacts);
                List items = new ArrayList<>();
                items.add(new Object());
                items.addAll(chosenContacts);
                memberAdapter.setItems(items);
            }
        });

        memberAdapter
                .setOnChannelMenberRemoveClickListener(new ChannelMemberGridAdapter.OnChannelMemberRemoveClickListener() {
                    @Override
                    public void onRemove(ContactInfo contact) {
                        chosenContacts.remove(contact);
                        List items = new ArrayList<>();
                        items.add(new Object());
                        items.addAll(chosenContacts);
                        memberAdapter.setItems(items);
                        // The posted list is chosenContacts itself. The first-pick
                        // CreateNewChannelActivity resets its selection to it.
                        RxBus.getInstance().post(new RemoveContactEvent(chosenContacts));
                    }
                });

        memberAdapter.setOnChannelInviteMemberClickListener(new ChannelMemberGridAdapter.OnChannelInviteMemberClickListener() {
            @Override
            public void onInviteClick() {
                // Opens the picker in re-pick mode with the current members. On confirm it posts
                // RechooseContactEvent, which the handler above applies here.
                Intent intent = new Intent(NewChanelNamedActivity.this, CreateNewChannelActivity.class);
                intent.putParcelableArrayListExtra("CHOOSE_CONTACT", chosenContacts);
                intent.putExtra("RECHOOSE_CONTACT", true);
                startActivityWithAnimation(intent);
            }
        });

        et_channel_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but confirm is enabled only for a non-blank
                // trimmed name, e.g. "  " shows the icon and keeps confirm off.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.INVISIBLE);
                }
                if (s.toString().trim().length() > 0) {
                    mTitleBar.setTitleBarRightTextEnable(true);
                } else {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });
    }

    protected ChannelCreatePresenter newPresenter() {
        return new ChannelCreatePresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onChannelCreated(String channelId) {
        mTitleBar.setTitleBarRightTextClickListener(null);
    }

    @Override
    public void showSaveError(int code, String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void showProgress() {
        showLoadingDialogWithMessage("", false);
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Both handlers are disposed before super, so no event reaches this screen after destroy.
        if (headerUploadDisposable != null && !headerUploadDisposable.isDisposed()) {
            headerUploadDisposable.dispose();
        }
        if (rechooseDisposable != null && !rechooseDisposable.isDisposed()) {
            rechooseDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_channel_named;
    }

    @OnClick({R.id.iv_clear, R.id.channelHeader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et_channel_name.setText("");
                break;
            case R.id.channelHeader:
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("choose_mode", 9);
                startActivity(intent);
        }
    }
}
