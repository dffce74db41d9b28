// Stand-in for the pay SDK's internals: names of the request classes that a registered protocol can send.
package com.talrinor.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ClassRegistry {
	private static final ClassRegistry INSTANCE = new ClassRegistry();
	private final Set<String> names = Collections.synchronizedSet(new HashSet<String>());

	public static ClassRegistry getInstance() {
		return INSTANCE;
	}

	public void add(String className) {
		names.add(className);
	}

	public boolean contains(String className) {
		return className != null && names.contains(className);
	}
}
