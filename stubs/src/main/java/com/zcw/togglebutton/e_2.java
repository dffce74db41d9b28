package com.zcw.togglebutton;

/**
 * Stand-in for the zcw ToggleButton's change listener (obfuscated name): a(on) hears each
 * change the user makes.
 */
public interface e_2 {
	void a(boolean on);
}
