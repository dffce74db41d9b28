// Stand-in for the pay SDK's internals: list helpers.
package com.talrinor.wepay.util;

import java.util.List;

public final class ListUtils {
	private ListUtils() {
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
