/*
 * Adds twelve click targets to the base session binding for a SessionActivity. They are the unread
 * tips; the image, photo, contact, location and file choices; the multi-select collect, delete and
 * share actions; and audio and video calls. The constructor finds each required view, keeps it in
 * a field and gives it a debounced listener that calls target.onClick(v). unbind strips those
 * listeners in the same order, then defers to the base unbind. No view here is assigned to the
 * activity, so the fields exist only for detaching listeners.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class SessionActivity_ViewBinding extends BaseSessionActivity_ViewBinding {

    /**
     * This reference belongs to the subclass and unbind checks it first, so a repeated unbind
     * throws IllegalStateException before any listener or super.unbind() is touched.
     */
    private SessionActivity target;

    /**
     * Each field must stay non-null between the constructor and unbind, since unbind calls
     * setOnClickListener on every one without a null check.
     */
    private View historyUnreadTipsView;
    private View newUnreadTipsView;
    private View chooseImageView;
    private View takePhotoView;
    private View chooseContactView;
    private View chooseLocateView;
    private View chooseFileView;
    private View multiCollectView;
    private View multiDeleteView;
    private View multiShareView;
    private View audioCallView;
    private View videoCallView;

    @UiThread
    public SessionActivity_ViewBinding(final SessionActivity target, View source) {
        // This must be the first statement, so the base lookups come before these and a missing
        // base view aborts construction before any listener here is installed.
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.hitoryUnreadTips, "method 'onClick'");
        historyUnreadTipsView = view;
        // DebouncingOnClickListener drops a click that arrives while its reset is still pending,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor makes this same call, so onClick receives
                // clicks from all twelve controls and must branch on the passed view.
                target.onClick(v);
            }
        });
        // This layout's tips id is rl_newUnreadTips, whereas the service session binding looks up
        // newUnreadTips; the field name is the same in both.
        view = Utils.findRequiredView(source, R.id.rl_newUnreadTips, "method 'onClick'");
        newUnreadTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseImage, "method 'onClick'");
        chooseImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.function_take_photo, "method 'onClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseContact, "method 'onClick'");
        chooseContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseLocate, "method 'onClick'");
        chooseLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseFile, "method 'onClick'");
        chooseFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The multi-select actions are looked up unconditionally like the rest, so these ids must
        // be present in the layout or construction throws.
        view = Utils.findRequiredView(source, R.id.multiCollect, "method 'onClick'");
        multiCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.multiDelete, "method 'onClick'");
        multiDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.multiShare, "method 'onClick'");
        multiShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseAudioCall, "method 'onClick'");
        audioCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.functionChooseVideoCall, "method 'onClick'");
        videoCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The check comes before anything is cleared, so a repeated call throws and leaves every
        // view untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        historyUnreadTipsView.setOnClickListener(null);
        historyUnreadTipsView = null;
        newUnreadTipsView.setOnClickListener(null);
        newUnreadTipsView = null;
        chooseImageView.setOnClickListener(null);
        chooseImageView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        chooseContactView.setOnClickListener(null);
        chooseContactView = null;
        chooseLocateView.setOnClickListener(null);
        chooseLocateView = null;
        chooseFileView.setOnClickListener(null);
        chooseFileView = null;
        multiCollectView.setOnClickListener(null);
        multiCollectView = null;
        multiDeleteView.setOnClickListener(null);
        multiDeleteView = null;
        multiShareView.setOnClickListener(null);
        multiShareView = null;
        audioCallView.setOnClickListener(null);
        audioCallView = null;
        videoCallView.setOnClickListener(null);
        videoCallView = null;

        // This runs after all twelve listeners are removed, and the base then handles the views it
        // bound itself.
        super.unbind();
    }
}
