/*
 * Lets a list screen drive its pull-to-refresh spinner and its adapter's load-more from one
 * object. The listener given to setOnSwipeRefreshListener is both handed to the layout and kept,
 * so startRefresh can run the same code a user's pull runs. When loading finishes, stopRefresh or
 * setRefreshing(false) hides the spinner again. Load-more is switched through the adapter only
 * when it supports it.
 */
package app.common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.solreto.wastrans.R;

/**
 * Pull-to-refresh over a SwipeRefreshLayout, and the load-more switch of its list's adapter.
 */
public class SwipeRefreshHelper {
    public final SwipeRefreshLayout layout;
    public final BaseQuickAdapter<?, ?> adapter;
    /**
     * Kept because setRefreshing(true) on the layout only shows the spinner and does not call this
     * listener, so startRefresh calls it itself.
     */
    public SwipeRefreshLayout.OnRefreshListener listener;

    public SwipeRefreshHelper(SwipeRefreshLayout layout, BaseQuickAdapter<?, ?> adapter) {
        this.layout = layout;
        this.adapter = adapter;
    }

    public void init() {
        layout.setColorSchemeResources(R.color.colorPrimary);
    }

    public void setOnSwipeRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.listener = listener;
        layout.setOnRefreshListener(listener);
    }

    public boolean getRefreshing() {
        return layout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        layout.setRefreshing(refreshing);
    }

    public void setRefreshEnabled(boolean enabled) {
        layout.setEnabled(enabled);
    }

    /**
     * Shows the spinner and runs the listener, as a pull would.
     */
    public void startRefresh() {
        layout.setRefreshing(true);
        // Before setOnSwipeRefreshListener has been called this is null, and only the spinner
        // appears with nothing loading.
        if (listener != null) listener.onRefresh();
    }

    public void stopRefresh() {
        layout.setRefreshing(false);
    }

    /**
     * Only adapters that implement LoadMoreModule have the load-more switch.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // On an adapter without LoadMoreModule the call does nothing, so onLoadingChanged is also
        // harmless there.
        if (adapter instanceof LoadMoreModule) adapter.getLoadMoreModule().setEnableLoadMore(enabled);
    }

    public void onLoadingChanged(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }
}
