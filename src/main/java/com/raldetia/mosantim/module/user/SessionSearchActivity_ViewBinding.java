/*
 * Connects the four clickable views of SessionSearchActivity to its single onClick when
 * constructed, and disconnects them in unbind. The base binding class handles its own views before
 * and after this. Each listener is a DebouncingOnClickListener, so rapid repeated taps are
 * collapsed before they reach onClick.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseSessionSearchActivity_ViewBinding;

public class SessionSearchActivity_ViewBinding extends BaseSessionSearchActivity_ViewBinding {
    private SessionSearchActivity target;

    private View searchBarView;
    private View multiShareView;
    private View multiDeleteView;
    private View multiCollectView;

    @UiThread
    public SessionSearchActivity_ViewBinding(SessionSearchActivity target, View source) {
        // The base binding binds its views first. target is stored so unbind can detect a second
        // call.
        super(target, source);
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the string names the bound
        // method in that error.
        multiCollectView = Utils.findRequiredView(source, R.id.multiCollect, "method 'onClick'");
        multiCollectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        multiDeleteView = Utils.findRequiredView(source, R.id.multiDelete, "method 'onClick'");
        multiDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        multiShareView = Utils.findRequiredView(source, R.id.multiShare, "method 'onClick'");
        multiShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        searchBarView = Utils.findRequiredView(source,R.id.searchBar,"method 'onClick'");
        searchBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SessionSearchActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed and view references dropped, so the binding keeps no views after
        // unbind. The base unbind runs last.
        multiCollectView.setOnClickListener(null);
        multiCollectView = null;
        multiDeleteView.setOnClickListener(null);
        multiDeleteView = null;
        multiShareView.setOnClickListener(null);
        multiShareView = null;
        searchBarView.setOnClickListener(null);
        searchBarView = null;

        super.unbind();
    }
}
