/*
 * Keeps ChatFragment.scrollState in step with the list's scroll state, so the fragment can tell
 * whether the list is dragging, settling or idle.
 */
package ui.live;

import android.support.v7.widget.RecyclerView;

class ChatScrollListener extends RecyclerView.OnScrollListener {
    final ChatFragment owner;

    ChatScrollListener(ChatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Written on every change, including the return to SCROLL_STATE_IDLE.
        owner.scrollState = newState;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        layoutManager.getChildCount();
        if (itemCount > 0 && RecyclerView.SCROLL_STATE_IDLE == owner.scrollState) {
        }
    }
}
