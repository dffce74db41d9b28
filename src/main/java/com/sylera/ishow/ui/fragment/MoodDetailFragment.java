/*
 * Shows one social mood post in a single-row pull-to-refresh list, with a comment-input fragment
 * and a reply-list fragment stacked over it. newInstance stores msgId, userId and userName as
 * arguments; onActivityCreated reads them and requests the post through ShowApi behind a progress
 * dialog, and loadComplete replaces the list contents with the returned post. The comment fragment
 * is added hidden in initViews and shown or hidden per reply, while a reply fragment is created on
 * each gotoMoreCommentFrg call. The flags commentOpen and replyOpen record which panel the host
 * should treat as open.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SnsMoodAdapter;
import com.sylera.ishow.bean.FragmentEvent;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class MoodDetailFragment extends BaseFragment implements View.OnClickListener,
    PullToRefreshBase.OnRefreshListener<ListView>, SnsMoodAdapter.SnsMoodListener,
    LoadCompleteListener<SnsMood>, CommentSentListener {

  private String msgId;
  private String userId;
  private SnsMoodAdapter adapter;
  private SnsCommentFragment commentFragment;
  private AnchorCommentFragment replyFragment;
  private Fragment currentFragment;
  private ArrayList<SnsMood> moods;
  private ListView moodListView;
  private PullToRefreshListView refreshListView;
  private FrameLayout replyContainer;
  private View leftButton;
  private boolean commentOpen = true;
  private boolean replyOpen = false;
  private String userName;
  private TextView titleView;

  /**
   * These bundle keys must match the ones read back in onActivityCreated.
   */
  public static MoodDetailFragment newInstance(String msgId, String userId, String userName) {
    MoodDetailFragment fragment = new MoodDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putString("msgId", msgId);
    bundle.putString("userId", userId);
    bundle.putString("userName", userName);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Replaces all rows with this one post, hiding its inline comments and stamping it with msgId
   * and userId so adapter callbacks carry them; the title switches from userName to the post's
   * nickname.
   */
  private void showMood(SnsMood mood) {
    adapter.clear();
    ArrayList<SnsMood> list = new ArrayList<SnsMood>();
    mood.setShowCmt(false);
    mood.setMsgid(msgId);
    mood.setUser_id(userId);
    titleView.setText(mood.getNickname() + "的个人动态");
    list.add(mood);
    adapter.addAll(list);
    adapter.notifyDataSetChanged();
  }

  private void hideReplyContainer() {
    replyContainer.setVisibility(View.GONE);
  }

  private void showReplyContainer() {
    replyContainer.setVisibility(View.VISIBLE);
  }

  /**
   * titleView is bound only here and onActivityCreated writes to it, so this must run first.
   */
  @Override
  public void initViews() {
    leftButton = rootView.findViewById(R.id.left);
    replyContainer = (FrameLayout) rootView.findViewById(R.id.reply_fragment);
    titleView = (TextView) rootView.findViewById(R.id.title_tv);
    refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_lv);
    // Only the pull-to-refresh list of this layout is shown; the other list and the loading view
    // are hidden.
    rootView.findViewById(R.id.mNewestListView).setVisibility(View.GONE);
    rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
    leftButton.setOnClickListener(this);
    moodListView = refreshListView.getRefreshableView();
    LayoutInflater inflater = LayoutInflater.from(activity);
    refreshListView.setOnRefreshListener(this);
    moods = new ArrayList<SnsMood>();
    adapter = new SnsMoodAdapter(context, inflater, moods, this);
    adapter.setIsDetailSnsMood(true);
    adapter.setCanClick(true);
    adapter.refreshGiftFlowerDatas();
    moodListView.setAdapter(adapter);
    addCommentFragment();
  }

  @Override
  public void goToAnchorFrg(String anchorId) {
  }

  /**
   * commitAllowingStateLoss lets the transaction go through even after the activity saved its
   * state, at the cost of losing it on restore.
   */
  @Override
  public void gotoMoreCommentFrg(SnsMood mood) {
    showReplyContainer();
    replyFragment = new AnchorCommentFragment();
    mood.setUser_id(userId);
    replyFragment.setCmid(mood.getMsgid());
    replyFragment.setAnchorId(userId);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.reply_fragment, replyFragment);
    currentFragment = replyFragment;
    transaction.commitAllowingStateLoss();
    replyOpen = true;
  }

  /**
   * Called after a comment is sent: clears the comment fragment, hides it and marks the comment
   * panel closed.
   */
  @Override
  public void hidenChatFragmet() {
    currentFragment = null;
    commentFragment.reset();
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.hide(commentFragment);
    transaction.commit();

    commentOpen = false;
  }

  @Override
  public boolean isOpenCommentFragmet() {
    return commentOpen;
  }

  /**
   * Adding and hiding in one transaction keeps the comment fragment present but invisible until
   * showCommentFragment.
   */
  public void addCommentFragment() {
    this.commentFragment = new SnsCommentFragment();
    this.commentFragment.setListener(this);

    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.comment_ll, commentFragment, "comment_ll");
    transaction.hide(commentFragment);
    transaction.commit();
  }

  /**
   * Hides rather than removes the reply fragment, so gotoMoreCommentFrg must have set
   * replyFragment first.
   */
  public void removeReplyFragment() {
    hideReplyContainer();
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    this.currentFragment = null;
    transaction.hide(replyFragment);
    transaction.commit();
    replyOpen = false;
  }

  public boolean isReplyOpen() {
    return replyOpen;
  }

  /**
   * A null result means the request failed: only a network error toast appears and the list stays
   * unchanged.
   */
  @Override
  public void loadComplete(Result<SnsMood> result) {
    DialogUtil.dismissProgress();
    if (refreshListView != null) {
      refreshListView.onRefreshComplete();
    }
    if (result == null) {
      ToastUtils.showNetworkError(activity);
    }
    else {
      showMood(result.getObject());
    }
  }

  /**
   * The title shows userName until loadComplete replaces it with the post's nickname.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    msgId = getArguments().getString("msgId");
    userId = getArguments().getString("userId");
    userName = getArguments().getString("userName");
    ShowApi.recommendSnsMessage(api, msgId, userId, 111, this);
    DialogUtil.showProgress(activity);
    titleView.setText(userName + "的个人动态");
  }

  /**
   * LiveRoomActivity receives a null fragment event, NewAnchorInfoActivity runs its back handling,
   * and any other host gets nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left:
        if (activity instanceof LiveRoomActivity) {
          ((LiveRoomActivity) activity).onFragmentEvent((FragmentEvent) null);
        }
        else if (activity instanceof NewAnchorInfoActivity) {
          ((NewAnchorInfoActivity) activity).onBackPressed();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.activity_anchro_comment_detail, null);
    return rootView;
  }

  /**
   * Pull-down resends the same request; loadComplete ends the pull animation.
   */
  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    ShowApi.recommendSnsMessage(api, msgId, userId, 111, this);
  }

  @Override
  public void onSendFinished() {
    hidenChatFragmet();
  }

  @Override
  public void onReload() {}

  /**
   * Sets the post's user id and both message id fields before handing the post and reply to
   * setupReply.
   */
  @Override
  public void showCommentFragment(SnsMood item, MsgComment reply) {
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.show(commentFragment);
    currentFragment = commentFragment;
    transaction.commit();
    item.setUser_id(userId);
    item.setMsg_id(msgId);
    item.setMsgid(msgId);
    this.commentFragment.setupReply(item, reply);
    this.commentOpen = true;
  }

}
