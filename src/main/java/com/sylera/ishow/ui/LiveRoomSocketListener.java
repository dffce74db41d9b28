/*
 * Chat listener that turns socket events into live-room UI changes on the activity. Stream reloads
 * and message-code handling are delayed two seconds on timerHandler. Errors and alerts become
 * confirm dialogs, and draw rounds open the draw panel and schedule tip and gift effect calls.
 * Gift events go to flash, local, sliding or fading effects depending on the gift total. Lucky
 * money events show the lucky money layout and schedule effectHandler message 3 to fire after the
 * event's time.
 */
package com.sylera.ishow.ui;

import android.text.SpannableStringBuilder;

import com.sylera.ishow.Chat.ChatListener;
import com.sylera.ishow.Chat.ChatMessageType;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.DrawResult;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.LuckyMoneySocketModel;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.RedPaperContainer;

import java.util.ArrayList;

/**
 * Routes chat socket callbacks into the live room UI. Only showDrawResult case 0 and showAlert go
 * through runOnUiThread; the others touch views directly.
 */
class LiveRoomSocketListener implements ChatListener {
    final LiveRoomActivity activity;

    LiveRoomSocketListener(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void handleMicUpdate() {
        // The task runs on timerHandler 2000 ms later, not at once.
        activity.timerHandler.postDelayed(new LiveRoomRoundEndTask(this), 2000L);
    }

    @Override
    public void onMessageCode(int i) {
        // The code i is captured in the task, so a later call with a different code does not
        // change one already posted.
        activity.timerHandler.postDelayed(new LiveRoomStageTask(this, i), 2000L);
    }

    @Override
    public void showError(String s) {
        // Errors containing one fixed character open confirm dialog 4; all other errors use dialog
        // 0.
        if (s.indexOf("\u8e22") >= 0)
        {
            activity.showConfirmDialog(4, s);
            return;
        } else
        {
            activity.showConfirmDialog(0, s);
            return;
        }
    }

    @Override
    public void showDrawResult(Object obj, int i) {
        switch (i) {
        case 0:
            // Case 0 unmutes and shows the answer on the UI thread through LiveRoomKickTask.
            activity.isMuted = false;
            activity.runOnUiThread(new LiveRoomKickTask(this, obj));
            break;
        case 1:
        {
            DrawResult result = (DrawResult) obj;
            int time = result.getTime();
            // A time of 0 is treated as 60.
            if (time == 0)
            {
                time = 60;
            }
            activity.videoFragment.showDrawPic(activity, time, result.getDrawid(), activity.anchor.getUser_id());
            activity.videoFragment.connectDrawPic(activity.joinRoomResult.getDh(), activity.joinRoomResult.getDp(), activity.anchor.getUser_id(), result.getDrawid());
            activity.isMuted = true;
            String size = String.valueOf(result.getSize());
            // Worked cases: time 60 gives a message delay of 10 and a gift delay of 40. Time 45
            // gives a message delay of 0 and a gift delay of -15. Time 30 sends only the gift
            // effect, with delay 0.
            if (time > 50)
            {
                activity.showDelayedMessage(size, time - 50);
                activity.showDelayedGiftEffect(size, result.getType(), time - 20);
                break;
            }
            if (time <= 40)
            {
                activity.showDelayedGiftEffect(size, result.getType(), 0L);
                break;
            }
            if (time > 40 && time <= 50)
            {
                activity.showDelayedMessage(size, 0L);
                activity.showDelayedGiftEffect(size, result.getType(), time - 60);
            }
            break;
        }
        // Case 3 sets the correct answer only when both videoFragment and obj exist; every other
        // value is ignored.
        case 3:
            if (activity.videoFragment != null && obj != null)
            {
                activity.videoFragment.setCorrectAnswer((String) obj);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleRoomUpdate() {
        activity.videoFragment.reloadStream();
    }

    @Override
    public void onEvent(String s, Object obj) {
        if ("luckyMoney".equals(s)) {
            activity.luckyMoneyModel = (LuckyMoneySocketModel) obj;
            // Shows the layout and resets the grab view to clickable and unselected for the new
            // event.
            activity.luckyMoneyLayout.setVisibility(0);
            activity.getLuckyMoneyView.setClickable(true);
            activity.getLuckyMoneyView.setSelected(false);
            String send_nickname = activity.luckyMoneyModel.getSend_nickname();
            activity.luckySponsorView.setText((new StringBuilder(String.valueOf(send_nickname)))
                    .append("\u53d1\u4e86\u4e00\u4e2a\u7ea2\u5305,\u624b\u5feb\u6709\u624b\u6162\u65e0~").toString());
            // getTime must be a decimal count of seconds, or parseLong throws; for example "15"
            // schedules message 3 after 15000 ms.
            activity.effectHandler.sendEmptyMessageDelayed(3, Long.parseLong(activity.luckyMoneyModel.getTime()) * 1000L);
        }else if ("luckyMoneyclose".equals(s)) {
            activity.luckyMoneyLayout.setVisibility(8);
        }
    }

    @Override
    public void showGiftEffect(String s, String s1, String s2, String s3, String s4, int i, String s5, String s6,
            int j, String s7, String s8, String s9) {
        // Nothing is shown while the application's selected index is 0.
        if (activity.app.getSelectedIndex() == 0)
        {
            return;
        }
        // i == 1 plays a flash gift. pendingCount becomes 1 when s6 equals the current user's id
        // and 0 otherwise, and it keeps its old value when there is no current user.
        if (i == 1) {
            if (activity.currentUser != null)
            {
                activity.pendingCount = activity.currentUser.getUserid().equals(s6) ? 1 : 0;
            }
            activity.giftAnimPlayer.setShowType(activity.pendingCount);
            activity.giftAnimPlayer.showFlashGift(s, s5);
        }
        else {
            // total is count times j. For example, s1 "10" with j 200 gives 2000, which takes one
            // of the sliding branches below. A non-numeric s1 makes parseInt throw.
            int count = Integer.parseInt(s1);
            int total = count * j;
            if (activity.giftEffectFragment != null)
            {
                UserBean userBean = WoleApplication.getInstance().getUserBean();
                // small gifts sent by the current user are played in the local effect fragment
                if (userBean != null && s6.equals(userBean.getUserid()) && "".equals(s2) && total < 1000)
                {
                    activity.showFragment(activity.giftEffectFragment);
                    activity.giftEffectFragment.setGiftInfo(activity.anchorId, s1, s, s3, s4);
                    activity.giftEffectFragment.startAnimation();
                    return;
                }
            }
            // A non-empty s2 sends any total under 50000 to the sliding effect, even one under
            // 1000. With s2 empty, a total under 1000 from another user matches no branch and
            // shows nothing.
            if (!"".equals(s2) && total < 50000)
            {
                activity.showSlidingGiftEffect(s7, s8, s9, count, s4);
                return;
            }
            if (total >= 1000 && total < 50000)
            {
                activity.showSlidingGiftEffect(s7, s8, s9, count, s4);
                return;
            }
            // Totals of 50000 and above always use the fading effect.
            if (total >= 50000)
            {
                activity.showFadingGiftEffect(s7, s8, s9, count, s4);
                return;
            }
        }
    }

    @Override
    public void onPrivateMessage(SpannableStringBuilder spannablestringbuilder) {
        // The gift list fragment gets the message only when chatPager also exists. The pinned list
        // gets it whenever videoFragment exists.
        if (activity.giftListFragment != null && activity.chatPager != null)
        {
            activity.giftListFragment.appendMessage(spannablestringbuilder);
            activity.chatPager.setPrivateNotice();
        }

        if (activity.videoFragment != null)
        {
            activity.videoFragment.pinnedMessages.add(spannablestringbuilder);
            activity.videoFragment.getKeyboardFragment().refreshAdapter();
        }
    }

    @Override
    public void showMessage(SpannableStringBuilder spannablestringbuilder, int i) {
        if (activity.chatFragment != null)
        {
            activity.chatFragment.appendMessage(spannablestringbuilder);
        }
        if (activity.videoFragment != null && activity.videoFragment.getKeyboardFragment() != null)
        {
            // Only public chat and system messages reach the video overlay queue; other types
            // appear only in chatFragment.
            if (i == ChatMessageType.TYPE_PUBLIC_CHAT || i == ChatMessageType.TYPE_SYSTEM)
            {
                activity.videoFragment.messageQueue.add(spannablestringbuilder);
                activity.videoFragment.getKeyboardFragment().refreshAdapter();
            }
        }
    }

    @Override
    public void updateMicInfo(MicInfo micinfo, ArrayList<User> arraylist) {
    }

    @Override
    public void showNotice(SpannableStringBuilder spannablestringbuilder) {
        activity.videoFragment.addBannerMessage(spannablestringbuilder);
    }

    @Override
    public void showAlert(String s) {
        activity.runOnUiThread(new LiveRoomNoticeTask(this, s));
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(activity, s);
    }

    @Override
    public void onGameEvent(int i, int j, int k) {
        // code 999998 with no amounts ends the red paper round
        if (i == 999998 && j == 0 && k == 0) {
            activity.videoFragment.removeRedPaperCountdown();
            activity.videoFragment.removeRedPaper();
        } else {
            // Any other combination shows a countdown built from j, k and i, and posts a public
            // red paper tip made from j.
            activity.videoFragment.showRedPaperCountdown(activity.activity, j, k, i);
            SpannableStringBuilder ssb = RedPaperContainer.getRedPaperContent(activity.activity, activity.anchor, R.string.rob_redpaper_public_tip, j);
            activity.showChatMessage(ssb);
        }
    }

    @Override
    public void updateGarden(Garden garden) {
        activity.videoFragment.updateGarden(garden);
    }
}
