/*
 * Jumps the owner's chat list to its last item without animation.
 */
package ui.live;

import android.support.v7.widget.RecyclerView;

class ChatScrollToBottomRunnable implements Runnable {
    final ChatFragment owner;

    ChatScrollToBottomRunnable(ChatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // The last index is the count minus one; for example, 5 items gives 4.
        int itemCount = owner.adapter.getItemCount() - 1;
        RecyclerView.LayoutManager lm = owner.recyclerView.getLayoutManager();
        lm.scrollToPosition(itemCount);
    }
}
