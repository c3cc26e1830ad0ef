/*
 * Connects three views of ChannelMemberInviteActivity's layout to its onClick, on top of the base
 * class's bindings. The constructor looks up ivSearchBack, ivClear and searchLayout with
 * findRequiredView and gives each a debouncing listener that forwards the clicked view to
 * target.onClick. unbind detaches these listeners, drops the view references and then runs the
 * base unbind.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

@SuppressWarnings("unchecked")
public class ChannelMemberInviteActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
    /**
     * Set to null by unbind, which serves as the already-unbound check.
     */
    private ChannelMemberInviteActivity target;

    /**
     * The views are kept only so unbind can remove their listeners.
     */
    private View ivSearchBackView;
    private View ivClearView;
    private View searchLayoutView;

    @UiThread
    public ChannelMemberInviteActivity_ViewBinding(final ChannelMemberInviteActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
        ivSearchBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        ivSearchBackView.setOnClickListener(null);
        ivSearchBackView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;

        // Runs after this class's own listeners are cleared.
        super.unbind();
    }
}
