package com.sylera.ishow.listener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

/**
 * Listener that pause image loading while scrolling.<br />
 */
public class PauseOnScrollListener implements StaggeredGridView.OnScrollListener {

	private ImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	/**
	 * Optional; when null, scroll events are handled here and go no further.
	 */
	private final StaggeredGridView.OnScrollListener delegate;

	/**
	 * Constructor
	 * 
	 * @param imageLoader
	 *            {@link ImageLoader} instance for controlling
	 * @param pauseOnScroll
	 *            Whether {@linkplain ImageLoader#pause() pause} ImageLoader during
	 *            touch scrolling
	 * @param pauseOnFling
	 *            Whether {@linkplain ImageLoader#pause() pause} ImageLoader during fling
	 * @param customListener
	 *            Your custom {@link StaggeredGridView.OnScrollListener}
	 */
	public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
			StaggeredGridView.OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		delegate = customListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sylera.ishow.view.waterfallex.StaggeredGridView.OnScrollListener#
	 * onScroll
	 * (com.sylera.ishow.view.waterfallex.StaggeredGridView, int, int, int)
	 */
	@Override
	public void onScroll(StaggeredGridView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (delegate != null) {
			delegate.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sylera.ishow.view.waterfallex.StaggeredGridView.OnScrollListener#
	 * onScrollStateChanged
	 * (com.sylera.ishow.view.waterfallex.StaggeredGridView, int)
	 */
	@Override
	public void onScrollStateChanged(StaggeredGridView view, int scrollState) {
		// Only states 0, 1 and 2 change the loader; any other value leaves it as it is but is
		// still forwarded to the delegate.
		switch (scrollState) {
		case 0: // idle
			// Idle always resumes, even if nothing was paused, so loading restarts whatever the
			// two flags are.
			imageLoader.resume();
			break;
		case 1: // touch scroll
			if (pauseOnScroll) {
				imageLoader.pause();
			}
			break;
		case 2: // fling
			if (pauseOnFling) {
				imageLoader.pause();
			}
			break;
		}
		// The delegate is told only after the loader has been paused or resumed.
		if (delegate != null) {
			delegate.onScrollStateChanged(view, scrollState);
		}
	}

}
