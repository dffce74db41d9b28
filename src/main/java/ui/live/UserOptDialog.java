/*
 * Bottom dialog of actions on another user, showing a grid of options and that user's nickname.
 * OnOptClick routes taps: sending a gift, public talk or private talk posts event 1018, 1011 or
 * 1012 with the user info and closes the dialog. Kick and silence first ask through a confirm
 * dialog, while unsilence runs at once. Requests go through optResult with the current user's id
 * and report back through UserOptActionCallback.
 */
package ui.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.view.BaseBottomDialog;

import chat.EventBusHelper;

import model.EventEntry;
import model.UserOptInfo;
import model.UserOptResult;
import model.UserOptType;

import ui.view.AlertCommonDialog;
import ui.view.UserOptGridView;

public class UserOptDialog extends BaseBottomDialog implements UserOptGridView.OnUserOptClickListener {
    Activity activity;
    private View rootView;
    private TextView nicknameText;
    private UserOptGridView gridView;
    private UserOptResult optResult = new UserOptResult();
    /**
     * Current user's id, read once in initView; when it is empty, doUserAction sends nothing.
     */
    private String userId;
    private UserOptActionCallback actionCallback = new UserOptActionCallback(this);

    public UserOptDialog(Activity context) {
        super(context, R.style.iPone_dialogbg);
        activity = context;
        initView(context);
    }

    /**
     * Codes used are 1 for kick, 2 for silence and 3 for unsilence; targetUid is the other user's
     * id.
     */
    void doUserAction(int optType, String targetUid) {
        if (!TextUtils.isEmpty(userId)) {
            optResult.actionUser(optType, userId, targetUid, actionCallback);
        }
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_useropt, null);
        gridView = (UserOptGridView) rootView.findViewById(R.id.gv_useropt);
        gridView.setOnUserOptClickListener(this);

        nicknameText = (TextView) rootView.findViewById(R.id.tv_useropt_nickname);
        setView(rootView);
        userId = WoleApplication.getInstance().getUserBean().getUserid();
    }

    /**
     * Types other than KICK_OUT and SILENCE leave the message empty.
     */
    private void showConfirmDialog(UserOptType type, UserOptInfo info) {
        String contentText = "";
        if (type == UserOptType.KICK_OUT) {
            contentText = "确定要将".concat(info.getNickname())
                    .concat("踢出房间?");
        }
        if (type == UserOptType.SILENCE) {
            contentText = "确定要将".concat(info.getNickname())
                    .concat("禁言?");
        }
        new AlertCommonDialog.AlertBuilder(activity).setCanBack(true).setMsg(contentText)
                .setHasCancleBtn(true)
                .sure("确定", new KickOrSilenceConfirmListener(this, type, info)).create().show();
    }

    @Override
    public void OnOptClick(UserOptType pOptType, UserOptInfo pInfo) {
        switch (pOptType) {
            case SEND_GIFT:
                EventBusHelper.postEntry(EventEntry.obtainEvent(1018, pInfo));
                dismiss();
                break;
            case TALK_PUBLIC:
                EventBusHelper.postEntry(EventEntry.obtainEvent(1011, pInfo));
                dismiss();
                break;
            case TALK_PRIVATE:
                EventBusHelper.postEntry(EventEntry.obtainEvent(1012, pInfo));
                dismiss();
                break;
            case KICK_OUT:
            case SILENCE:
                // Unlike the event-posting cases, this dialog stays open behind the confirmation.
                showConfirmDialog(pOptType, pInfo);
                break;
            case UNSILENCE:
                // Unsilence skips confirmation and keeps the dialog open.
                doUserAction(3, pInfo.getId());
                break;
        }
    }

    /** The viewer's room: a user of the room of anchorId. */
    public void setData(UserOptInfo pInfo, String anchorId) {
        setUserInfo(pInfo);
    }

    /**
     * Must be called before showing, since it fills the grid and nickname from pInfo; the views
     * exist from the constructor on, because initView runs there.
     */
    public void setUserInfo(UserOptInfo pInfo) {
        gridView.setUserOptInfo(pInfo);
        nicknameText.setText(pInfo.getNickname());
    }
}
