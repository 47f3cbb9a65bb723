/*
 * Supplies the load-more footer for the adapter library's BaseLoadMoreView. getRootView inflates
 * the library's own load-more layout, and each state getter looks up one child of that layout by
 * the library's id through the holder.
 */
package app.loadmore;

import android.view.View;
import android.view.ViewGroup;

import app.ui.ViewInflater;

import com.chad.library.R;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class LoadMoreViewProvider extends BaseLoadMoreView {
    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // The four ids read by the getters above must be present in this layout, because each
        // getter finds its view only by id.
        return ViewInflater.INSTANCE.inflateLayout(parent, R.layout.brvah_quick_view_load_more);
    }
}
