/*
 * Abstract contract for drag and swipe handling on a RecyclerView: queries that turn dragging,
 * long-press dragging and swiping on or off, and hooks for selection, drag start, move and end,
 * swipe start, end and completion, and drawing while an item moves. It also attaches itself to a
 * RecyclerView and supplies no default behaviour.
 */
package itemtouch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class ItemDragCallback {
    public abstract boolean isItemDragEnabled();
    public abstract void onDragStart(RecyclerView.ViewHolder viewHolder);
    public abstract void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
    public abstract void onDragEnd(RecyclerView.ViewHolder viewHolder);
    public abstract void attachToRecyclerView(RecyclerView baseRecyclerView);
    public abstract void onItemSwiped(RecyclerView.ViewHolder viewHolder);
    public abstract boolean isItemViewSwipeEnabled();
    public abstract boolean isLongPressDragEnabled();
    public abstract void onSelected(BaseViewHolder myViewHolder);
    public abstract void onSwipeStart(RecyclerView.ViewHolder viewHolder);
    public abstract void onSwipeEnd(RecyclerView.ViewHolder viewHolder);
    /**
     * Receives the canvas plus the item's current horizontal and vertical offsets and whether the
     * user is still touching it.
     */
    public abstract void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder,
                                     float dX, float dY, boolean isCurrentlyActive);

}
