/*
 * Draws a copy of the current section's header over the top of a list and pushes it upward as the
 * next section row arrives. On each draw it finds the nearest section position at or above the
 * first visible child, measures the header view from the inner adapter, and walks the visible rows
 * to compute the push offset and to show or hide each section row's time view. It then draws the
 * header and records its rect and position for the two getters. It does anything only when the
 * list's adapter is a RecycleViewAdapter whose inner adapter implements PinnedHeaderAdapter.
 */
package com.raldetia.mosantim.widget.refreshview.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldetia.mosantim.widget.refreshview.RecycleViewAdapter;

/**
 * description: 头部跟随实现类
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {

	/**
	 * Null when no header is pinned; otherwise the same object is reused and reset on every draw.
	 */
	private Rect mPinnedHeaderRect = null;
	/**
	 * -1 when no section position is found at or above the top row.
	 */
	private int mPinnedHeaderPosition = -1;
	private View pinnedHeaderView;
	/**
	 * When true the header may be drawn whatever needShowPinnedTitle says, and the top row's time
	 * view can be hidden.
	 */
	private boolean isShowPinnedTitle = true;
	/**
	 * Recomputed on each draw from the first visible section row; lets the header draw even when
	 * isShowPinnedTitle is false.
	 */
	private boolean needShowPinnedTitle = true;
	/**
	 * Recomputed from the first visible child on each draw; while it is true no header is drawn.
	 */
	private boolean isPinnedScrollToTop = false;//记录当回到初始点时是否切换

	public void setShowPinnedTitle(boolean showPinnedTitle) {
		this.isShowPinnedTitle = showPinnedTitle;
	}

	/**
	 * Adds no spacing, because the header is drawn over the rows instead of being given room of
	 * its own.
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		RecyclerView.Adapter adapter = parent.getAdapter();
		if (!(adapter instanceof RecycleViewAdapter)) return;
		RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) adapter;
		if (!(recycleViewAdapter.getInnerAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() <= 0) {
			return;
		}
		PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) recycleViewAdapter.getInnerAdapter();
		// The first attached child may be partly scrolled above the top edge.
		int topChildPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
		int pinnedPosition = getPinnedHeaderViewPosition(topChildPosition, pinnedAdapter);
		mPinnedHeaderPosition = pinnedPosition;

		// No section starts at or above the top row, so the first visible section row with a time
		// view gets it shown again and nothing is drawn.
		if (pinnedPosition == -1) {
			//重置text
			for (int i = 0; i < parent.getChildCount(); i++) {
				int curPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
				if (pinnedAdapter.isPinnedPosition(curPosition)) {
					View tvTime = pinnedAdapter.getItemTimeView(parent.getChildAt(i));
					if (tvTime != null) {
						tvTime.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

			mPinnedHeaderRect = null;
			return;
		}

		pinnedHeaderView = pinnedAdapter.getHeaderView(pinnedPosition);
		// A null header view clears the rect and skips drawing.
		if (pinnedHeaderView == null) {
			mPinnedHeaderRect = null;
			return;
		}

		ensurePinnedHeaderViewLayout(pinnedHeaderView, parent);
		//为了让我下面的代码更易读一点
		final View nextPinnedHeaderView = pinnedHeaderView;

		int viewAdapterPosition;
		boolean first = true;
		int marginTop = 0;
		//这里设置显示到此的item头部
		for (int i = 0; i < parent.getChildCount(); i++) {
			View curChildView = parent.getChildAt(i);
			viewAdapterPosition = parent.getChildAdapterPosition(curChildView);
			//判断首个View的顶部是否已回到初始位置
			if (i == 0) {
				// True when the first child's top is not cut off by the list's top edge.
				isPinnedScrollToTop = curChildView.getTop() >= 0;
			}
			if (pinnedAdapter.isPinnedPosition(viewAdapterPosition)) {//判断是否是头部悬停view
				View nextChildView = parent.getChildAt(i);
				View tvTime = pinnedAdapter.getItemTimeView(nextChildView);
				int top = nextChildView.getTop();
				int bottom = nextPinnedHeaderView.getHeight();

				//判断view相交 计算出悬停位置
				if (top < bottom && top > 0) {
					// Example: a header 60 tall and a section row whose top is at 40 give -20,
					// moving the drawn header 20 px up; a top of 0, or of 60 or more, leaves the
					// offset unchanged, and a later matching row overwrites it.
					marginTop = top - bottom;
				}

				// Only the first section row on screen sets needShowPinnedTitle. With a header 60
				// tall, a top of -80 gives -80 + 90 > 0, so true; a top of -100 gives false; a top
				// of 0 or more gives false.
				if (first) {
					//判断是否是第一个View
					if (top < 0) {
						//控制顶部时间flag
						needShowPinnedTitle = top + bottom * 1.5 > 0;
					} else {
						needShowPinnedTitle = false;
					}

					first = false;

				}

				//判断最近一个时间的位置不为负，防止时间还未过就隐藏
				//判断隐藏还是显示时间
				if (tvTime == null || marginTop < 0) {
					//为null退出
					if (tvTime != null) {
						// Once the offset is negative, every later section row keeps its time view
						// visible.
						tvTime.setVisibility(View.VISIBLE);
					}
					continue;
				}

				// Only a section row that is the first child can have its time view hidden; any
				// other section row shows it.
				if (i != 0) {
					tvTime.setVisibility(View.VISIBLE);
					continue;
				}

				//当在首个图片向上滑动到记录点处需要进行隐藏切换
				if (marginTop <= top) {
					//如果开启中部show=true则移动到记录点自动显示中部时间需要显示后感知
					// 否则当再次上滑时由于图片距离不近会导致时间突兀的出现
					tvTime.setVisibility(View.VISIBLE);
				} else if (isShowPinnedTitle) {
					// marginTop is 0 at this point because it is only ever set negative, so this
					// runs once the first row's top goes above the edge; with isShowPinnedTitle
					// false the time view keeps its current visibility.
					tvTime.setVisibility(View.INVISIBLE);
				}
			}
		}

		//首个View回到顶部时不绘制悬停头部
		final boolean isFirstVisPinned = (isShowPinnedTitle || needShowPinnedTitle) && !isPinnedScrollToTop;
		if (isFirstVisPinned) {
			// Saving and restoring the canvas keeps the translate and clip below from affecting
			// later drawing.
			int saveCount = c.save();
			final View child = nextPinnedHeaderView;
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (lp == null) {
				// The header must carry RecyclerView.LayoutParams; a missing one throws here, and
				// any other type fails the cast.
				throw new NullPointerException("PinnedHeaderItemDecoration");
			}
			// Shifts the header by its left margin and by the push offset, which is zero or
			// negative.
			c.translate(lp.leftMargin, marginTop);
			// Clips to the header's own box in the shifted coordinates.
			c.clipRect(0, 0, parent.getWidth(), child.getMeasuredHeight());
			child.draw(c);
			c.restoreToCount(saveCount);
		}

		// The rect holds the header's visible height, for example 60 + (-20) = 40; it is set even
		// when the header was not drawn.
		if (mPinnedHeaderRect == null) {
			mPinnedHeaderRect = new Rect();
		}
		//每次绘制完成都要复原记录的Rect
		mPinnedHeaderRect.set(0, 0, parent.getWidth(), pinnedHeaderView.getMeasuredHeight() + marginTop);
	}


	/**
	 * 获取关联的viewHeader的position
	 *
	 * @param position 传入adapter的position
	 * @return 关联的ViewHeader的position
	 */
	private int getPinnedHeaderViewPosition(int position, PinnedHeaderAdapter pinnedAdapter) {
		// Walks back from the given position to 0; a negative start such as
		// RecyclerView.NO_POSITION returns -1 at once.
		while (position >= 0) {
			if (pinnedAdapter.isPinnedPosition(position)) {
				return position;
			}
			--position;
		}
		return -1;
	}

	/**
	 * 确保悬停头部已完成测量和布局
	 */
	private void ensurePinnedHeaderViewLayout(View view, RecyclerView parent) {
		// A view with no pending layout request is reused as already measured.
		if (!view.isLayoutRequested()) {
			return;
		}
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
		if (lp == null) {
			throw new NullPointerException("PinnedHeaderItemDecoration");
		}
		// The width fills the list minus the horizontal margins; for example a list 1080 wide with
		// margins of 16 and 16 gives exactly 1048.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);
		// A positive fixed height is used exactly; match_parent, wrap_content or 0 are measured
		// without a bound, so the content decides.
		int heightSpec = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		// The view is laid out at the origin because onDrawOver places it by translating the
		// canvas.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	@Override
	public Rect getPinnedHeaderRect() {
		return mPinnedHeaderRect;
	}

	@Override
	public int getPinnedHeaderPosition() {
		return mPinnedHeaderPosition;
	}

}
