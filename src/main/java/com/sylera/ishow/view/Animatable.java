/*
 * Contract with one no-argument method, animate, for implementing classes to define.
 */
package com.sylera.ishow.view;

public interface Animatable {
	public void animate();
}
