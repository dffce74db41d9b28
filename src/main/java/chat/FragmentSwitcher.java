/*
 * Adds, shows, hides or attaches one fragment in one container of an activity. The transaction is
 * opened lazily and held in ft, so animateOpen or animateClose called first sets the transition on
 * the same transaction that the next operation commits. Each operation commits and then clears ft,
 * so the following call starts a new transaction.
 */
package chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {
	private boolean				addToBackStack	= false;
	private FragmentActivity	activity;
	private int					containerId;
	private Fragment			fragment;
	private FragmentTransaction	ft;

	public FragmentSwitcher(FragmentActivity activity, int containerId, Fragment fragment) {
		this(activity, containerId, fragment, false);
	}

	public FragmentSwitcher(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
		this.addToBackStack = addToBackStack;
		this.fragment = fragment;
		this.activity = activity;
		this.containerId = containerId;
	}

	/**
	 * Keeps a pending transaction instead of replacing it, so a transition set earlier still
	 * applies.
	 */
	private void beginTransaction() {
		if (ft == null) {
			ft = activity.getSupportFragmentManager().beginTransaction();
		}
	}
	/**
	 * 播放开启动画
	 */
	public void animateOpen() {
		beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	}

	public void animateClose() {
		beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
	}

	public void addFragment() {
		beginTransaction();
		// Only addFragment uses addToBackStack. When it is set, the add is recorded without a name
		// and a back press can pop it.
		if (addToBackStack) {
			ft.addToBackStack((String) null);
		}
		ft.add(containerId, fragment);
		ft.commit();
		ft = null;
	}

	public void hideFragment() {
		beginTransaction();
		ft.hide(fragment);
		ft.commit();
		ft = null;
	}

	public void showFragment() {
		beginTransaction();
		ft.show(fragment);
		ft.commit();
		ft = null;
	}

	public boolean isHidden() {
		return fragment.isHidden();
	}

	public boolean isAdded() {
		return fragment.isAdded();
	}

	public void attachFragment() {
		beginTransaction();
		ft.attach(fragment);
		ft.commit();
		ft = null;
	}
}
