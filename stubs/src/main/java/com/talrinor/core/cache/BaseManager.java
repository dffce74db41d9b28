// Stand-in for the pay SDK's internals: an in-memory bitmap cache bounded by bytes.
package com.talrinor.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BaseManager {
	private final LruCache<String, Bitmap> cache;

	public BaseManager(int maxSize) {
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void saveBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public Bitmap getBitmap(String key) {
		return key == null ? null : cache.get(key);
	}
}
