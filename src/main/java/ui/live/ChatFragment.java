/*
 * Shows chat messages in a RecyclerView and updates it from event-bus events delivered on the main
 * thread, registered from onActivityCreated to onDestroy. The autoScroll flag, passed through
 * newInstance, decides which event adds messages. Event 1008 adds only when the flag is true and
 * jumps to the end at once; 1006 adds only when it is false. Both 1006 and 1007 schedule a scroll
 * to the last item one second later.
 */
package ui.live;

import adapter.ChatSocketAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylera.ishow.R;

import java.util.ArrayList;

import chat.EventBusHelper;

import model.EventEntry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.view.DividerDecoration;

public class ChatFragment extends Fragment {
    ChatSocketAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Latest scroll state, written by ChatScrollListener.
     */
    int scrollState;
    private boolean autoScroll = true;

    /**
     * Use this factory: onCreateView reads the "mFlag" argument without a null check, so a
     * fragment made with the plain constructor fails there.
     */
    public static ChatFragment newInstance(boolean isScroll) {
        ChatFragment fragment = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("mFlag", isScroll);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.chat_recycle);
        // The adapter starts empty; messages arrive only through onEvent.
        ArrayList chatList = new ArrayList<>();
        adapter = new ChatSocketAdapter(getActivity(), chatList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager followLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(followLinearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        recyclerView.setOnScrollListener(new ChatScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_socket_chat, container, false);
        initRecyclerView(rootView);
        Bundle arguments = getArguments();
        autoScroll = arguments.getBoolean("mFlag");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntry entry) {
        switch (entry.code) {
            case 1006:
                // adapter stays null until onCreateView has run.
                if (adapter != null && !autoScroll) {
                    // Scrolls to the current count, which is the index the new message is about to
                    // take.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                    adapter.addChatMsg(entry.subscribe);
                }
                // falls through to the delayed scroll to the bottom
            case 1007:
                // The delayed jump reads the item count when it runs, so messages added during
                // that second are included.
                recyclerView.postDelayed(new ChatScrollToBottomRunnable(this), 1000);
                break;
            case 1008:
                if (adapter != null && autoScroll) {
                    recyclerView.scrollToPosition(adapter.getItemCount());
                    adapter.addChatMsg(entry.subscribe);
                }
                break;
        }
    }
}
