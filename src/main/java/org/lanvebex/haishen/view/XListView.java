/*
 * Extends ListView with a header whose visible height follows a downward drag at the top of the
 * list, and a footer row that triggers loading more. onTouchEvent tracks the finger's raw Y in
 * mLastY and grows or shrinks the header container. On release it either starts a refresh, which
 * sets mPullRefreshing, parks the header at mHeaderHeight and calls onRefresh, or it collapses the
 * header; stopRefresh collapses it again. The footer reacts to clicks only while
 * setPullLoadEnable(true) holds. A click sets mPullLoading and calls onLoadMore, and further
 * clicks do nothing until stopLoadMore.
 */
package org.lanvebex.haishen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

/**
 * ListView with a pull-down refresh header (always at position 0) and a "load more" footer
 * (mFooterView) that calls onLoadMore when clicked.
 */
public class XListView extends ListView {

	/**
	 * -1 means no gesture is being tracked. onTouchEvent sets it back to -1 on any action other
	 * than down or move, and reseeds it from the next event it sees.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// header: the container's height follows the pull, the content is shown from its bottom
	private View mHeaderContainer;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The full header height. It is the pull distance needed to refresh and the height the header
	 * is parked at while refreshing.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// footer
	public View mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private final static float OFFSET_RADIO = 1.8f; // 下拉阻尼

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Read from the content view's declared layout height, so the layout must give it a fixed
		// size; wrap_content or match_parent would come back negative here.
		mHeaderHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		addHeaderView(header);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(mFooterView);
		// Load more starts off: the footer stays in the list, but its hint is hidden and clicks do
		// nothing until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	/**
	 * The footer is in the list at most once, however often callers add it.
	 */
	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		// ListView.addFooterView(View) ends up in this method, so any add of mFooterView first
		// drops an earlier copy.
		if (v == mFooterView) {
			removeFooterView(v);
		}
		super.addFooterView(v, data, isSelectable);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling again clears a loading state that was never stopped, so the next footer
			// click can call onLoadMore.
			mPullLoading = false;
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterHint.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so BaseListFragment.onLoad can call it after a
		// load more without touching the header.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setVisibleHeight(0);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Clicks are ignored while loading is off or a load is already running, so repeated taps
		// send one onLoadMore until stopLoadMore.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText(R.string.xlistview_footer_hint_loading);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private int getVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// The cast needs the container's parent in xlistview_header to be a LinearLayout. Negative
		// heights clamp to 0: from 10 px, an upward move of 30 px gives 10 - 16.7, cast to -6 and
		// stored as 0.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		mHeaderContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset, or a gesture whose ACTION_DOWN this view did not see,
		// seeds mLastY, so its deltaY is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Acts only at the top of the list and outside a refresh, and only when the header is
			// already open or the finger moves down; moving up then shrinks the header. The move
			// is divided by OFFSET_RADIO, so a 90 px drag adds 50 px of header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：加高头部
				setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
				// The hint switches to ready once the pulled height passes mHeaderHeight, the same
				// test the release uses to start a refresh.
				mHeaderHint.setText(getVisibleHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the header row pinned at the top while it grows.
				setSelection(0);
			}
			break;
		// Up, cancel and any other action end the drag. With mHeaderHeight 60, releasing at 75
		// parks the header at 60 and calls onRefresh, while releasing at 40 sets it to 0.
		default:
			mLastY = -1;
			if (!mPullRefreshing && getVisibleHeight() > 0) {
				if (mEnablePullRefresh && getVisibleHeight() > mHeaderHeight) {
					// 松开时超过头部高度：刷新
					mPullRefreshing = true;
					setVisibleHeight(mHeaderHeight);
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called once per release past the header height; the listener ends it with stopRefresh.
		 */
		public void onRefresh();

		public void onLoadMore();
	}
}
