/*
 * List footer that shows one of four loading states by switching its text, text colour, spinner
 * and retry icon. The constructors inflate the footer layout into this frame and bind its child
 * views through the generated binding class. A click listener on the whole view forwards clicks to
 * the error listener only while the network-error state is current. setState updates the children,
 * sets this view's own visibility and records the state.
 */
package com.raldetia.mosantim.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetia.mosantim.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreView extends FrameLayout {

    /**
     * Lists the allowed state values for lint; source retention leaves nothing at run time.
     */
    @IntDef({STATE_NORMAL, STATE_THE_END, STATE_LOADING, STATE_NETWORK_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_THE_END = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NETWORK_ERROR = 3;

    /**
     * Changed only by setState and read by the click listener to decide whether to forward a
     * click.
     */
    private int curState = STATE_NORMAL;
    private OnErrorClickListener onErrorClickListener;

    @BindView(R.id.load_more_text)
    TextView textView;
    @BindView(R.id.load_more_progress)
    ProgressBar progressBar;
    @BindView(R.id.bottom_refresh)
    ImageView refresh;

    public LoadMoreView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view, so bind fills this object's fields.
        View view = LayoutInflater.from(context).inflate(R.layout.view_load_more, this, true);
        ButterKnife.bind(view);

        // 设置点击监听，失败状态下点击时通知监听器
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks in any other state, or with no listener set, are ignored.
                if (curState == STATE_NETWORK_ERROR && onErrorClickListener != null) {
                    onErrorClickListener.onErrorClick(LoadMoreView.this);
                }
            }
        });
    }

    public void setState(int state) {
        // Visibility depends on having a parent when called: a detached footer is set GONE, an
        // attached one VISIBLE.
        View view = (View) getParent();
        if (view == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // NORMAL and LOADING render the same: loading text, spinner, gray text.
        if (state == STATE_NORMAL) {
            textView.setText(getResources().getText(R.string.tips_load_ing));
            progressBar.setVisibility(VISIBLE);
            refresh.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.colorGray));
        } else if (state == STATE_THE_END) {
            textView.setText(getResources().getText(R.string.tips_no_more));
            progressBar.setVisibility(GONE);
            refresh.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.colorGray));
        } else if (state == STATE_LOADING) {
            textView.setText(getResources().getText(R.string.tips_load_ing));
            progressBar.setVisibility(VISIBLE);
            refresh.setVisibility(GONE);
            textView.setTextColor(getResources().getColor(R.color.colorGray));
        } else if (state == STATE_NETWORK_ERROR) {
            // Only this state shows the retry icon and uses a different text colour, matching the
            // click rule above.
            textView.setText(getResources().getText(R.string.tips_load_error));
            progressBar.setVisibility(GONE);
            refresh.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.ait_color));
        }
        // A value outside the four constants changes no child view but is still recorded.
        curState = state;
    }

    public int getCurState() {
        return curState;
    }

    public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    /**
     * Receives the footer view that was clicked.
     */
    public interface OnErrorClickListener {
        void onErrorClick(View loadMoreView);
    }
}
