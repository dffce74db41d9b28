/*
 * Shows the user's friends as a sorted, searchable list and lets the user open a chat, delete a
 * friend or blacklist one. On start it shows whatever DataCache holds. After that, every resume or
 * unhide asks the server for the list, and ContactListCallback fills contacts, assigns pinyin
 * headers, sorts and updates the adapter. A delete or blacklist runs two things side by side: a
 * server request with task code 2 or 3, and a chat-service change on a background task. A
 * registered FriendRequestReceiver reacts to accepted friend requests by seeding a greeting and
 * refreshing the list.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.util.HanziToPinyin;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.HxChatUser;
import com.sylera.ishow.bean.UserInfo;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ImFriendRequest;
import com.sylera.ishow.ui.fragment.chat.adapter.ContactAdapter;
import com.sylera.ishow.util.AppPrefs;
import com.sylera.ishow.util.DataCache;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @ClassName: ContactListFragment
 * @Description: 联系人Fragment
 */
public class ContactListFragment extends KeyboardHidingFragment implements
        TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Tracks onHiddenChanged so that onResume does not fetch again while the fragment is hidden.
     */
    private boolean hidden;
    private ListView ivContacts;
    private EditText ivSearch;
    LinearLayout toastLayout;
    private Sidebar ivSidebar;
    /**
     * Shared with the adapter and DataCache, and changed in place by the callback rather than
     * reassigned.
     */
    ArrayList<UserInfo> contacts = new ArrayList<UserInfo>();
    ContactAdapter adapter;
    private ImFriendRequest requestClient = new ImFriendRequest();
    private RequestCallback responseListener = new ContactListCallback(
            ContactListFragment.this);
    private Handler handler = new Handler();
    /**
     * When true, the next successful list fetch broadcasts ACTION_REFRESH_CONTACT and resets this
     * flag.
     */
    public boolean needsRefresh;
    private BroadcastReceiver friendReceiver = new FriendRequestReceiver(
            ContactListFragment.this);
    /**
     * These hold the target of a pending delete or blacklist request, because the callback gets
     * back only the task code.
     */
    UserInfo deletingUser;
    UserInfo blacklistingUser;

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // loadContacts must run after initViews, since it sets the adapter on the list view that
        // initViews looked up.
        loadContacts();
        //接收同意好友邀请、刷新好友列表的广播
        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_FRIENDS");
        getActivity().registerReceiver(friendReceiver, intentFilter);
    }

    /**
     * onContextItemSelected 删除联系人，加入黑名单
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // menuInfo.position is the row that was long-pressed, and the adapter maps it to its user.
        UserInfo user = adapter.getUser(menuInfo.position);
        if (item.getItemId() == R.id.delete_contact) {
            // User id "admin" is refused for both actions, so that account can never be deleted or
            // blacklisted from this menu.
            if (user.getUser_id().equals("admin")) {
                ToastUtils.showToast(getActivity(), "不可删除我秀小助手");
            } else {
                deletingUser = user;
                DialogUtil.showProgressDialog(getActivity(), "删除联系人中...", false);
                // The server request and the local deletion start together, and the local side
                // does not wait for the server reply.
                requestClient.deleteFriend(2, deletingUser.getUser_id(),
                        responseListener);
                deleteFriend(deletingUser);
            }
            return true;
        } else if (item.getItemId() == R.id.add_to_blacklist) {
            if (user.getUser_id().equals("admin")) {
                ToastUtils.showToast(getActivity(), "不可拉黑我秀小助手");
            } else {
                blacklistingUser = user;
                DialogUtil.showProgressDialog(getActivity(), "添加到黑名单中...", false);
                // Task code 3 sends the reply to the callback's blacklist case. The chat-service
                // blacklist uses the em_user id, not user_id.
                requestClient.addToBlackList(3, blacklistingUser.getUser_id(),
                        responseListener);
                addToBlackList(blacklistingUser.getEm_user());
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.context_contact_list,
                menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contactlist, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (friendReceiver != null) {
            // This unregisters the receiver that onActivityCreated registered on the same
            // activity.
            getActivity().unregisterReceiver(friendReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        hidden = isHidden;
        if (!isHidden) {
            // When the fragment becomes visible again, it fetches the list from the server again.
            refreshContacts();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // If the chat service is not logged in, an "hxLogin" broadcast is sent through the
        // application instead and the tap opens nothing.
        if (!EMChat.getInstance().isLoggedIn()) {
            Intent it = new Intent("hxLogin");
            getActivity().getApplication().sendBroadcast(it);
            return;
        } else {
            UserInfo toChatUser = adapter.getUser(pos);
            Intent intent;
            intent = new Intent(getActivity(), ChatActivity.class);
            // HxChatUser carries the chat-service id, nickname, avatar and server user id to
            // ChatActivity under the "hxchatuser" extra.
            HxChatUser hxChatUser = new HxChatUser();
            hxChatUser.setHxUserName(toChatUser.getEm_user());
            hxChatUser.setToChatNickName(toChatUser.getNickname());
            hxChatUser.setToChatUserAvatar(toChatUser.getPhoto());
            hxChatUser.setSolnotorUserId(toChatUser.getUser_id());
            intent.putExtra("hxchatuser", hxChatUser);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is skipped while hidden, because onHiddenChanged does the refresh when the fragment
        // is shown.
        if (!hidden) {
            refreshContacts();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke filters the adapter again and leaves contacts itself unchanged.
        adapter.getFilter().filter(s);
    }

    /**
     * Builds an unread, incoming text message as if sent by fromUserId to toUserId, stamped with
     * the current time. FriendRequestReceiver uses it to place a greeting in local history.
     */
    final EMMessage buildReceiveMessage(String fromUserId, String toUserId,
            String greetingWord) {
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(greetingWord);
        // 设置消息body
        msg.addBody(txtBody);
        msg.setFrom(fromUserId);
        msg.setTo(toUserId);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setUnread(true);
        return msg;
    }

    /**
     * 把user移入黑名单
     */
    private void addToBlackList(String hxid) {
        ApiClient.execute(new AddBlacklistTask(this, hxid));
    }

    /**
     * 发送命令消息
     * 
     * @param action
     *            action
     */
    final void sendCmdMessage(String action, String hx_username) {
        // A CMD message carries only its action string to hx_username. EmptyChatCallback ignores
        // the outcome, so a send's result is never reported here.
        final EMMessage cmdMsg = EMMessage
                .createSendMessage(EMMessage.Type.CMD);
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        cmdMsg.setReceipt(hx_username);
        cmdMsg.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(cmdMsg, new EmptyChatCallback(ContactListFragment.this));
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        ivContacts = (ListView) getView().findViewById(R.id.list);
        ivSidebar = (Sidebar) getView().findViewById(R.id.sidebar);
        ivSidebar.setListView(ivContacts);
        toastLayout = (LinearLayout) getView().findViewById(R.id.toast_layout);
        ivSearch = (EditText) getView().findViewById(R.id.query);
        ivSearch.setHint("搜索好友");
        // 注册上下文菜单
        registerForContextMenu(ivContacts);
        //滚动的时候，隐藏软键盘
        registerHideKeyboard(ivContacts);
        // The fragment itself is the text watcher and the item-click listener, and of the watcher
        // methods only onTextChanged does anything.
        ivSearch.addTextChangedListener(ContactListFragment.this);
        ivContacts.setOnItemClickListener(ContactListFragment.this);
    }

    /**
     * 设置hearder属性
     * 
     * @param user
     */
    void setHeaderLetter(UserInfo user) {
        // Takes the nickname's first character, converts it with HanziToPinyin and keeps the
        // upper-cased first letter of the pinyin. For example, a nickname starting with "a" gets
        // "A". The nickname must be non-empty.
        if (user != null) {
            // 取昵称首字的拼音首字母
            user.setHeader(((HanziToPinyin.Token) HanziToPinyin.getInstance()
                    .get(user.getNickname().substring(0, 1)).get(0)).target
                    .substring(0, 1).toUpperCase());
            char header = user.getHeader().toUpperCase().charAt(0);
            // Anything outside A to Z, such as a leading digit, becomes "#", which sorts before
            // every letter.
            if (header < 'A' || header > 'Z') {
                // 其它的字符用‘#’显示
                user.setHeader("#");
            }
        }
    }

    /**
     * 获取黑名单的数据
     * 
     */
    void loadBlackWords(String newver) {
        // The stored words and their version are compared with the version that came with the
        // friend-list reply.
        String localkeys = AppPrefs.get(getActivity()).getString("blackword",
                "");
        String oldver = AppPrefs.get(getActivity()).getString("blackver", "");
        // A version change fetches the words again with task code 4. Otherwise the stored copy is
        // loaded into the application only when the application has none yet and the stored text
        // is not empty.
        if (!newver.equals(oldver)) {
            requestClient.getSpecialWords(4, responseListener);
        } else {
            if (WoleApplication.getInstance().getPhotoUrls() == null
                    && !TextUtils.isEmpty(localkeys)) {
                String[] urls = localkeys.split("\\|\\|");
                WoleApplication.getInstance().setPhotoUrls(urls);
            }
        }
    }

    /**
     * 从本地缓存获取联系人数据
     */
    private void loadContacts() {
        // Set so that the first successful server fetch after creation broadcasts
        // ACTION_REFRESH_CONTACT.
        needsRefresh = true;
        @SuppressWarnings("unchecked")
        ArrayList<UserInfo> responseList = (ArrayList<UserInfo>) DataCache
                .getInstance().getObject("contactlist");
        // The cached list is shown immediately, so the screen has content while the server request
        // runs.
        if (responseList != null && !responseList.isEmpty()) {
            contacts.addAll(responseList);
        }
        // 设置adapter
        adapter = new ContactAdapter(getActivity(), R.layout.item_row_contact,
                contacts);
        ivContacts.setAdapter(adapter);
    }

    /**
     * 获取自己的联系人
     */
    private void requestContactList() {
        requestClient.getFriendList(1, responseListener);
    }

    /**
     * 根据联系人header排序
     */
    final void sortContacts() {
        // Sorts in place by header. Collections.sort is stable, so users with the same header keep
        // their previous relative order.
        Collections.sort(contacts, new HeaderComparator(this));
    }

    /**
     * 刷新联系人列表
     */
    public synchronized void refreshContacts() {
        // Every refresh goes to the server, and the reply arrives in ContactListCallback under
        // task code 1.
        requestContactList();
    }

    /**
     * 用线程删除一个联系人
     * 
     * @param contact
     */
    public void deleteFriend(final UserInfo contact) {
        // The local conversation with this user is removed first, and then the contact is deleted
        // on a background task.
        EMChatManager.getInstance().deleteConversation(contact.getEm_user(),
                false);
        ApiClient.execute(new DeleteContactTask(this, contact));

    }
}
