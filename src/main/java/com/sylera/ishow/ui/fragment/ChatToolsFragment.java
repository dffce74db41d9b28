/*
 * Builds the chat input bar of a multi-room screen and routes its actions to a ChatToolsCallback.
 * onCreateView inflates the layout once, and initViews attaches small listener classes that read
 * the fragment's package fields. onActivityCreated creates the gesture detector, the user-select
 * popup and the child chat list, so methods that use them work only after it has run. The popup
 * holds the chosen recipient and the checkbox holds the private flag, and SendChatClickListener
 * reads both when sending. showChatMessages puts the public or the private message list into the
 * chat list, depending on the checkbox.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.liveroom.UserSelectListener;
import com.g.a.liveroom.UserSelectPopup;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.MultiRoomActivity;

import java.util.LinkedList;

public class ChatToolsFragment extends BaseFragment
    implements android.view.View.OnTouchListener, UserSelectListener {

    private PublicChatFragment chatListView;
    private RelativeLayout topLayout;
    View rootView;
    RelativeLayout selectChatLayout;
    private ImageView expressionButton;
    private CheckBox checkBox;
    EditText inputEdit;
    TextView chatNameView;
    private Button sendButton;
    UserSelectPopup expressionPopup;
    /**
     * The constructor creates both lists, so they exist before any view does. showChatMessages
     * chooses one of them from the checkbox state.
     */
    public LinkedList<SpannableStringBuilder> publicMessages;
    public LinkedList<SpannableStringBuilder> privateMessages;
    private GestureDetectorCompat gestureDetector;
    /**
     * Can be null until setChatCallback is called; some listeners check for that before use.
     */
    ChatToolsCallback chatCallback;

    public ChatToolsFragment()
    {
        publicMessages = new LinkedList<SpannableStringBuilder>();
        privateMessages = new LinkedList<SpannableStringBuilder>();
    }

    private void initChatList()
    {
        // The child list receives this fragment and is placed in R.id.room_chat_ll.
        chatListView = new PublicChatFragment(this);
        chatListView.setClickable(false);
        addFragment(R.id.room_chat_ll, chatListView);
    }

    @Override
    public void initViews()
    {
        checkBox = (CheckBox)rootView.findViewById(R.id.chat_cb);
        chatNameView = (TextView)rootView.findViewById(R.id.tv_current_chat_name);
        inputEdit = (EditText)rootView.findViewById(R.id.et_chat_info);
        inputEdit.setOnTouchListener(new ChatInputTouchListener(this));
        topLayout = (RelativeLayout)rootView.findViewById(R.id.ll_top);
        sendButton = (Button)rootView.findViewById(R.id.button_send_chat);
        sendButton.setOnClickListener(new SendChatClickListener(this));
        selectChatLayout = (RelativeLayout)rootView.findViewById(R.id.rl_select_chat);
        selectChatLayout.setOnClickListener(new SelectChatClickListener(this));
        expressionButton = (ImageView)rootView.findViewById(R.id.iv_expression);
        expressionButton.setOnClickListener(new ExpressionClickListener(this));
        rootView.findViewById(R.id.ll_btn_gift).setOnClickListener(new GiftClickListener(this));
        checkBox.setOnCheckedChangeListener(new ChatCheckChangeListener(this));
    }

    /**
     * Clears the private flag, shows the user's nickname and stores the user in the popup as the
     * recipient. With showKeyboard, the input gets focus and a posted runnable opens the keyboard
     * 200 ms later. Without it, a MultiRoomActivity host has setPagerPage(true) called; the
     * private variant passes false.
     */
    public void selectUserForChat(User user, boolean showKeyboard)
    {
        setPrivateChecked(false);
        chatNameView.setText(user.getNickName());
        expressionPopup.setSelectedUser(user);
        if (showKeyboard)
        {
            inputEdit.requestFocus();
            inputEdit.postDelayed(new ShowKeyboardFromInputRunnable(this), 200L);
        } else
        {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MultiRoomActivity)
            {
                ((MultiRoomActivity)fragmentActivity).setPagerPage(true);
                return;
            }
        }
    }

    public void setChatCallback(ChatToolsCallback chatToolsCallback)
    {
        chatCallback = chatToolsCallback;
    }

    public void setPrivateChecked(boolean flag)
    {
        checkBox.setChecked(flag);
    }

    @Override
    public void releaseResources()
    {
    }

    /**
     * Same steps as selectUserForChat, but it sets the private flag and uses
     * ShowKeyboardFromActivityRunnable.
     */
    public void selectUserForPrivateChat(User user, boolean showKeyboard)
    {
        setPrivateChecked(true);
        chatNameView.setText(user.getNickName());
        expressionPopup.setSelectedUser(user);
        if (showKeyboard)
        {
            inputEdit.requestFocus();
            inputEdit.postDelayed(new ShowKeyboardFromActivityRunnable(this), 200L);
        } else
        {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MultiRoomActivity)
            {
                ((MultiRoomActivity)fragmentActivity).setPagerPage(false);
                return;
            }
        }
    }

    public PublicChatFragment getChatList()
    {
        return chatListView;
    }

    public EditText getInputEdit()
    {
        return inputEdit;
    }

    public UserSelectPopup getExpressionPopup()
    {
        return expressionPopup;
    }

    public boolean isPrivateChat()
    {
        return checkBox.isChecked();
    }

    /**
     * Maps the checkbox to the chat type passed to sendMessage: checked gives -1, unchecked gives
     * 1.
     */
    public int getChatType()
    {
        int chatType;
        if (checkBox.isChecked())
        {
            chatType = -1;
        } else
        {
            chatType = 1;
        }
        return chatType;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // gestureDetector is created in onActivityCreated, so touches must arrive after that call.
        return gestureDetector.onTouchEvent(motionevent);
    }

    public void hideKeyboard()
    {
        // "input_method" is the Context.INPUT_METHOD_SERVICE name.
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");
        if (!inputMethodManager.isActive())
            return;
        try
        {
            // getCurrentFocus can be null when no view has focus; the catch absorbs that case.
            // Flag 2 is HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        gestureDetector = new GestureDetectorCompat(getActivity(), new ChatGestureListener(this));
        expressionPopup = new UserSelectPopup(getActivity());
        expressionPopup.setListener(this);
        initChatList();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // rootView is kept across view recreation and inflated only the first time.
        if (rootView == null)
            rootView = layoutinflater.inflate(R.layout.fragment_multi_chat_tools, null);
        return rootView;
    }

    @Override
    public void onPopItemClick(User user)
    {
        chatNameView.setText(user.getNickName());
        expressionPopup.setSelectedUser(user);
    }

    public void showChatMessages()
    {
        if (isPrivateChat())
            chatListView.setMessages(privateMessages);
        else
            chatListView.setMessages(publicMessages);
        // 0 is View.VISIBLE; hideChatMessages uses 8, which is View.GONE.
        sendButton.setVisibility(0);
        topLayout.setVisibility(0);
        showFragment(chatListView);
    }

    public void hideChatMessages()
    {
        hideFragment(chatListView);
        sendButton.setVisibility(8);
        topLayout.setVisibility(8);
    }


}
