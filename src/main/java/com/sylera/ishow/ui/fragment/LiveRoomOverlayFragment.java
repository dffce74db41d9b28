package com.sylera.ishow.ui.fragment;

/**
 * A fragment laid over the live room that leaves its video shown when it is added
 * (BaseFragmentActivity.addFragment hides the video for every other fragment).
 */
public abstract class LiveRoomOverlayFragment extends BaseFragment {
}
