package com.belbefen.core.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belbefen.core.widget.pulltorefresh.internal.LoadingLayout;

/**
 * 可下拉刷新、上拉加载的容器：在顶部向下或在底部向上拖过阈值时回调监听
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this != PULL_FROM_END;
        }

        boolean permitsPullFromEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    protected final T mRefreshableView;
    protected final FrameLayout mRefreshableViewWrapper;
    protected final LoadingLayout mHeaderLayout;
    protected final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mDidReachTheEnd = false;
    private final int mTouchSlop;
    private final int mRefreshThreshold;
    private float mInitialY;
    private int mDragging = DRAG_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addHeaderLayout(mHeaderLayout);
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可以下拉：内容已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可以上拉：内容已在底部 */
    protected abstract boolean isReadyForPullEnd();

    /** 头部默认放在内容之上，子类可放进内容里 */
    protected void addHeaderLayout(LoadingLayout header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public ILoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public ILoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 为true时不再上拉加载 */
    public void setDidReachTheEnd(boolean didReachTheEnd) {
        mDidReachTheEnd = didReachTheEnd;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 显示刷新头部并回调下拉刷新 */
    public void setRefreshing() {
        startRefresh(DRAG_DOWN);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mDragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = dragDirection(event.getY() - mInitialY);
                break;
            default:
                break;
        }
        return mDragging != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE) {
                    mDragging = dragDirection(event.getY() - mInitialY);
                }
                if (mDragging != DRAG_NONE) {
                    LoadingLayout layout = mDragging == DRAG_DOWN ? mHeaderLayout : mFooterLayout;
                    if (Math.abs(event.getY() - mInitialY) > mRefreshThreshold) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != DRAG_NONE) {
                    int direction = mDragging;
                    mDragging = DRAG_NONE;
                    boolean passed = direction == DRAG_DOWN ? event.getY() - mInitialY > mRefreshThreshold
                            : mInitialY - event.getY() > mRefreshThreshold;
                    if (passed && event.getAction() == MotionEvent.ACTION_UP) {
                        startRefresh(direction);
                    } else if (!mRefreshing) {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private int dragDirection(float dy) {
        if (mRefreshing) {
            return DRAG_NONE;
        }
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            return DRAG_DOWN;
        }
        if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && !mDidReachTheEnd && isReadyForPullEnd()) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    private void startRefresh(int direction) {
        mRefreshing = true;
        if (direction == DRAG_DOWN) {
            mFooterLayout.reset();
            mHeaderLayout.refreshing();
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullDownToRefresh(this);
            }
        } else {
            mHeaderLayout.reset();
            mFooterLayout.refreshing();
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
