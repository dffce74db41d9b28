/*
 * Receives the number of the option the user picked.
 */
package com.sylera.ishow.ui.fragment;

/**监听选择选项
 */
public interface OptionSelectListener {
	public void selectOption(int which);
}
