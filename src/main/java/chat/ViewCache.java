/*
 * Finds a child view by id once, then keeps it in a SparseArray that is stored as the parent
 * view's tag.
 */
package chat;

import android.util.SparseArray;
import android.view.View;

/**
 * 视图缓存
 */
public class ViewCache {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View parent, int viewId) {
		// The parent's tag must be empty or already this cache, because any other tag fails the
		// cast. An id that is not found caches null, so that lookup is repeated on every call.
		SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			parent.setTag(viewCache);
		}
		View childView = viewCache.get(viewId);
		if (childView == null) {
			childView = parent.findViewById(viewId);
			viewCache.put(viewId, childView);
		}
		return (T) childView;
	}
}
