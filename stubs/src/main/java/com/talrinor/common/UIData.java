// Stand-in for the pay SDK's internals: the state a pay screen keeps across recreation (subclassed per screen).
package com.talrinor.common;

import java.io.Serializable;

public class UIData implements Serializable {
	private static final long serialVersionUID = 1L;
}
