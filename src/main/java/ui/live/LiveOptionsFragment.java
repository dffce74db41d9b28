/*
 * Broadcaster control panel whose controls act only by posting event-bus codes: chx_makebeauty
 * posts 1002, chx_setaudio posts 1009, the camera button posts 1001, and the live button posts
 * 1003. It listens for 1005, which reports whether the live is running, and mirrors that in
 * liveStarted and the button label; it is registered from onCreate to onDestroy. Sharing builds a
 * ShareHelper and a ShareDialog on first use and reuses them.
 */
package ui.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.view.ShareDialog;

import chat.EventBusHelper;
import chat.ShareHelper;
import chat.ShareInfo;

import model.EventEntry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.view.AlertCommonDialog;
import ui.view.CameraHelper;

public class LiveOptionsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Mirrors the last 1005 event and decides whether the live button asks for confirmation.
     */
    boolean liveStarted = false;
    ShareHelper shareHelper;

    private CheckBox beautyCheckBox;
    private CheckBox audioCheckBox;
    private Button switchCameraButton;
    private Button shareLiveButton;
    private TextView liveOptButton;
    private View rootView;

    private ShareDialog shareDialog;
    /**
     * Read once when the fragment object is created, so sharing does not see later changes to the
     * user.
     */
    private UserBean user = WoleApplication.getInstance().getUserBean();

    private void initViews() {
        beautyCheckBox = (CheckBox) rootView.findViewById(R.id.chx_makebeauty);
        audioCheckBox = (CheckBox) rootView.findViewById(R.id.chx_setaudio);
        switchCameraButton = (Button) rootView.findViewById(R.id.btn_switchcamera);
        shareLiveButton = (Button) rootView.findViewById(R.id.btn_sharelive);
        liveOptButton = (TextView) rootView.findViewById(R.id.btn_liveopt);

        beautyCheckBox.setOnCheckedChangeListener(this);
        audioCheckBox.setOnCheckedChangeListener(this);
        switchCameraButton.setOnClickListener(this);
        shareLiveButton.setOnClickListener(this);
        liveOptButton.setOnClickListener(this);

        // onTouch returns true, so the panel consumes every touch and none reach views behind it.
        rootView.setOnTouchListener(this);
        // Without a front camera there is nothing to switch to, so the button is disabled.
        if (!CameraHelper.isHasFront()) {
            switchCameraButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chx_makebeauty:
                EventBusHelper.postEntry(EventEntry.obtainEvent(1002, isChecked));
                break;
            case R.id.chx_setaudio:
                // Posts the inverse of the box: checked sends false, unchecked sends true.
                EventBusHelper.postEntry(EventEntry.obtainEvent(1009, !isChecked));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks after the fragment has left its activity are ignored, since the helper and
        // dialogs need one.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_switchcamera:
                EventBusHelper.postEntry(EventEntry.obtainEvent(1001));
                break;
            case R.id.btn_sharelive:
                // The helper must exist before the dialog, because the dialog's listener reaches
                // it through shareHelper; both are kept after first use.
                if (shareHelper == null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.title = user.getPhoto();
                    shareInfo.nickname = user.getNickname();
                    shareInfo.roomId = user.getRoomid();

                    shareHelper = new ShareHelper(getActivity(), shareInfo);
                }
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity(), new ShareDialogClickListener(this));
                }
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.btn_liveopt:
                // A running live needs confirmation through LiveEndConfirmListener; otherwise 1003
                // is posted at once with false.
                if (liveStarted) {
                    new AlertCommonDialog.AlertBuilder(getActivity()).setCanBack(true)
                            .setMsg("确认结束当前直播?").setHasCancleBtn(true).sure("确定", new LiveEndConfirmListener(this)).create().show();
                } else {
                    EventBusHelper.postEntry(EventEntry.obtainEvent(1003, liveStarted));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // turned into layout params.
        rootView = inflater.inflate(R.layout.layout_liveopt_panel, null);
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventEntry entry) {
        switch (entry.code) {
            case 1005:
                // The payload is cast to boolean; a payload that is not a Boolean throws here.
                boolean liveStatus = (boolean) entry.subscribe;
                liveOptButton.setText(liveStatus ? "结束直播" : "开始直播");
                liveStarted = liveStatus;
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
