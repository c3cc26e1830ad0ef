/*
 * Extends the base session binding with five clickable controls of a ServiceSessionActivity: the
 * unread tips, the photo and image choices and the camera icon. Every one forwards its click to
 * the same target.onClick(v), so that method has to tell the controls apart by the view it
 * receives. None of these views is stored on the activity. The binding holds them only to detach
 * their listeners in unbind, which releases this class's views before calling the base unbind.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class ServiceSessionActivity_ViewBinding extends BaseSessionActivity_ViewBinding {
    /**
     * This reference is separate from any the base class holds; nulling it in unbind makes a
     * second call throw here before the base is reached.
     */
    private ServiceSessionActivity target;

    private View historyUnreadTipsView;
    private View newUnreadTipsView;
    private View takePhotoView;
    private View chooseImageView;
    private View ivCameraView;

    @UiThread
    public ServiceSessionActivity_ViewBinding(final ServiceSessionActivity target, View source) {
        // The base binding runs its lookups first, so a view missing from the base layout fails
        // before any listener here is set.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.hitoryUnreadTips, "method 'onClick'");
        historyUnreadTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.newUnreadTips, "method 'onClick'");
        newUnreadTipsView = view;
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
        view = Utils.findRequiredView(source, R.id.functionChooseImage, "method 'onClick'");
        chooseImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onClick'");
        ivCameraView = view;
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
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        chooseImageView.setOnClickListener(null);
        chooseImageView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;

        // Called last, after this class's five listeners are detached, so the base releases its
        // own views only once the subclass is done.
        super.unbind();
    }
}
