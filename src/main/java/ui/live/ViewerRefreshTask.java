/*
 * Reloads the viewer list from page 1 and reposts itself on the owner's handler 180000 ms later,
 * giving a refresh every three minutes until onDestroy removes it.
 */
package ui.live;

class ViewerRefreshTask implements Runnable {

	final ViewerListFragment owner;
	
	ViewerRefreshTask(ViewerListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.loadData(true);
		owner.handler.postDelayed(this, 180000l);
	}

}
