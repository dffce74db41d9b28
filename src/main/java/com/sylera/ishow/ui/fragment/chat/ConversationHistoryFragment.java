/*
 * Shows the contacts that have at least one message, newest conversation first, and opens a chat
 * when one is tapped. refreshContacts is the single reload path: it copies the cached contact
 * list, keeps contacts with messages, sorts them with ConversationTimeComparator, refills the
 * adapter's list and tells the parent ChatMainFragment. It reloads when shown, on resume while
 * visible, on an ACTION_REFRESH_CONTACT broadcast and when the parent asks. A long press offers
 * deleting a conversation. The parent fragment must be a ChatMainFragment, since it is cast
 * without a check.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.HxChatUser;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.ui.fragment.chat.adapter.ChatHistoryAdapter;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.DataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationHistoryFragment extends KeyboardHidingFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * The same list object is handed to the adapter in initList; refreshContacts refills it in
     * place instead of replacing it.
     */
    private List<UserInfo> displayedUsers = new ArrayList<UserInfo>();
    private LinearLayout emptyLayout;
    /**
     * Registered in initList and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new ContactRefreshReceiver(this);

    private ChatHistoryAdapter adapter;
    /**
     * Last copy of the cached contact list; kept unchanged when the cache has no "contactlist"
     * entry.
     */
    private ArrayList<UserInfo> contacts = new ArrayList<UserInfo>();
    /**
     * Tracks onHiddenChanged so onResume skips reloading while the other tab is shown.
     */
    private boolean hidden;

    private void sortByRecentMessage(final List<UserInfo> list) {
        Collections.sort(list, new ConversationTimeComparator(this));
    }

    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.list);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.toast_layout);
        registerHideKeyboard(listView);
        listView.setOnItemClickListener(this);
    }

    private void updateEmptyView() {
        // Uses adapter, so it must not run before initList.
        if(adapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only contacts whose conversation holds messages are kept, so the comparator always has a
     * last message to read. Without an SDK login it sends an "hxLogin" broadcast and returns an
     * empty list, which empties the screen.
     */
    private List<UserInfo> loadRecentUsers() {
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (EMChat.getInstance().isLoggedIn()){
            for(UserInfo contac : contacts) {
               String username = contac.getEm_user();
               EMConversation conversation = EMChatManager.getInstance().getConversation(username);
                AppLog.error("loadUsersWithRecentChat="+username);
                if(conversation.getMsgCount() > 0) {
                    list.add(contac);
                }
            }
                
            if(!list.isEmpty()) {
                sortByRecentMessage(list);
            }
            return list;
        } else {
            getActivity().getApplication().sendBroadcast(new Intent("hxLogin"));
            return list;
        }
    }

    public void initList() {
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_CONTACT");
        getActivity().registerReceiver(refreshReceiver, filter);
        
        // Receives displayedUsers itself, which is why that list is only ever cleared and
        // refilled.
        adapter = new ChatHistoryAdapter(getActivity(), 1, displayedUsers);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
    }

    /**
     * Synchronized on the fragment, so calls from the receivers, lifecycle callbacks and the
     * parent run one at a time.
     */
    public synchronized void refreshContacts() {
        ArrayList<UserInfo> listtemp = (ArrayList<UserInfo>) DataCache.getInstance().getObject("contactlist");
        if(listtemp != null){
            contacts.clear();
            contacts.addAll(listtemp);
        }
        // displayedUsers is initialised at construction, so the refill branch is the usual one and
        // keeps the object given to the adapter.
        if(displayedUsers == null) {
            displayedUsers = loadRecentUsers();
        } else {
            if (!displayedUsers.isEmpty()) {
                displayedUsers.clear();
            }
            displayedUsers.addAll(loadRecentUsers());
        }
        // adapter is null until initList runs; the data is still reloaded, but the view is not
        // updated.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        ((ChatMainFragment) getParentFragment()).notifyListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so KeyboardHidingFragment has its InputMethodManager before the list
        // gets its touch listener; views are looked up before initList uses listView.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initList();   
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Deletes the SDK conversation but keeps the contact, then removes the row, updates the
        // empty view and notifies the parent.
        if(item.getItemId() == R.id.delete_message) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            UserInfo tobeDeleted = adapter.getItem(info.position);
            EMChatManager.getInstance().deleteConversation(tobeDeleted.getEm_user(), false);
            adapter.remove(tobeDeleted);
            adapter.notifyDataSetChanged();
            updateEmptyView();
            ((ChatMainFragment) getParentFragment()).notifyListener();
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_history, container, false);
    }

    @Override
    public void onDestroy() {
        // refreshReceiver is never null, so this always unregisters, relying on initList having
        // registered it.
        if(refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Reloads each time this tab becomes visible, picking up messages that arrived while
        // hidden.
        if(!hidden) {
            refreshContacts();
        }
    }
    
    

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int idx, long arg3) {
        // Without an SDK login no chat opens; an "hxLogin" broadcast is sent instead.
        if (EMChat.getInstance().isLoggedIn()){
            UserInfo toChatUser = adapter.getItem(idx);
            // Tapping the logged-in user's own entry only shows a short toast (duration 0 is
            // Toast.LENGTH_SHORT).
            if(toChatUser.getUser_id().equals(WoleApplication.getInstance().getUserBean().getUserid())) {
                Toast.makeText(getActivity(), "不能跟自己聊天", 0).show();
                return;
            }
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // Carries the contact's IM name, nickname, avatar and user id to ChatActivity under
            // the "hxchatuser" extra.
            HxChatUser chatUser = new HxChatUser();
            chatUser.setHxUserName(toChatUser.getEm_user());
            chatUser.setToChatNickName(toChatUser.getNickname());
            chatUser.setToChatUserAvatar(toChatUser.getPhoto());
            chatUser.setSolnotorUserId(toChatUser.getUser_id());
            intent.putExtra("hxchatuser", chatUser);
            startActivity(intent);
        } else {
            getActivity().getApplication().sendBroadcast(new Intent("hxLogin"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged reloads when the tab is shown again.
        if(!hidden) {
            refreshContacts();
        }
    }
}
