/*
 * Shows a popup list of strings next to an anchor view, with a PromptViewManager subclass building
 * and filling the content view. setPromptViewManager must be called before addPrompt. addPrompt
 * rebuilds the manager's view through init, and createPrompt then puts that view into one
 * PopupWindow, which is created lazily and reused. show computes the x offset from the gravity and
 * the y offset from the vertical position and the session flag. Taps go from the manager's
 * listener through this helper's listener, which then dismisses the popup.
 */
package com.raldetia.mosantim.widget.window.chatpopupview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raldetia.mosantim.utils.SystemUtils;

import java.util.List;

public class PromptViewHelper {
    private Activity activity;
    private PromptViewManager promptViewManager;
    private static final int POPUP_WINDOW_HEIGHT_DP = 45;
    private static final int GRAVITY_RIGHT_MARGIN = 10;
    /**
     * Created on the first createPrompt and kept afterwards; later calls only swap its content
     * view, so its size stays WRAP_CONTENT by popupHeightPx.
     */
    private PopupWindow popupWindow;
    private int popupHeightPx;
    private int popupRightMarginPx;
    private OnItemClickListener onItemClickListener;
    private int gravity;
    private boolean isShow;
    /**
     * Applied to the popup only inside createPrompt, so a listener set now takes effect on the
     * next addPrompt.
     */
    PopupWindow.OnDismissListener onDismissListener;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
        initParams();
    }

    private void initParams() {
        // popupHeightPx is both the popup's fixed height and the step used in the vertical offsets
        // in show.
        popupHeightPx = SystemUtils.dpToPx(POPUP_WINDOW_HEIGHT_DP);
        popupRightMarginPx = SystemUtils.dpToPx(GRAVITY_RIGHT_MARGIN);
    }

    /**
     * Rebuilds the prompt view with LEFT gravity, passing gravityPosition as the manager's third
     * init argument. The gravity field is left unchanged.
     */
    public void addPrompt(final View inserSrcView, int gravityPosition, final boolean isSessionPop) {
        promptViewManager.init(inserSrcView, Gravity.LEFT, gravityPosition);
        createPrompt(inserSrcView, Gravity.LEFT, gravityPosition, isSessionPop);
    }

    public void addPrompt(final View inserSrcView, int gravity, int gravityPosition, final boolean isSessionPop) {
        // init must run before createPrompt, because createPrompt reads the newly built view
        // through getPromptView.
        promptViewManager.init(inserSrcView, gravity, gravityPosition);
        this.gravity = gravity;
        createPrompt(inserSrcView, gravity, gravityPosition, isSessionPop);
    }

    public void setPromptViewManager(PromptViewManager promptViewManager) {
        this.promptViewManager = promptViewManager;
        // The wrapper forwards a tap only when a listener is set and a popup exists, and it
        // dismisses the popup after the callback so that a selection closes the list.
        this.promptViewManager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content) {
                if (onItemClickListener != null && popupWindow != null) {
                    onItemClickListener.onItemClick(position, content);
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract static class PromptViewManager {
        protected Activity activity;
        private List<String> dataArray;
        private View srcView;
        private View promptView;
        public OnItemClickListener onItemClickListener;

        /**
         * activity and dataArray are assigned before init because init calls the subclass's
         * inflateView and bindData, which may read them; the first view always uses LEFT gravity.
         */
        public PromptViewManager(Activity activity, List<String> dataArray, View srcView, int gravityPosition) {
            this.activity = activity;
            this.dataArray = dataArray;
            this.srcView = srcView;
            init(srcView, Gravity.LEFT, gravityPosition);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void init(View view, int gravity, int gravityPosition) {
            promptView = inflateView(view, gravity, gravityPosition);
            bindData(promptView, dataArray);
        }

        public abstract void bindData(View promptView, List<String> dataArray);

        public View getPromptView() {
            return promptView;
        }

        public abstract View inflateView(View srcView, int gravity, int gravityPosition);
    }

    private void createPrompt(final View inserSrcView, int gravity, int gravityPosition, final boolean isSessionPop) {
        View promptView = promptViewManager.getPromptView();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.WRAP_CONTENT, popupHeightPx);

        }
        // A background drawable plus outside touchability lets taps outside the popup dismiss it,
        // since on older Android versions PopupWindow ignores outside touches without a
        // background.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(promptView);

        int[] location = new int[2];
        inserSrcView.getLocationOnScreen(location);
        if (isShow == false && popupWindow.isShowing()) {
            popupWindow.dismiss();
            show(inserSrcView, promptView, location, gravity, gravityPosition, isSessionPop);
            isShow = true;
        }

        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        show(inserSrcView, promptView, location, gravity, gravityPosition, isSessionPop);

        popupWindow.showAsDropDown(inserSrcView, 100, 100);
    }

    public void show(final View inserSrcView, View promptView, int[] location, int gravity, int gravityPosition, final boolean isSessionPop) {
        int offsetX = 0;
        // For RIGHT gravity both branches give the anchor width minus the popup width, which lines
        // up the right edges: anchor 300 and popup 200 give 100, and popup 400 gives -100. Other
        // gravities keep the left edges aligned.
        if (gravity == Gravity.RIGHT) {
            if (promptView.getWidth() > inserSrcView.getWidth()) {
                offsetX = -(promptView.getWidth() - inserSrcView.getWidth());
            } else {
                offsetX = inserSrcView.getWidth() - promptView.getWidth();
            }
        }
        // showAsDropDown places the popup below the anchor, so moving it up by the anchor height
        // plus the popup height puts it just above: anchor 120 with popupHeightPx 90 gives -210.
        if (gravityPosition == Gravity.TOP) {
            popupWindow.showAsDropDown(inserSrcView, offsetX, -(inserSrcView.getHeight() + popupHeightPx));
        } else {
            if (isSessionPop) {
                int tmpView = SystemUtils.dpToPx(64);
                // When the anchor's top lies below the screen top, the popup drops by its own
                // height plus 64dp. Otherwise the part sticking out above the screen is added too:
                // location[1] -50, popupHeightPx 90 and 128px for 64dp give 268.
                if (location[1] > 0) {
                    popupWindow.showAsDropDown(inserSrcView, offsetX,  popupHeightPx+tmpView);

                } else {
                    popupWindow.showAsDropDown(inserSrcView, offsetX,  popupHeightPx - location[1]+tmpView);
                }

            } else {
                popupWindow.showAsDropDown(inserSrcView, offsetX, 0);
            }
        }
    }

    public void dismiss() {
        // Does nothing before the first addPrompt has created the popup.
        if (popupWindow != null) {
            popupWindow.dismiss();

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String content);
    }

}
