// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served.
// Pull-to-refresh is androidx SwipeRefreshLayout's; load-more is done here. It reads no XML
// attribute of its own and takes a single content child, ideally the scrolling view itself.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more starts once when the content reaches its end by scrolling, or when the user drags
 * up while the content cannot scroll further down; it stays off until finishLoadMore, and while
 * load-more is disabled or there is no more data. A refresh starts by pulling or autoRefresh and
 * clears the no-more-data mark. The footer from the default creator shows while loading.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshFooter footer;
    private int[] primaryColors;
    private View content;
    // Named in full: SwipeRefreshLayout's own OnRefreshListener shadows an import here.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean atEnd;
    private float downY = Float.NaN;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(this::pulled);
        // The header is SwipeRefreshLayout's spinner; the creator runs for its settings.
        if (sHeaderCreator != null) {
            sHeaderCreator.createRefreshHeader(context, this);
        }
        if (sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(context, this);
            if (primaryColors != null) {
                footer.setPrimaryColors(primaryColors);
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is SwipeRefreshLayout's spinner, the last inflated child the content.
        if (getChildCount() > 1) {
            content = getChildAt(getChildCount() - 1);
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                boolean end = !v.canScrollVertically(1) && v.canScrollVertically(-1);
                if (end && !atEnd) {
                    loadMore();
                }
                atEnd = end;
            });
        }
        if (footer != null) {
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null && footer.getView().getParent() == this) {
            footer.getView().measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null && footer.getView().getParent() == this) {
            View v = footer.getView();
            v.layout(0, getHeight() - v.getMeasuredHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && content != null && !content.canScrollVertically(1)) {
            downY = Float.NaN; // once a gesture
            loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A pull far enough starts the refresh when the finger lets go (by touch or through the
     * content's nested scroll); SwipeRefreshLayout's own call, once its spinner settles, then
     * finds it running.
     */
    private void pulled() {
        if (state == RefreshState.Refreshing) {
            return;
        }
        // A pull while loading more is dropped.
        if (state != RefreshState.None) {
            setRefreshing(false);
            return;
        }
        state = RefreshState.Refreshing;
        dispatchRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isRefreshing()) {
            pulled();
        }
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (isRefreshing()) {
            pulled();
        }
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (primaryColors.length > 1) {
            setColorSchemeColors(primaryColors[1]);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    public void setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * Shows the spinner and calls the refresh listener on the next main-thread turn, so a
     * listener set right after this call still gets it. Ignored while anything runs.
     */
    public void autoRefresh() {
        if (state != RefreshState.None) {
            return;
        }
        state = RefreshState.Refreshing;
        setRefreshing(true);
        handler.post(this::dispatchRefresh);
    }

    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        setRefreshing(false);
    }

    /** The stand-in shows no success or failure text. */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        if (footer != null) {
            footer.getView().setVisibility(GONE);
        }
    }

    /** The stand-in shows no success or failure text. */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    private void dispatchRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        if (refreshListener == null) {
            finishRefresh();
            return;
        }
        noMoreData = false;
        refreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return;
        }
        state = RefreshState.Loading;
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
        }
        // Posted: the trigger may come in the middle of the content's own scroll or layout.
        handler.post(() -> {
            if (state == RefreshState.Loading) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }
}
