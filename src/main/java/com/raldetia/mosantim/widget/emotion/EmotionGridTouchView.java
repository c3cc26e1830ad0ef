/*
 * Shows an enlarged preview popup above whichever grid cell the finger is on while an item of the
 * wrapped EmotionGridView is held down. An outside caller starts the preview through
 * setItemPressed, which sets the pressed flag and shows the popup for the given cell. While that
 * flag is set, onInterceptTouchEvent routes the rest of the gesture to onTouchEvent. There,
 * getCurrentPointView maps each MOVE coordinate to a grid child and the popup follows it.
 * dispatchTouchEvent clears the flag, both popups and lastFocusView on UP or CANCEL; the emotion
 * type picks the small emoji popup or the shared sticker popup.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.SystemUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该控件包含一个 GridView
 * 它负责处理 GridView 上的触屏事件，并在按住表情时显示预览弹窗
 */
public class EmotionGridTouchView extends RelativeLayout {

    //表情预览弹窗的尺寸
    private static final int EMOJI_POPUP_W = 51;
    /**
     * These sizes are in dp and become pixels through SystemUtils.dpToPx wherever they are used,
     * both for the popup size and for centring it over a cell.
     */
    private static final int EMOJI_POPUP_H = 62;

    //贴图预览弹窗的尺寸
    private static final int STICKER_POPUP_W = 100;
    private static final int STICKER_POPUP_H = 100;

    /**
     * The type picks the popup, its size and the tag that supplies the preview content: the emoji
     * position tag, the sticker path tag or the collect path tag.
     */
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_STICKY = 1;
    public static final int TYPE_COLLECT = 2;

