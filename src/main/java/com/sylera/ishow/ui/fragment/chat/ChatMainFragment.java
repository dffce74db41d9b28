/*
 * Hosts the chat screen: a conversation list and a contact list share one container and are
 * swapped by two tab buttons, a left button toggles the host activity's sliding menu and a right
 * button drops down an option window. onCreateView inflates rootView, which initView then reads,
 * so the view must exist before initView runs. onActivityCreated registers the new-message and
 * command-message receivers, which call back into this fragment's package-private fields and
 * methods, and onDestroy unregisters them. Changes to the conversation list reach an optional
 * ConversationReloadListener through notifyListener.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.sylera.ishow.R;
import com.sylera.ishow.ui.ChatSettingActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.SearchFriendMainActivity;
import com.sylera.ishow.ui.fragment.BaseFragment;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.view.ChatOptionWindow;
import com.sylera.ishow.view.ChatOptionWindow.ItemOptionClickListener;

@SuppressLint("ClickableViewAccessibility")
public class ChatMainFragment extends BaseFragment implements View.OnClickListener, ItemOptionClickListener{

	/**
	 * Created in onActivityCreated, so it is null until then; onDestroy checks for that before
	 * unregistering.
	 */
	private NewMessageReceiver newMessageReceiver;
    /**
     * Built with the fragment itself, so the receiver can reach friendsFragment and
     * createTextMessage.
     */
    private BroadcastReceiver cmdMessageReceiver = new CmdMessageReceiver(this);
	/**
	 * Package-private so NewMessageReceiver can refresh it directly.
	 */
	ConversationHistoryFragment chatFragment;
	ContactListFragment friendsFragment;
	/**
	 * NewMessageReceiver reads its selected state to decide whether to reload the conversation
	 * list.
	 */
	Button chatTab;
	private Button friendsTab;
	private ConversationReloadListener listener;
	private final int type = 1;
	/**
	 * Created on the first right-button click; onAddFriend and onSetting are reached only through
	 * its listener, so it exists when they dismiss it.
	 */
	private ChatOptionWindow optionWindow;
	private ImageButton leftButton, rightButton;
	private View rootView;

	public ChatMainFragment() {
	}

    /**
     * Builds a text message marked as received and unread, stamped with the current time, so an
     * imported copy shows up as a new incoming message from src to dst.
     */
    EMMessage createTextMessage(String src, String dst, String content) {
        EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
        msg.addBody(new TextMessageBody(content));
        msg.setFrom(src);
        msg.setTo(dst);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setUnread(true);
        return msg;
    }

	@Override
	public void initView() {
		// rootView comes from onCreateView, so this must run after it.
		chatTab = (Button) rootView.findViewById(R.id.chat_list_tab);
		friendsTab = (Button) rootView.findViewById(R.id.friends_list_tab);
		leftButton = (ImageButton) rootView.findViewById(R.id.chat_left_icon);
		rightButton = (ImageButton) rootView.findViewById(R.id.chat_right_icon);

		
		// Added first and hidden, so the contact list starts out of sight behind the conversation
		// list.
		friendsFragment = new ContactListFragment();
        addFragment(R.id.chat_main_container, friendsFragment);
        
        hideFragment(friendsFragment);
        
		// Added last and left visible, matching chatTab being marked selected below.
		chatFragment = new ConversationHistoryFragment();
        addFragment(R.id.chat_main_container, chatFragment);
        hideFragment(friendsFragment);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		chatTab.setOnClickListener(this);
		friendsTab.setOnClickListener(this);
		chatTab.setSelected(true);
		friendsTab.setSelected(false);
		// Both tabs are drawn bold regardless of which one is selected; only colour and selected
		// state change on switching.
		chatTab.getPaint().setFakeBoldText(true);
		friendsTab.getPaint().setFakeBoldText(true);
	}
	
	
	
	@Override
	public void onNetworkChanged(NetworkState network) {
		super.onNetworkChanged(network);
		// Reloads both lists whenever connectivity changes.
		refresh();
	}



    @Override
	public void initData() {
        
	}

	 /**
	  * Holds one listener; a later call replaces it, and null is allowed because notifyListener
	  * skips it.
	  */
	 public void setListener(ConversationReloadListener listener) {
	    this.listener = listener;
	 }
	 
	 /**
	  * Goes through onClick, which does nothing if the chat tab is already selected.
	  */
	 public void selectChatTab() {
	     chatTab.performClick();
	 }
	 
	 public void selectFriendsTab() {
	     if(!chatTab.isSelected()) {
	         chatTab.performClick();
	     }
	 }

	 public void reloadFriends() {
	     if(friendsFragment != null) {
	         // The flag is set before refreshContacts is called.
	         friendsFragment.needsRefresh = true;
	         friendsFragment.refreshContacts();
	     }
	 }
	 
	 /** Reloads the conversations and the friend list, for the parts already added. */
	 public void refresh() {
	     // isAdded keeps the child fragments from being reloaded before they are attached, since
	     // their reload reaches the activity and parent fragment.
	     if (chatFragment != null && chatFragment.isAdded()) {
	         chatFragment.refreshContacts();
	     }
	     if (friendsFragment != null && friendsFragment.isAdded()) {
	         reloadFriends();
	     }
	 }

	 public void notifyListener() {
		if(listener != null){
			listener.reload();
		}
	 }
	 
	 /**
	  * Both receivers listen on the chat SDK's own broadcast actions; setAppInited is called only
	  * after both are registered.
	  */
	 @Override
	 public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		newMessageReceiver = new NewMessageReceiver(this);
		 IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 3 places this receiver ahead of default-priority receivers of an ordered
		// broadcast, which lets NewMessageReceiver abort it.
		intentFilter.setPriority(3);
		 getActivity().registerReceiver(newMessageReceiver, intentFilter);

		 IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
		 cmdIntentFilter.setPriority(3);
		 getActivity().registerReceiver(cmdMessageReceiver, cmdIntentFilter);
		 
		 EMChat.getInstance().setAppInited();
	}

	@Override
	public void onAddFriend() {
		optionWindow.dismiss();
		startActivity(new Intent(context,SearchFriendMainActivity.class));
	}

	@Override
	public void onClick(View view) {
		// Each tab case acts only when its tab is not already selected, so repeated clicks do not
		// re-run the fade animation; the selected tab turns white and the other common_pink.
		switch (view.getId()) {
		case R.id.chat_list_tab:
		    if(!chatTab.isSelected()) {
		        chatTab.setSelected(true);
		        friendsTab.setSelected(false);
		        chatTab.setTextColor(Color.WHITE);
		        friendsTab.setTextColor(getColorRes(R.color.common_pink));
		        showFragment(chatFragment, android.R.anim.fade_in, android.R.anim.fade_out);
		        hideFragment(friendsFragment);
		    }
			break;
		case R.id.friends_list_tab:
		    if(!friendsTab.isSelected()) {
	            chatTab.setSelected(false);
	            friendsTab.setSelected(true);

	            friendsTab.setTextColor(Color.WHITE);
	            chatTab.setTextColor(getColorRes(R.color.common_pink));
	            hideFragment(chatFragment);
                showFragment(friendsFragment, android.R.anim.fade_in, android.R.anim.fade_out);
            }
			break;
		case R.id.chat_left_icon:
		    ((MainActivity) getActivity()).toggleSlidingMenu();
			break;
		case R.id.chat_right_icon:
			// Created once and reused; this fragment registers itself as its listener for
			// onAddFriend and onSetting.
			if(optionWindow == null){
			    optionWindow = new ChatOptionWindow(context);
				optionWindow.setmOptionListener(this);
			}
			optionWindow.showAsDropDown(rightButton);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout parameters are not applied here.
		rootView = inflater.inflate(R.layout.fragment_chat_main, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (newMessageReceiver != null) {
			getActivity().unregisterReceiver(newMessageReceiver);
		}
		if (cmdMessageReceiver != null) {
            getActivity().unregisterReceiver(cmdMessageReceiver);
        }
	}

	@Override
	public void onSetting() {
		// Closes the drop-down before opening settings, as onAddFriend does before opening friend
		// search.
		optionWindow.dismiss();
		startActivity(new Intent(context,ChatSettingActivity.class));
	}
	
	

}
