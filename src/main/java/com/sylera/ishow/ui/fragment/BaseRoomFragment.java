/*
 * Abstract base for the room's fragments, adding nothing to BaseFragment.
 */
package com.sylera.ishow.ui.fragment;

public abstract class BaseRoomFragment extends BaseFragment {
}