    @IntDef({TYPE_EMOJI,TYPE_STICKY,TYPE_COLLECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmotionType {}


    private Context mContext;

    /**
     * The cell the popup is currently shown for; comparing against it avoids dismissing and
     * re-showing the popup on every MOVE over the same cell, and it is reset to null when the
     * gesture ends.
     */
    private View lastFocusView;
    private int lastFocusChildPosition;

    private int mPadding;

    /**
     * Set only by setItemPressed and cleared on DOWN, UP and CANCEL; it decides interception and
     * whether ancestors may intercept.
     */
    private boolean isItemPressed = false;
    /**
     * Looked up lazily in setItemPressed, so getCurrentPointView returns null until setItemPressed
     * has run at least once.
     */
    private EmotionGridView mGridView;

    /**
     * Cell size and grid padding are measured once from the first child, then reused for every hit
     * test and popup offset.
     */
    private int viewItemWidth, viewItemHeight;

    @EmotionType private int emotionType = TYPE_EMOJI;

    private int paddingLeft, paddingRight;

    private PopupWindow emojiPopup;
    private ImageView emojiPopupImageView;
    private int emotionPopupLocationX, emotionPopupLocationY;

    private PopupWindow stickerPopup;
    private ImageView stickerPopupImageView;

    /**
     * Grid index computed by the latest hit test; it can exceed the child count, in which case no
     * view is returned.
     */
    private int touchPosition;

    public EmotionGridTouchView(Context context) {
        super(context);
        this.mContext = context;
    }

    public EmotionGridTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public EmotionGridTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Stores the new popup in emojiPopup as well as returning it, so callers that assign the
     * result end up with the same instance.
     */
    private PopupWindow createEmojiPopupWindow(){
        emojiPopup = getEmojiPopupWindow(EMOJI_POPUP_W, EMOJI_POPUP_H);
        return emojiPopup;
    }

    private void hideEmojiPopupWindow(){
        emojiPopup.dismiss();
    }

    private PopupWindow createStickerPopupWindow(){
        stickerPopup = getStickerPopupWindow(STICKER_POPUP_W, STICKER_POPUP_H);
        return stickerPopup;
    }

    private void hideStickerPopupWindow(){
        stickerPopup.dismiss();
    }

    public void setEmotionType(@EmotionType int emotionType){
        this.emotionType = emotionType;
    }

    public @EmotionType int getEmotionType(){
        return emotionType;
    }

    /**
     * The emoji image is centred inside a RelativeLayout that carries the popup background, and
     * the window is given a fixed pixel size converted from the dp arguments.
     */
    private PopupWindow getEmojiPopupWindow(int width, int height) {
        int pw = SystemUtils.dpToPx(width);
        int ph = SystemUtils.dpToPx(height);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        emojiPopupImageView = new ImageView(mContext);
        relativeLayout.setBackgroundResource(R.drawable.ic_emoji_popup_bg);
        relativeLayout.addView(emojiPopupImageView,params);

        PopupWindow popupWindow = new PopupWindow(relativeLayout, pw, ph);
        // A non-null background drawable together with outside-touchable lets the window be
        // dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.setAnimationStyle(0); //不使用动画

        return popupWindow;
    }

    /**
     * Here the ImageView itself carries the background and 8 dp of padding, so the loaded sticker
     * image is inset from the popup edge.
     */
    private PopupWindow getStickerPopupWindow(int width, int height) {
        int pw = SystemUtils.dpToPx(width);
        int ph = SystemUtils.dpToPx(height);

        stickerPopupImageView = new ImageView(mContext);
        stickerPopupImageView.setBackgroundResource(R.drawable.sticker_popup_bg);
        int padding = SystemUtils.dpToPx(8);
        stickerPopupImageView.setPadding(padding, padding, padding, padding);

        PopupWindow popupWindow = new PopupWindow(stickerPopupImageView, pw, ph);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.setAnimationStyle(0); //不使用动画

        return popupWindow;
    }

    /**
     * Reads the cell's emoji index from the common_id tag, which must hold a Long when present; an
     * untagged cell yields -1.
     */
    private long getItemPosition(View view){
        Object position = view.getTag(R.id.common_id);
        if(position == null){
            return -1;
        }
        return (long)position;
    }

    /**
     * 设置 Item 的按下状态，并显示该 Item 的预览
     *
     * @param pressFlag true:点下 Item  false:释放 Item
     */
    public void setItemPressed(boolean pressFlag,View view) {
        isItemPressed = pressFlag;
        if(mGridView == null){
            // The grid is resolved from this layout's children by id on the first press and cached
            // for later hit tests.
            mGridView = (EmotionGridView)findViewById(R.id.mGridView);
        }
        showPressEmotion(view);
    }

    /**
     * Initial preview for a pressed cell, using the view's own size; MOVE handling in onTouchEvent
     * repeats the same logic with the cached cell size.
     */
    private void showPressEmotion(View view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if(TYPE_EMOJI == emotionType){
            // Centres the popup horizontally over the cell, and the negative y offset moves a
            // drop-down above the cell instead of below it. If dpToPx(51) is 102 and the cell is
            // 120 px wide, x is (120 - 102) / 2 = 9. With a 100 px cell, dpToPx(62) = 124 and
            // dpToPx(15) = 30, the y offset is -(100 + 124) - 30 = -254.
            emotionPopupLocationX = (viewWidth - SystemUtils.dpToPx(EMOJI_POPUP_W)) / 2;
            emotionPopupLocationY = viewHeight + SystemUtils.dpToPx(EMOJI_POPUP_H);
            int offset = SystemUtils.dpToPx(15);


            if(emojiPopup == null){
                emojiPopup = createEmojiPopupWindow();
            }
            // The popup is dismissed before being shown again so it repositions onto the new cell.
            if(lastFocusView != view){
                emojiPopup.dismiss();
                long position = getItemPosition(view);
                emojiPopupImageView.setImageDrawable(EmojiManager.getDisplayDrawable(mContext,(int)position));
                emojiPopup.showAsDropDown(view,emotionPopupLocationX,-emotionPopupLocationY-offset);
            }
        }else if(TYPE_STICKY == emotionType){
            emotionPopupLocationX = (viewWidth - SystemUtils.dpToPx(STICKER_POPUP_W)) / 2;
            emotionPopupLocationY = viewHeight + SystemUtils.dpToPx(STICKER_POPUP_H);

            if(stickerPopup == null){
                stickerPopup = createStickerPopupWindow();
            }
            if(lastFocusView != view){
                // Only a non-empty String tag is accepted; otherwise the popup stays dismissed and
                // nothing is shown for this cell.
                String uri = "";
                Object tag = view.getTag(R.id.sticker_drawable_path);
                if(tag != null && tag instanceof String) {
                    uri = (String) tag;
                }
                stickerPopup.dismiss();
                if(!TextUtils.isEmpty(uri)){
                    EmotionKit.getImageLoader().displayImage(mContext, uri, stickerPopupImageView, true);
                    stickerPopup.showAsDropDown(view,emotionPopupLocationX,-emotionPopupLocationY);
                }
            }
        }else if(TYPE_COLLECT == emotionType){
            // Same geometry and shared popup as the sticker branch, but the image path comes from
            // the collect_drawable_path tag.
            emotionPopupLocationX = (viewWidth - SystemUtils.dpToPx(STICKER_POPUP_W)) / 2;
            emotionPopupLocationY = viewHeight + SystemUtils.dpToPx(STICKER_POPUP_H);

            if(stickerPopup == null){
                stickerPopup = createStickerPopupWindow();
            }

            if(lastFocusView != view){
                String uri = "";
                Object tag = view.getTag(R.id.collect_drawable_path);
                if(tag != null && tag instanceof String) {
                    uri = (String) tag;
                }
                stickerPopup.dismiss();
                if(!TextUtils.isEmpty(uri)){
                    EmotionKit.getImageLoader().displayImage(mContext, uri, stickerPopupImageView, true);
                    stickerPopup.showAsDropDown(view,emotionPopupLocationX,-emotionPopupLocationY);
                }
            }
        }
        // Recorded for every type, so a later MOVE over the same cell leaves the popup untouched.
        lastFocusView = view;
    }

    /**
     * 以 GridView 第一个子项的纵向偏移（取反）作为当前的滚动距离
     */
    private int getEmotionScrollY(){
        // If the first visible child sits at y = -40 after scrolling, this returns 40; with no
        // children or no grid it returns 0.
        if(mGridView != null) {
            View c = mGridView.getChildAt(0);
            if (c == null) {
                return 0;
            }
            return (int) -c.getY();
        }
        return 0;
    }

    /**
     * 根据手指的坐标相对于该 View 的位置,以及某些参数
     * 计算手指所在的 EmotionGridView Item 所在的位置
     */
    private View getCurrentPointView(float x, float y) {
        if(mGridView == null){
            return null;
        }
        // The first child must exist here, since the cell size is taken from it the first time
        // either cached dimension is zero.
        if(viewItemWidth == 0 || viewItemHeight == 0){
            View view = mGridView.getChildAt(0);
            viewItemWidth = view.getWidth();
            viewItemHeight = view.getHeight();
            paddingLeft = mGridView.getPaddingLeft();
            paddingRight = mGridView.getPaddingRight();
        }

        //转成 x 的真实值
        if(x > mGridView.getWidth()){
            x = x - paddingRight;
        }

        // Column comes from x minus the left padding; row adds the scroll distance and subtracts
        // the grid parent's top so y is measured in grid content coordinates.
        int column = (int) ((x - paddingLeft) / viewItemWidth);
        int row = (int) ((y + getEmotionScrollY() - ((View) mGridView.getParent()).getTop()) / viewItemHeight);
        if(TYPE_EMOJI == emotionType){
            // Emoji grids use 8 columns and the others 4. For the last column, incrementing the
            // row and subtracting one gives the same index as row*8+column: row 2, column 7 gives
            // 3*8 - 1 = 23 = 2*8 + 7. Row 1, column 3 gives 1*8 + 3 = 11.
            if((column+1) % 8 == 0){
                row++;
                touchPosition = row*8 - 1;
            }else{
                touchPosition = row*8+column;
            }
        }else{
            if((column+1) % 4 == 0){
                row++;
                touchPosition = row*4 - 1;
            }else{
                touchPosition = row*4+column;
            }
        }
        // An index past the last child, for example a finger below the final row, means no cell is
        // under the finger.
        if(touchPosition >= mGridView.getChildCount()){
            return null;
        }
        return mGridView.getChildAt(touchPosition);
    }

    /**
     * Returning the pressed flag takes over the remaining events of the gesture once a preview is
     * active, so the grid no longer receives them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return isItemPressed;
    }

    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // UP and CANCEL are handled here, before children see them, so popups close even when the
        // event never reaches onTouchEvent. Other events tell ancestors not to intercept while a
        // preview is active, and allow it again when it is not.
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isItemPressed = false;
            if(emojiPopup != null) {
                emojiPopup.dismiss();
            }

            if(stickerPopup != null){
                stickerPopup.dismiss();
            }

            lastFocusView = null;
        }else{
            //通知父控件要把控制权交给子控件（这里）
            getParent().requestDisallowInterceptTouchEvent(isItemPressed);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // DOWN clears the pressed flag so a new gesture is not intercepted until setItemPressed
        // runs again.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isItemPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returns null until the grid is resolved, or when the finger is beyond the last
                // child, and then the popup stays where it is.
                View currentView = getCurrentPointView(ev.getX(), ev.getY());
                if(currentView == null){
                    break;
                }
                if(TYPE_EMOJI == emotionType){
                    // Uses the cached cell size from the hit test instead of the target view's
                    // size, so every cell is treated as the same size as the first.
                    emotionPopupLocationX = (viewItemWidth - SystemUtils.dpToPx(EMOJI_POPUP_W)) / 2;
                    emotionPopupLocationY = viewItemHeight + SystemUtils.dpToPx(EMOJI_POPUP_H);
                    int offset = SystemUtils.dpToPx(15);
                    if(emojiPopup == null){
                        emojiPopup = createEmojiPopupWindow();
                    }
                    if(lastFocusView != currentView){
                        emojiPopup.dismiss();
                        int position = (int)getItemPosition(currentView);
                        // Unlike showPressEmotion, an untagged cell (position -1) leaves the emoji
                        // popup dismissed.
                        if(position >= 0){
                            emojiPopupImageView.setImageDrawable(EmojiManager.getDisplayDrawable(mContext, position));
                            emojiPopup.showAsDropDown(currentView,emotionPopupLocationX,-emotionPopupLocationY-offset);
                        }
                    }
                }else if(TYPE_STICKY == emotionType){
                    emotionPopupLocationX = (viewItemWidth - SystemUtils.dpToPx(STICKER_POPUP_W)) / 2;
                    emotionPopupLocationY = viewItemHeight + SystemUtils.dpToPx(STICKER_POPUP_H);

                    if(stickerPopup == null){
                        stickerPopup = createStickerPopupWindow();
                    }

                    if(lastFocusView != currentView){
                        String uri = "";
                        Object tag = currentView.getTag(R.id.sticker_drawable_path);
                        if(tag != null && tag instanceof String) {
                            uri = (String) tag;
                        }
                        // Dismissing first means moving onto a cell without a path hides the
                        // preview rather than leaving the previous image showing.
                        stickerPopup.dismiss();
                        if(!TextUtils.isEmpty(uri)){
                            EmotionKit.getImageLoader().displayImage(mContext, uri, stickerPopupImageView, true);
                            stickerPopup.showAsDropDown(currentView,emotionPopupLocationX,-emotionPopupLocationY);
                        }
                    }
                }else if(TYPE_COLLECT == emotionType){
                    emotionPopupLocationX = (viewItemWidth - SystemUtils.dpToPx(STICKER_POPUP_W)) / 2;
                    emotionPopupLocationY = viewItemHeight + SystemUtils.dpToPx(STICKER_POPUP_H);

                    if(stickerPopup == null){
                        stickerPopup = createStickerPopupWindow();
                    }

                    if(lastFocusView != currentView){
                        String uri = "";
                        Object tag = currentView.getTag(R.id.collect_drawable_path);
                        if(tag != null && tag instanceof String) {
                            uri = (String) tag;
                        }
                        stickerPopup.dismiss();
                        if(!TextUtils.isEmpty(uri)){
                            EmotionKit.getImageLoader().displayImage(mContext, uri, stickerPopupImageView, true);
                            stickerPopup.showAsDropDown(currentView,emotionPopupLocationX,-emotionPopupLocationY);
                        }
                    }
                }

                // Updated even when no popup was shown, so the same empty cell is not processed
                // again on the next MOVE.
                lastFocusView = currentView;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Repeats the cleanup done in dispatchTouchEvent, which covers UP and CANCEL
                // events that arrive here as well.
                isItemPressed = false;
                if(emojiPopup != null) {
                    emojiPopup.dismiss();
                }

                if(stickerPopup != null){
                    stickerPopup.dismiss();
                }

                lastFocusView = null;
                break;
        }
        // Always reports the event as not consumed; the preview relies on the interception above,
        // not on this return value.
        return false;
    }


}
